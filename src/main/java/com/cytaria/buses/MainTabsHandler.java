/*
 * Passes each message to MainTabs.handleMessage. It holds the activity only through a weak
 * reference, so queued messages do not keep it alive, and messages arriving after it is collected
 * are dropped.
 */
package com.cytaria.buses;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MainTabsHandler extends Handler {
    private WeakReference<MainTabs> tabsRef;

    public MainTabsHandler(MainTabs activity) {
        tabsRef = new WeakReference<MainTabs>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        MainTabs activity = tabsRef.get();
        if (activity != null) {
            MainTabs.handleMessage(activity, message);
        }
    }
}
