package com.cytaria.buses;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cytaria.buses.database.DatabaseManager;

/**
 * Up to 50 stop names matching what was typed, by name or by pinyin.
 */
final class StopSuggestionAdapter extends ArrayAdapter {

    StopSuggestionAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public final void search(String text) {
        clear();
        addAll(DatabaseManager.getInstance().searchStops(text));
    }
}
