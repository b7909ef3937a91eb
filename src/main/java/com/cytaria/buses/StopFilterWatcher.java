/*
 * Narrows the lines already loaded for the stop as the filter text changes, by passing each new
 * text to StopLineAdapter.filter; no database query runs.
 */
package com.cytaria.buses;

import android.text.Editable;
import android.text.TextWatcher;

final class StopFilterWatcher implements TextWatcher {
    final StopSearchFragment fragment;

    StopFilterWatcher(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.lineAdapter.filter(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
