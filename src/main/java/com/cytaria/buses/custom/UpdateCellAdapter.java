/*
 * Lists rows whose items are String arrays, shown in a TableCellView inside the table_cell_update
 * layout. Element 0 becomes the primary text and element 1 the secondary text. Only the first row
 * shows its button, which through UpdateButtonListener asks MainTabs to check for a data update.
 * Recycled rows are rebound through an UpdateCellHolder kept in the view's tag.
 */
package com.cytaria.buses.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cytaria.buses.R;
import com.cytaria.travel.custom.TableCellAdapter;
import com.cytaria.travel.custom.TableCellView;

import java.util.List;

public final class UpdateCellAdapter extends TableCellAdapter {

	public UpdateCellAdapter(Context paramContext, List paramList) {
		super(paramContext, paramList);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// The holder is built and the listener attached only when a new view is inflated, so
		// recycled views keep both.
		if (paramView == null) {
			paramView = LayoutInflater.from(context).inflate(
					R.layout.table_cell_update, null);
			UpdateCellHolder localTableCellHolder = new UpdateCellHolder();
			localTableCellHolder.cell = (TableCellView) paramView
					.findViewById(R.id.resultView);
			localTableCellHolder.button = ((Button) paramView
					.findViewById(R.id.button));
			localTableCellHolder.button.setOnClickListener(new UpdateButtonListener(this));
			paramView.setTag(localTableCellHolder);
		}
		UpdateCellHolder localTableCellHolder = (UpdateCellHolder) paramView
				.getTag();
		// Visibility is reset on every bind, because a recycled view may have been row 0 or any
		// other row before.
		if(paramInt == 0)
			localTableCellHolder.button.setVisibility(View.VISIBLE);
		else
			localTableCellHolder.button.setVisibility(View.GONE);
		// Each item must hold at least two strings, or the index 1 read throws.
		String[] arrayOfString = (String[]) getItem(paramInt);
		localTableCellHolder.cell.primaryText = arrayOfString[0];
		localTableCellHolder.cell.secondaryText = arrayOfString[1];
		return paramView;
	}
}
