/*
 * Click handler for the update row's button; each click calls checkDataUpdate on the shared
 * MainTabs.instance.
 */
package com.cytaria.buses.custom;

import android.view.View;

import com.cytaria.buses.MainTabs;

final class UpdateButtonListener implements View.OnClickListener {
	final UpdateCellAdapter adapter;

	UpdateButtonListener(UpdateCellAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void onClick(View paramView) {
		MainTabs.instance.checkDataUpdate();
	}
}
