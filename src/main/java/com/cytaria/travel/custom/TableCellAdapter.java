/*
 * Base list adapter over a List of String arrays. Each row inflates table_cell, whose root is a
 * TableCellView, and shows element 0 as primary and element 1 as secondary text. A CellHolder tag
 * lets recycled rows rebind, and setItems swaps the list and notifies observers.
 */
package com.cytaria.travel.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytaria.buses.R;

import java.util.List;

public class TableCellAdapter extends BaseAdapter {

	protected final Context context;

	protected List items;

	protected final int layoutResId = R.layout.table_cell;

	public TableCellAdapter(Context paramContext, List paramList) {
		this.context = paramContext;
		this.items = paramList;
	}

	/**
	 * Swaps the list reference and notifies, so a CompositeAdapter holding this adapter also
	 * refreshes through its observer.
	 */
	public final void setItems(List paramList) {
		this.items = paramList;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// The inflated root is cast straight to TableCellView, and its background is made
		// transparent only when it is first created.
		if (paramView == null) {
			paramView = LayoutInflater.from(context).inflate(layoutResId, null);
			CellHolder localTableCellHolder = new CellHolder();
			localTableCellHolder.cell = (TableCellView) paramView;
			paramView.setTag(localTableCellHolder);
			paramView.setBackgroundColor(Color.TRANSPARENT);
		}
		CellHolder localTableCellHolder = (CellHolder) paramView.getTag();
		// Each item needs at least two strings; a null second string makes the cell draw its
		// primary text only.
		String[] arrayOfString = (String[]) items.get(paramInt);
		localTableCellHolder.cell.primaryText = arrayOfString[0];
		localTableCellHolder.cell.secondaryText = arrayOfString[1];
		return paramView;
	}
}
