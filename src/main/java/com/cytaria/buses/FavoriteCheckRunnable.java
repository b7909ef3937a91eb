package com.cytaria.buses;

import android.os.Message;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.RouteQuery;

final class FavoriteCheckRunnable implements Runnable {
    final MainTabs tabs;
    private final RouteQuery query;

    FavoriteCheckRunnable(MainTabs tabs, RouteQuery query) {
        this.tabs = tabs;
        this.query = query;
    }

    @Override
    public final void run() {
        boolean hasData = DatabaseManager.getInstance().updateData(query.cityVersion.city);
        // what=2, arg1 is 1 when updateData returned true and 0 otherwise, arg2 is always 1, and
        // obj carries the query.
        Message message = tabs.handler.obtainMessage(2, hasData ? 1 : 0, 1, query);
        tabs.handler.sendMessage(message);
    }
}
