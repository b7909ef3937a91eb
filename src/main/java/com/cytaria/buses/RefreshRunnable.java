/*
 * Calls checkUpdates(false) on HistoryDb and posts message 1 to the MainTabs handler only when
 * that call returns true; otherwise nothing is sent.
 */
package com.cytaria.buses;

import android.os.Message;

import com.cytaria.buses.database.HistoryDb;

final class RefreshRunnable implements Runnable {
    final MainTabs tabs;

    RefreshRunnable(MainTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void run() {
        if (HistoryDb.getInstance().checkUpdates(false)) {
            Message message = tabs.handler.obtainMessage(1, null);
            tabs.handler.sendMessage(message);
        }
    }
}
