/*
 * Keeps the two-stop suggestions in step with typing. After each edit, the suggestion adapter
 * picked by activeEdit searches the new text. The result area is shown only if the watched field
 * has focus.
 */
package com.cytaria.buses;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class Stop2StopTextWatcher implements TextWatcher {
    final Stop2StopSearchFragment fragment;
    /**
     * The field given at construction; only its focus decides whether results are shown.
     */
    private final EditText editText;

    Stop2StopTextWatcher(Stop2StopSearchFragment f, EditText editText) {
        fragment = f;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // activeEdit picks the suggestion list: toEdit fills the to list, anything else, null
        // included, the from list.
        if (fragment.activeEdit == fragment.toEdit) {
            fragment.toStopAdapter.search(editable.toString());
        } else {
            fragment.fromStopAdapter.search(editable.toString());
        }
        // Text set while this field lacks focus updates the suggestions without showing them.
        if (editText.hasFocus()) {
            fragment.setResultVisible(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
