/*
 * Passes WebView load progress to the activity's progress indicator.
 */
package com.cytaria.buses;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpChromeClient extends WebChromeClient {
    final HelpActivity activity;

    HelpChromeClient(HelpActivity paramHelpActivity) {
        this.activity = paramHelpActivity;
    }

    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        // WebView reports 0 to 100, while the activity's progress runs 0 to 10000, so 50 becomes
        // 5000.
        this.activity.setProgress(paramInt * 100);
    }
}
