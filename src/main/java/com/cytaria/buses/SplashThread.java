/*
 * Waits 1.5 seconds off the UI thread, then sends an empty message 0 to the splash activity's
 * handler.
 */
package com.cytaria.buses;

final class SplashThread extends Thread {
    final SplashActivity activity;

    SplashThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the message is still sent afterwards.
            e.printStackTrace();
        }
        activity.splashHandler.sendEmptyMessage(0);
    }
}
