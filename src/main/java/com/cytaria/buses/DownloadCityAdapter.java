/*
 * Lists the cities that can be downloaded, copied from HistoryDb.cities, and narrows them by
 * search text through filter. Each row shows a city name and a "下载" button whose tag holds the row
 * position. DownloadClickListener turns that position back into a city through getItem, so
 * positions must match the current filtered list.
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

final class DownloadCityAdapter extends FilterableCityAdapter {
    /**
     * The adapter works on its own copy, so clearing it during filtering leaves HistoryDb.cities
     * untouched.
     */
    private List cities = new ArrayList();
    private final LayoutInflater inflater;
    private String filterText;

    DownloadCityAdapter(CityListFragment cityListFragment, Context paramContext) {
        super(cityListFragment);
        this.inflater = LayoutInflater.from(paramContext);
        this.cities = new ArrayList(HistoryDb.getInstance().cities);
    }

    public final void filter(String paramString) {
        this.filterText = paramString;
        // For non-empty text, the list is rebuilt in place from the cities containing the
        // uppercased text. For example, "gz" becomes "GZ" and keeps any name containing "GZ"; the
        // match itself is case-sensitive. Null or empty text restores a fresh full copy.
        if ((this.filterText != null) && (this.filterText.length() != 0)) {
            this.cities.clear();
            this.filterText = this.filterText.toUpperCase();
            for (String city : HistoryDb.getInstance().cities) {
                if (city.contains(this.filterText)) {
                    this.cities.add(city);
                }
            }
            notifyDataSetChanged();
            return;
        }

        this.cities = new ArrayList(HistoryDb.getInstance().cities);
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.cities.size();
    }

    public final Object getItem(int paramInt) {
        return this.cities.get(paramInt);
    }

    /**
     * Button clicks rely on the position tag, not on this id.
     */
    public final long getItemId(int paramInt) {
        return 0;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        DownloadCityViewHolder holder;
        // Styling and the click listener are set up once for each new row; recycled rows get them
        // back from the holder in the tag.
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.table_cell_button, null);
            holder = new DownloadCityViewHolder(this);
            holder.nameView = ((TextView) paramView
                    .findViewById(R.id.textView));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
            holder.nameView.setTextColor(Color.BLACK);
            paramView.setTag(holder);
            paramView.setBackgroundColor(Color.TRANSPARENT);
            holder.actionButton = (Button) paramView.findViewById(R.id.button);
            holder.actionButton.setText("下载");
            holder.actionButton.setOnClickListener(new DownloadClickListener(
                    this));
        } else {
            holder = (DownloadCityViewHolder) paramView.getTag();
        }
        // The tag is rebound on every call, because a recycled button may have belonged to another
        // position.
        holder.actionButton.setTag(paramInt);
        holder.nameView.setText((String) getItem(paramInt));
        return paramView;
    }

}
