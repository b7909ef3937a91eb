package com.cytaria.buses;

import android.view.KeyEvent;
import android.widget.TextView;

final class StopEditorActionListener implements TextView.OnEditorActionListener {
    final CityListFragment fragment;

    StopEditorActionListener(CityListFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false so the default handling of the editor action still runs.
        CityListFragment.hideKeyboard(fragment);
        return false;
    }
}
