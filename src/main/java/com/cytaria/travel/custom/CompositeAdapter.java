/*
 * Joins several adapters into one list, each section led by a header row whose text comes from
 * headerAdapter. Positions follow the map's insertion order: a header, then that section's items,
 * for each section. getItem, getItemViewType and getView each walk the sections, subtracting 1 +
 * count until the position falls inside one. View type 0 is kept for headers, which are disabled,
 * and each section's types are shifted past those of the sections before it.
 */
package com.cytaria.travel.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.cytaria.buses.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CompositeAdapter extends BaseAdapter {
	/**
	 * One observer is registered on every section, so a change in any of them refreshes the whole
	 * list.
	 */
	private DataSetObserver observer = new SectionObserver(this);
	public final ArrayAdapter headerAdapter;
	public final Map sections = new LinkedHashMap();

	public CompositeAdapter(Context context) {
		this.headerAdapter = new ArrayAdapter(context, R.layout.list_header);
	}

	/**
	 * A repeated title adds a second header string, while the map keeps one entry under that
	 * title, now pointing to the new adapter.
	 */
	public final void addSection(String paramString, Adapter paramAdapter) {
		this.headerAdapter.add(paramString);
		this.sections.put(paramString, paramAdapter);
		paramAdapter.registerDataSetObserver(this.observer);
	}

	public final boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Example: sections of 3 and 2 items give 1+3+1+2 = 7 rows.
	 */
	public final int getCount() {
		int i = 0;
		Iterator iterator = this.sections.values().iterator();
		while (iterator.hasNext()) {
			Adapter adapter = (Adapter) iterator.next();
			i = i + 1 + adapter.getCount();
		}
		return i;
	}

	/**
	 * Local position 0 is the section's title. With sections of 3 and 2, position 4 is the second
	 * title and 5 is that section's first item; past the end the result is null.
	 */
	public final Object getItem(int paramInt) {
		Object obj = null;
		Iterator iterator = this.sections.keySet().iterator();
		while (iterator.hasNext()) {
			obj = iterator.next();
			Adapter adapter = (Adapter) this.sections.get(obj);
			int i = 1 + adapter.getCount();
			if (paramInt == 0)
				return obj;
			if (paramInt < i)
				return adapter.getItem(paramInt - 1);
			paramInt -= i;
		}
		return null;
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Item types start at 1 and grow by each earlier section's type count, so if the first section
	 * has 2 types, the second section's type 0 becomes 3. Past the end the result is -1.
	 */
	public final int getItemViewType(int paramInt) {
		int i = 1;
		Iterator iterator = this.sections.keySet().iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			Adapter adapter = (Adapter) this.sections.get(obj);
			int j = 1 + adapter.getCount();
			if (paramInt == 0)
				return 0;
			if (paramInt < j)
				return i + adapter.getItemViewType(paramInt - 1);
			paramInt -= j;
			i += adapter.getViewTypeCount();
		}
		return -1;
	}

	/**
	 * i counts the sections passed, so headerAdapter.getView(i) shows this section's title; the
	 * recycled view goes unchanged to whichever adapter draws the row.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		int i = 0;
		Iterator iterator = this.sections.keySet().iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			Adapter adapter = (Adapter) this.sections.get(obj);
			int j = 1 + adapter.getCount();
			if (paramInt == 0)
				return this.headerAdapter.getView(i, paramView, paramViewGroup);
			if (paramInt < j)
				return adapter.getView(paramInt - 1, paramView, paramViewGroup);
			paramInt -= j;
			i++;
		}
		return null;
	}

	/**
	 * One header type plus every section's types, which covers the full range getItemViewType can
	 * return.
	 */
	public final int getViewTypeCount() {
		int i = 1;
		Iterator iterator = this.sections.values().iterator();
		while (iterator.hasNext()) {
			Adapter adapter = (Adapter) iterator.next();
			i += adapter.getViewTypeCount();
		}
		return i;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isEmpty() {
		return 0 == getCount();
	}

	/**
	 * Header rows (type 0) cannot be selected; -1 past the end counts as enabled.
	 */
	public final boolean isEnabled(int paramInt) {
		return getItemViewType(paramInt) != 0;
	}
}
