/*
 * Handles a tap on a stop suggestion. activeEdit, set by Stop2StopFocusListener when a field gains
 * focus, decides which field receives the name. Both field texts then go to lineAdapter.setStops.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

final class Stop2StopStopClickListener implements AdapterView.OnItemClickListener {
    final Stop2StopSearchFragment fragment;

    Stop2StopStopClickListener(Stop2StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Fills the active field, hides the suggestions, then searches the pair.
        fragment.activeEdit.setText((String) parent.getItemAtPosition(position));
        Stop2StopSearchFragment.hideKeyboard(fragment);
        fragment.lineAdapter.setStops(fragment.fromEdit.getText().toString(), fragment.toEdit.getText().toString());
    }
}
