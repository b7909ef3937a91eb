package com.cytaria.buses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.travel.custom.AbstractSizableView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the downloaded cities under a fixed first row. Row 0 is always the current city, and row n
 * shows cities.get(n - 1).
 */
final class EditableCityAdapter extends FilterableCityAdapter {
    private List cities = new ArrayList();
    private final LayoutInflater inflater;
    private String filterText;
    int selectedPosition;
    final CityListFragment fragment2;

    EditableCityAdapter(CityListFragment paramCityListFragment, Context paramContext) {
        super(paramCityListFragment);
        this.fragment2 = paramCityListFragment;
        this.inflater = LayoutInflater.from(paramContext);
        // Starts unfiltered, with a copy of every key in downloaded.
        this.cities = new ArrayList(HistoryDb.getInstance().downloaded.keySet());
    }

    /**
     * Null or empty text restores the full key list. Any other text is upper-cased and kept only
     * where a key contains it as a substring. Keys are compared as stored, not case-folded.
     */
    public final void filter(String paramString) {
        this.filterText = paramString;
        if ((this.filterText == null) || (this.filterText.length() == 0)) {
            // A fresh copy is taken because an earlier filter may have cleared this list.
            this.cities = new ArrayList(HistoryDb.getInstance().downloaded.keySet());
            notifyDataSetChanged();
            return;
        }
        // Refilled in place. Row 0 is unaffected, since it comes from getCurCity rather than from
        // this list.
        this.cities.clear();
        this.filterText = this.filterText.toUpperCase();
        Iterator localIterator = HistoryDb.getInstance().downloaded.keySet().iterator();
        while (true) {
            if (!(localIterator.hasNext())) {
                break;
            }
            String localObject = (String) localIterator.next();
            if (((String) localObject).contains(this.filterText)) {
                this.cities.add(localObject);
            }
        }
        notifyDataSetChanged();
    }

    public final int getCount() {
        // The +1 is the fixed current-city row, so the count is at least 1 even when no city
        // matches.
        return this.cities.size() + 1;
    }

    public final Object getItem(int paramInt) {
        if (paramInt == 0) {
            // 第一行固定为当前城市
            return HistoryDb.getInstance().getCurCity();
        }
        // Shifts past row 0. For example, position 3 reads cities.get(2).
        return this.cities.get(paramInt - 1);
    }

    public final long getItemId(int paramInt) {
        // Every row reports id 0, so clicks find the row through the button tag, not the id.
        return 0;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        EditableCityViewHolder localEditableCityViewHolder;
        // Views are built only when none is recycled. The holder kept in the tag avoids repeating
        // findViewById.
        if (paramView == null) {
            LayoutInflater localObject = this.inflater;
            paramView = ((LayoutInflater) localObject)
                    .inflate(R.layout.table_cell_button_check, null);
            localEditableCityViewHolder = new EditableCityViewHolder(this);
            localEditableCityViewHolder.nameView = ((TextView) paramView
                    .findViewById(R.id.textView));
            int i = 1;
            TextView localTextView1 = localEditableCityViewHolder.nameView;
            int j = i;
            float k = AbstractSizableView.textSize;
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
            localTextView1.setTextSize(j, k);
            TextView localTextView2 = localEditableCityViewHolder.nameView;
            int m = Color.BLACK;
            localTextView2.setTextColor(m);
            EditableCityViewHolder localObject1 = localEditableCityViewHolder;
            TextView localTextView3 = (TextView) paramView.findViewById(R.id.version);
            localObject1.versionView = localTextView3;
            TextView localTextView6 = localEditableCityViewHolder.versionView;
            int k1 = 1;
            float l = AbstractSizableView.smallTextSize;
            localTextView6.setTextSize(k1, l);
            TextView localTextView7 = localEditableCityViewHolder.versionView;
            int l1 = Color.GRAY;
            localTextView7.setTextColor(l1);
            EditableCityViewHolder localObject2 = localEditableCityViewHolder;
            Button localButton = (Button) ((View) paramView.findViewById(R.id.button));
            localObject2.actionButton = ((Button) localButton);
            paramView.setTag(localEditableCityViewHolder);
            int m1 = Color.TRANSPARENT;
            paramView.setBackgroundColor(m1);
            Button localButton2 = localEditableCityViewHolder.actionButton;
            // The listener is attached once per inflated view. It reads the row from the button
            // tag, so the tag must be reset on every bind.
            View.OnClickListener localOnClickListener = new EditCityClickListener(this);
            localButton2.setOnClickListener(localOnClickListener);
        } else {
            localEditableCityViewHolder = (EditableCityViewHolder) paramView.getTag();
        }
        Button localButton9 = localEditableCityViewHolder.actionButton;
        Integer i1 = Integer.valueOf(paramInt);
        // Recycled views move between positions, so the tag is rewritten on each call.
        localButton9.setTag(i1);
        String str = (String) getItem(paramInt);
        TextView localTextView10 = localEditableCityViewHolder.nameView;
        // The current city gets a "√" prefix. Others get two spaces instead.
        if (HistoryDb.getInstance().isCurCity(str)) {
            localTextView10.setText("√" + str);
        } else {
            localTextView10.setText("  " + str);
        }
        localTextView10 = localEditableCityViewHolder.versionView;
        String str2 = HistoryDb.getInstance().getCityDate(str);
        localTextView10.setText(str2);
        // While the edit button's label is anything but "编辑", every row except row 0 offers "删除".
        // The current-city row never offers delete.
        if ((!this.fragment2.editButton.getText().equals("编辑")) && (paramInt != 0)) {
            Button localButton3 = localEditableCityViewHolder.actionButton;
            String str3 = "删除";
            localButton3.setText(str3);
            Button localButton4 = localEditableCityViewHolder.actionButton;
            int i2 = 0;
            // 0 is View.VISIBLE.
            localButton4.setVisibility(i2);
        } else {
            Button localButton5 = localEditableCityViewHolder.actionButton;
            String str4 = "更新";
            localButton5.setText(str4);
            // The update button is shown only when needsUpdate is true. 4 is View.INVISIBLE, which
            // keeps the row layout's space.
            if (!HistoryDb.getInstance().needsUpdate(str)) {
                Button localButton6 = localEditableCityViewHolder.actionButton;
                int i3 = 4;
                localButton6.setVisibility(i3);
            } else {
                Button localButton7 = localEditableCityViewHolder.actionButton;
                int i4 = 0;
                localButton7.setVisibility(i4);
            }
        }
        return paramView;
    }

}
