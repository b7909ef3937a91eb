/*
 * Lists the downloaded cities, taken from the keys of HistoryDb.downloaded, below a fixed first
 * row for the current city; filter narrows only the downloaded part. Each row's button tag holds
 * its position. EditCityClickListener reads that position and chooses between update and delete by
 * the button's label, which getView sets from the fragment's edit-button text and from
 * HistoryDb.needsUpdate.
 */
package com.cytaria.buses;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.travel.custom.AbstractSizableView;

import java.util.ArrayList;
import java.util.List;

final class EditableCityAdapter extends FilterableCityAdapter {
    private List cities = new ArrayList();
    private final LayoutInflater inflater;
    private String filterText;
    /**
     * Position of the row awaiting delete confirmation. EditCityClickListener writes it before
     * showing the dialog, and DeleteConfirmListener reads it.
     */
    int selectedPosition;

    EditableCityAdapter(CityListFragment paramCityListFragment, Context paramContext) {
        super(paramCityListFragment);
        this.inflater = LayoutInflater.from(paramContext);
        this.cities = new ArrayList(HistoryDb.getInstance().downloaded.keySet());
    }

    public final void filter(String paramString) {
        this.filterText = paramString;
        // Null or empty text restores all downloaded cities. Otherwise the list keeps the cities
        // containing the uppercased text, so "sh" keeps names containing "SH". Row 0 is never
        // filtered.
        if ((this.filterText == null) || (this.filterText.length() == 0)) {
            this.cities = new ArrayList(HistoryDb.getInstance().downloaded.keySet());
            notifyDataSetChanged();
            return;
        }
        this.cities.clear();
        this.filterText = this.filterText.toUpperCase();
        for (String city : HistoryDb.getInstance().downloaded.keySet()) {
            if (city.contains(this.filterText)) {
                this.cities.add(city);
            }
        }
        notifyDataSetChanged();
    }

    public final int getCount() {
        // One extra row holds the current city at position 0. With two filtered cities the count
        // is 3, and positions 1 and 2 map to list entries 0 and 1.
        return this.cities.size() + 1;
    }

    public final Object getItem(int paramInt) {
        if (paramInt == 0) {
            // 第一行固定为当前城市
            return HistoryDb.getInstance().getCurCity();
        }
        return this.cities.get(paramInt - 1);
    }

    public final long getItemId(int paramInt) {
        return 0;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        EditableCityViewHolder holder;
        if (paramView == null) {
            paramView = this.inflater
                    .inflate(R.layout.table_cell_button_check, null);
            holder = new EditableCityViewHolder(this);
            holder.nameView = ((TextView) paramView
                    .findViewById(R.id.textView));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
            holder.nameView.setTextColor(Color.BLACK);
            holder.versionView = (TextView) paramView.findViewById(R.id.version);
            holder.versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.smallTextSize);
            holder.versionView.setTextColor(Color.GRAY);
            holder.actionButton = (Button) paramView.findViewById(R.id.button);
            paramView.setTag(holder);
            paramView.setBackgroundColor(Color.TRANSPARENT);
            holder.actionButton.setOnClickListener(new EditCityClickListener(this));
        } else {
            holder = (EditableCityViewHolder) paramView.getTag();
        }
        holder.actionButton.setTag(paramInt);
        String str = (String) getItem(paramInt);
        // The current city is marked with "√"; other names get two spaces in that place.
        if (HistoryDb.getInstance().isCurCity(str)) {
            holder.nameView.setText("√" + str);
        } else {
            holder.nameView.setText("  " + str);
        }
        holder.versionView.setText(HistoryDb.getInstance().getCityDate(str));
        // Delete is offered only when the fragment's edit button no longer reads "编辑", and never
        // on row 0. Every other case shows the update label.
        if ((!this.fragment.editButton.getText().equals("编辑")) && (paramInt != 0)) {
            holder.actionButton.setText("删除");
            holder.actionButton.setVisibility(View.VISIBLE);
        } else {
            holder.actionButton.setText("更新");
            // The update button is shown only when needsUpdate is true. INVISIBLE keeps the row
            // layout's space.
            if (!HistoryDb.getInstance().needsUpdate(str)) {
                holder.actionButton.setVisibility(View.INVISIBLE);
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
            }
        }
        return paramView;
    }

}
