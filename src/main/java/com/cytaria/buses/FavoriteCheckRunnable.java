package com.cytaria.buses;

import android.os.Message;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.RouteQuery;

final class FavoriteCheckRunnable implements Runnable {
    final MainTabs tabs;
    private final RouteQuery favorite;

    FavoriteCheckRunnable(MainTabs tabs, RouteQuery route) {
        this.tabs = tabs;
        this.favorite = route;
    }

    @Override
    public final void run() {
        boolean hasData = DatabaseManager.getInstance().updateData(favorite.route.city);
        // what=2, arg1 is 1 when updateData returned true and 0 otherwise, arg2 is always 1, and
        // obj carries the favorite.
        Message message = tabs.handler.obtainMessage(2, hasData ? 1 : 0, 1, favorite);
        tabs.handler.sendMessage(message);
    }
}
