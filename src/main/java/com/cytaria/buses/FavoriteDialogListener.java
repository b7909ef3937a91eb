package com.cytaria.buses;

import android.content.DialogInterface;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.buses.database.RouteQuery;

final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    final MainTabs tabs;
    private final RouteQuery query;

    FavoriteDialogListener(MainTabs tabs, RouteQuery query) {
        this.tabs = tabs;
        this.query = query;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Only the positive button switches the current city to the downloaded city. Any other
        // button just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HistoryDb.getInstance().setCurCity(query.cityVersion.city);
        }
    }
}
