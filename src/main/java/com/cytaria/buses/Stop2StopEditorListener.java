/*
 * When the action key is pressed in either stop field, hides the keyboard and searches routes
 * between the current texts of the from and to fields.
 */
package com.cytaria.buses;

import android.view.KeyEvent;
import android.widget.TextView;

final class Stop2StopEditorListener implements TextView.OnEditorActionListener {
    final Stop2StopSearchFragment fragment;

    Stop2StopEditorListener(Stop2StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Stop2StopSearchFragment.hideKeyboard(fragment);
        fragment.lineAdapter.setStops(fragment.fromEdit.getText().toString(), fragment.toEdit.getText().toString());
        // Returning true consumes the action, so no default handling follows.
        return true;
    }
}
