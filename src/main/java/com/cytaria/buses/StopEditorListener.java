/*
 * When the action key is pressed in the stop field, hides the keyboard and searches the lines
 * through the typed stop.
 */
package com.cytaria.buses;

import android.view.KeyEvent;
import android.widget.TextView;

final class StopEditorListener implements TextView.OnEditorActionListener {
    final StopSearchFragment fragment;

    StopEditorListener(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        StopSearchFragment.hideKeyboard(fragment);
        fragment.setStop(fragment.stopEdit.getText().toString());
        // True consumes the action, unlike the filter field's listener, which returns false.
        return true;
    }
}
