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
 * Lists HistoryDb.cities for download. Unlike EditableCityAdapter there is no fixed row, so
 * position equals list index.
 */
final class DownloadCityAdapter extends FilterableCityAdapter {
    private List cities = new ArrayList();
    private final LayoutInflater inflater;
    private String filterText;
    final CityListFragment fragment3;

    DownloadCityAdapter(CityListFragment cityListFragment, Context paramContext) {
        super(cityListFragment);
        this.fragment3 = cityListFragment;
        this.inflater = LayoutInflater.from(paramContext);
        HistoryDb localHistoryDb = HistoryDb.getInstance();
        // A copy, so filter can clear it without touching HistoryDb.cities.
        this.cities = new ArrayList(localHistoryDb.cities);
    }

    public final void filter(String paramString) {
        this.filterText = paramString;
        // Non-empty text is upper-cased, and cities that contain it as a substring are kept.
        if ((this.filterText != null) && (this.filterText.length() != 0)) {
            this.cities.clear();
            this.filterText = this.filterText.toUpperCase();
            HistoryDb lit = HistoryDb.getInstance();
            Iterator localIterator2 = lit.cities.iterator();
            while (true) {
                if (!(localIterator2.hasNext())) {
                    break;
                }
                String localObject2 = (String) localIterator2.next();
                if (((String) localObject2).contains(this.filterText)) {
                    this.cities.add(localObject2);
                }
            }
            notifyDataSetChanged();
            return;
        }

        // Null or empty text restores a full copy.
        HistoryDb lit = HistoryDb.getInstance();
        this.cities = new ArrayList(lit.cities);
        notifyDataSetChanged();
    }

    public final int getCount() {
        // 0 when nothing matches.
        return this.cities.size();
    }

    public final Object getItem(int paramInt) {
        return this.cities.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        // All ids are 0. DownloadClickListener uses the button tag instead.
        return 0;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        DownloadCityViewHolder localDownloadCityViewHolder;
        if (paramView == null) {
            LayoutInflater localObject = this.inflater;
            paramView = localObject.inflate(R.layout.table_cell_button, null);
            localDownloadCityViewHolder = new DownloadCityViewHolder(this);
            localDownloadCityViewHolder.nameView = ((TextView) paramView
                    .findViewById(R.id.textView));
            int element = 1;
            float f = AbstractSizableView.textSize;
            localDownloadCityViewHolder.nameView.setTextSize(element, f);
            int k = Color.BLACK;
            localDownloadCityViewHolder.nameView.setTextColor(k);
            paramView.setTag(localDownloadCityViewHolder);
            int i1 = Color.TRANSPARENT;
            paramView.setBackgroundColor(i1);
            Button localButton = (Button) ((View) paramView.findViewById(R.id.button));
            localDownloadCityViewHolder.actionButton = localButton;
            // The label is set once at inflate, since every row offers the same download action.
            String str = "下载";
            localButton.setText(str);
            Button localObject2 = localDownloadCityViewHolder.actionButton;
            DownloadClickListener localDownloadClickListener = new DownloadClickListener(
                    this);
            localObject2.setOnClickListener(localDownloadClickListener);
        } else {
            localDownloadCityViewHolder = (DownloadCityViewHolder) paramView.getTag();
        }
        Button localButton2 = localDownloadCityViewHolder.actionButton;
        Integer i = Integer.valueOf(paramInt);
        // Rewritten on each bind because recycled rows change position.
        localButton2.setTag(i);
        TextView localTextView1 = localDownloadCityViewHolder.nameView;
        String str1 = (String) getItem(paramInt);
        localTextView1.setText(str1);
        return paramView;
    }

}
