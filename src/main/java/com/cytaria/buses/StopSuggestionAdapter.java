/*
 * Lists stop names as plain one-line rows. search replaces the whole list with the
 * DatabaseManager.searchStops results for the given text.
 */
package com.cytaria.buses;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cytaria.buses.database.DatabaseManager;

/**
 * Up to 50 stop names matching what was typed, by name or by pinyin.
 */
final class StopSuggestionAdapter extends ArrayAdapter {

    StopSuggestionAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Black is applied to each row, new or recycled.
        view.setTextColor(Color.BLACK);
        return view;
    }

    public final void search(String text) {
        // Clearing first means one search never mixes with the results of an earlier text.
        clear();
        addAll(DatabaseManager.getInstance().searchStops(text));
    }
}
