/*
 * Opens the detail screen for a tapped line by passing its Record to the hosting
 * MyFragmentActivity. Rows whose id is not 0 are skipped.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

import com.cytaria.buses.database.Record;

final class StopLineClickListener implements AdapterView.OnItemClickListener {
    final StopSearchFragment fragment;

    StopLineClickListener(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The header reports id -1 and every line 0.
        if (id == 0L) {
            // The keyboard is hidden before the detail screen is shown.
            StopSearchFragment.hideKeyboard(fragment);
            ((MyFragmentActivity) fragment.getActivity()).showLineDetail((Record) parent.getItemAtPosition(position));
        }
    }
}
