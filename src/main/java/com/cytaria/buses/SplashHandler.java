package com.cytaria.buses;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SplashHandler extends Handler {
    /**
     * A weak reference keeps the pending message from holding the splash. A message that arrives
     * after it is collected is dropped.
     */
    private WeakReference<Activity> splashRef;

    public SplashHandler(Activity activity) {
        splashRef = new WeakReference<Activity>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        Activity activity = splashRef.get();
        if (activity != null) {
            activity.startActivity(new Intent(activity, MainTabs.class));
            activity.finish();
        }
    }
}
