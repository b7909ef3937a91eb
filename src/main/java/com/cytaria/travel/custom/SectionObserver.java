/*
 * Forwards a section adapter's onChanged to the CompositeAdapter, so the combined list refreshes.
 */
package com.cytaria.travel.custom;

import android.database.DataSetObserver;

final class SectionObserver extends DataSetObserver {
	final CompositeAdapter adapter;

	SectionObserver(CompositeAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onChanged() {
		this.adapter.notifyDataSetChanged();
	}
}
