/*
 * Handles taps on settings rows by position. Row 7 opens HelpActivity, and row 8 starts MainTabs
 * and shows the version text. Rows 4 and 5 push a CityListFragment in current-city or download
 * mode over the container. Any other position does nothing.
 */
package com.cytaria.buses;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.util.AboutUtil;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivityFragment fragment;

    SettingItemClickListener(SettingActivityFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int location, long id) {
        if (location == 7) {
            Intent intent = new Intent();
            intent.setClass(MainTabs.instance, HelpActivity.class);
            fragment.startActivity(intent);
        } else if (location == 8) {
            Intent intent = new Intent(fragment.getActivity(), MainTabs.class);
            fragment.startActivity(intent);
            AboutUtil.showVersion(fragment.getActivity(), HistoryDb.appName + "V2.0");
        } else if (location == 5) {
            // The list is added over the container rather than replacing what is there. The back
            // stack entry lets Back remove it again. Its tag "undownloaded" tells it apart from
            // the current-city list, which uses "downloaded".
            FragmentTransaction trans = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            trans.add(R.id.container, new CityListFragment(CityListFragment.MODE_DOWNLOAD), "undownloaded");
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.addToBackStack(null);
            trans.commit();
        } else if (location == 4) {
            FragmentTransaction trans = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            trans.add(R.id.container, new CityListFragment(CityListFragment.MODE_CURRENT_CITY), "downloaded");
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.addToBackStack(null);
            trans.commit();
        }
    }
}
