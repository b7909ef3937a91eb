/*
 * Base class for the city-list adapters. It keeps the owning CityListFragment and requires a
 * filter(String) that narrows the rows.
 */
package com.cytaria.buses;

import android.widget.BaseAdapter;

abstract class FilterableCityAdapter extends BaseAdapter {
    final CityListFragment fragment;

    FilterableCityAdapter(CityListFragment cityListFragment) {
        this.fragment = cityListFragment;
    }

    public abstract void filter(String s);
}
