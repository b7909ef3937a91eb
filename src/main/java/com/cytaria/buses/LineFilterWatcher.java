/*
 * Feeds filter text to lineAdapter.filter. A typed newline is instead stripped and the keyboard
 * hidden. Writing the stripped text back calls afterTextChanged again with text that has no
 * newline, and that second call does the filtering.
 */
package com.cytaria.buses;

import android.text.Editable;
import android.text.TextWatcher;

final class LineFilterWatcher implements TextWatcher {
    final LineSearchFragment fragment;

    LineFilterWatcher(LineSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.toString().contains("\n")) {
            fragment.filterInput.setText(editable.toString().replace("\n", ""));
            LineSearchFragment.hideKeyboard(fragment);
            return;
        }
        fragment.lineAdapter.filter(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
