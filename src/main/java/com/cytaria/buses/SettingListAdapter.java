/*
 * Builds the settings rows from a list of maps, taking each row title from the map's "itemTitle"
 * key. Each row has a title cell and a checkbox. Rows 0 and 1 show HistoryDb's searchNight and
 * searchBlur, and edit them through SettingCheckListener.
 */
package com.cytaria.buses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.travel.custom.TableCellView;

import java.util.List;
import java.util.Map;

final class SettingListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List items;
    final SettingActivityFragment fragment;

    public SettingListAdapter(SettingActivityFragment settingActivityFragment, Context context, List items) {
        super();
        this.fragment = settingActivityFragment;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int id) {
        return items.get(id);
    }

    @Override
    public final long getItemId(int id) {
        // Ids equal positions, so the id and location that SettingItemClickListener receives
        // match.
        return id;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SettingItemHolder holder;
        View inflate;
        if (view == null) {
            holder = new SettingItemHolder();
            inflate = inflater.inflate(R.layout.list_items_check, null);
            holder.title = (TableCellView) inflate.findViewById(R.id.itemTitle);
            holder.checkBox = (CheckBox) inflate.findViewById(R.id.cb);
            inflate.setTag(holder);
        } else {
            holder = (SettingItemHolder) view.getTag();
            inflate = view;
        }
        // Rebound on every call, since a recycled row may now show another position.
        holder.checkBox.setOnClickListener(new SettingCheckListener(this, position));
        // Each entry in items must be a Map whose "itemTitle" value is a String, or these casts
        // throw.
        holder.title.primaryText = (String) ((Map) items.get(position)).get("itemTitle");
        // Only positions 0 and 1 set the checked state here. Other rows keep whatever state their
        // view already had, including state from a recycled row.
        switch (position) {
            case 0:
                holder.checkBox.setChecked(HistoryDb.getInstance().searchNight);
                break;

            case 1:
                holder.checkBox.setChecked(HistoryDb.getInstance().searchBlur);
                break;
        }
        return inflate;
    }
}
