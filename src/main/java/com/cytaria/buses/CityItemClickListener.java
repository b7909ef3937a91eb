/*
 * Handles a tap in the city list by reading the adapter's item at the tapped position, a city name
 * string, and handing it to HistoryDb as the current city.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

import com.cytaria.buses.database.HistoryDb;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListFragment fragment;

    CityItemClickListener(CityListFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped city becomes the current one; setCurCity refreshes this list.
        HistoryDb.getInstance().setCurCity((String) fragment.adapter.getItem(position));
    }
}
