/*
 * On any editor action, clears focus from the fragment's filterInput and returns false, so the
 * action is not reported as consumed and default handling still runs.
 */
package com.cytaria.buses;

import android.view.KeyEvent;
import android.widget.TextView;

final class LineFilterEditorListener implements TextView.OnEditorActionListener {
    final LineSearchFragment fragment;

    LineFilterEditorListener(LineSearchFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.filterInput.clearFocus();
        return false;
    }
}
