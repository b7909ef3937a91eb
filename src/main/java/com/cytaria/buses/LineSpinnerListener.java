package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

final class LineSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LineSearchFragment fragment;

    LineSpinnerListener(LineSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        LineSearchFragment.hideKeyboard(fragment);
        // The selected lineTypes entry is stored as the adapter's lineType. It only triggers a new
        // query when it differs from the current one.
        fragment.lineAdapter.setLineType((String) fragment.lineTypes.get(position));
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
