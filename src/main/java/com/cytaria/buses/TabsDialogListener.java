/*
 * Closes the dialog and, for any button except the negative one, starts a data task with argument
 * 0 for the first entry of HistoryDb's updates list.
 */
package com.cytaria.buses;

import android.content.DialogInterface;

import com.cytaria.buses.database.HistoryDb;

final class TabsDialogListener implements DialogInterface.OnClickListener {
    final MainTabs tabs;

    TabsDialogListener(MainTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (id != DialogInterface.BUTTON_NEGATIVE) {
            tabs.startDataTask(HistoryDb.getInstance().updates.get(0), 0);
        }
    }
}
