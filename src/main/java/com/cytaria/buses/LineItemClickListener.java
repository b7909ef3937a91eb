/*
 * Hides the keyboard and opens the line detail for a tapped result row, but only when the row id
 * is 0. LineResultAdapter.getItemId returns 0 for every row.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

import com.cytaria.buses.database.Record;

final class LineItemClickListener implements AdapterView.OnItemClickListener {
    final LineSearchFragment fragment;

    LineItemClickListener(LineSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (id == 0L) {
            LineSearchFragment.hideKeyboard(fragment);
            ((MyFragmentActivity) fragment.getActivity()).showLineDetail((Record) parent.getItemAtPosition(position));
        }
    }
}
