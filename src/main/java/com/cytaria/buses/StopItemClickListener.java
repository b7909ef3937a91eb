package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

final class StopItemClickListener implements AdapterView.OnItemClickListener {
    final StopSearchFragment fragment;

    StopItemClickListener(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Focus leaves the stop field first, so setting its text shows no suggestions again.
        StopSearchFragment.hideKeyboard(fragment);
        fragment.setStop((String) parent.getItemAtPosition(position));
    }
}
