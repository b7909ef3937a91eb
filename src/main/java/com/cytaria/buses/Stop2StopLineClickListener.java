/*
 * Opens the detail screen for a tapped route by handing its Record to the hosting
 * MyFragmentActivity's showLineDetail. Taps whose id is not 0 do nothing.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

import com.cytaria.buses.database.Record;

final class Stop2StopLineClickListener implements AdapterView.OnItemClickListener {
    final Stop2StopSearchFragment fragment;

    Stop2StopLineClickListener(Stop2StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The header reports id -1 and every route 0.
        if (id == 0L) {
            ((MyFragmentActivity) fragment.getActivity()).showLineDetail((Record) parent.getItemAtPosition(position));
        }
    }
}
