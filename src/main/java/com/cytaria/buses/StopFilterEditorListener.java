package com.cytaria.buses;

import android.view.KeyEvent;
import android.widget.TextView;

final class StopFilterEditorListener implements TextView.OnEditorActionListener {
    final StopSearchFragment fragment;

    StopFilterEditorListener(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false so the default handling of the editor action still runs.
        StopSearchFragment.hideKeyboard(fragment);
        return false;
    }
}
