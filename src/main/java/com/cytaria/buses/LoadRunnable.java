/*
 * Calls checkUpdates(true) on HistoryDb, then always posts message 0 to the MainTabs handler,
 * whatever the check found.
 */
package com.cytaria.buses;

import android.os.Message;

import com.cytaria.buses.database.HistoryDb;

final class LoadRunnable implements Runnable {
    final MainTabs tabs;

    LoadRunnable(MainTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void run() {
        HistoryDb.getInstance().checkUpdates(true);
        Message message = tabs.handler.obtainMessage(0, null);
        tabs.handler.sendMessage(message);
    }
}
