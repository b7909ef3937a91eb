/*
 * Re-filters the city list after every edit of the filter field by calling
 * CityListFragment.applyFilter, which reads the text itself; the before and on-change callbacks do
 * nothing.
 */
package com.cytaria.buses;

import android.text.Editable;
import android.text.TextWatcher;

final class CityFilterWatcher implements TextWatcher {
    final CityListFragment fragment;

    CityFilterWatcher(CityListFragment f) {
        fragment = f;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.applyFilter();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
