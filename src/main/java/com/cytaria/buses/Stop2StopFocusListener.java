/*
 * Tracks which of the two stop fields has focus. On gain it points activeEdit and extraList at
 * that field and its suggestion list, and refreshes those suggestions for the field's current
 * text.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.EditText;

final class Stop2StopFocusListener implements View.OnFocusChangeListener {
    final Stop2StopSearchFragment fragment;

    Stop2StopFocusListener(Stop2StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The focused field becomes activeEdit and shows its own suggestions for its text.
        if (hasFocus) {
            fragment.activeEdit = (EditText) view;
            // Any view other than fromEdit is taken to be toEdit.
            if (view == fragment.fromEdit) {
                fragment.extraList = fragment.fromStopList;
                fragment.fromStopAdapter.search(fragment.fromEdit.getText().toString());
            } else {
                fragment.extraList = fragment.toStopList;
                fragment.toStopAdapter.search(fragment.toEdit.getText().toString());
            }
        }
        // Runs for both gain and loss, passing hasFocus straight on, so one call both shows and
        // hides the result area.
        fragment.setResultVisible(hasFocus);
    }
}
