/*
 * Flips the fragment's edit button label between "编辑" and "完成" on each click; any label other than
 * "编辑" becomes "编辑". Then the adapter redraws every row.
 */
package com.cytaria.buses;

import android.view.View;

final class EditToggleListener implements View.OnClickListener {
    final CityListFragment fragment;

    EditToggleListener(CityListFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.editButton.getText().equals("编辑")) {
            fragment.editButton.setText("完成");
        } else {
            fragment.editButton.setText("编辑");
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
