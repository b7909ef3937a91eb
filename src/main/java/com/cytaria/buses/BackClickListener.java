package com.cytaria.buses;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CityListFragment fragment;

    BackClickListener(CityListFragment f) {
        fragment = f;
    }

    /**
     * Pops the city list off the back stack, returning to the settings list.
     */
    @Override
    public final void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
