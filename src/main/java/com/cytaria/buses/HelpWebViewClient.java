/*
 * Keeps help-page navigation inside the WebView, and falls back to the bundled help page when a
 * load fails.
 */
package com.cytaria.buses;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    public final void onReceivedError(WebView paramWebView, int paramInt,
            String paramString1, String paramString2) {
        // Logs the failing URL followed by the error description.
        Log.e("HelpActivity", paramString2 + ", "
                + paramString1);
        // 加载失败时改用本地帮助页
        this.activity.webView.setWebViewClient(null);
        this.activity.webView.loadUrl("file:///android_asset/help.html");
    }

    public final boolean shouldOverrideUrlLoading(WebView paramWebView,
            String paramString) {
        // Loading the URL here and returning true keeps followed links in this WebView.
        paramWebView.loadUrl(paramString);
        return true;
    }
}
