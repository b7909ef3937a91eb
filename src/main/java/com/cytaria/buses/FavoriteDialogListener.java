package com.cytaria.buses;

import android.content.DialogInterface;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.buses.database.RouteQuery;

final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    final MainTabs tabs;
    private final RouteQuery line;

    FavoriteDialogListener(MainTabs tabs, RouteQuery line) {
        this.tabs = tabs;
        this.line = line;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Only the positive button switches the current city to the favorite's city. Any other
        // button just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HistoryDb.getInstance().setCurCity(line.route.city);
        }
    }
}
