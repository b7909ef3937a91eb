/*
 * After each edit of the stop field, the suggestion adapter searches the new text. The suggestion
 * list is shown only if the field has focus.
 */
package com.cytaria.buses;

import android.text.Editable;
import android.text.TextWatcher;

final class StopTextWatcher implements TextWatcher {
    final StopSearchFragment fragment;

    StopTextWatcher(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The suggestions always follow the text, and show only while the field has focus.
        fragment.stopAdapter.search(editable.toString());
        // Text set while focus is elsewhere, as in a suggestion tap, refreshes the suggestions but
        // leaves the list hidden.
        if (fragment.stopEdit.hasFocus()) {
            fragment.setListVisible(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
