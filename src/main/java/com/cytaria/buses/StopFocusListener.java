package com.cytaria.buses;

import android.view.View;

final class StopFocusListener implements View.OnFocusChangeListener {
    final StopSearchFragment fragment;

    StopFocusListener(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The stop field shows the suggestions while it has focus, the lines otherwise.
        fragment.setListVisible(hasFocus);
    }
}
