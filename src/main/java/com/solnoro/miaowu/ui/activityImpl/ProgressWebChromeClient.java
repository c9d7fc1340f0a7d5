/*
 * Keeps the welcome screen's web view hidden until loading is nearly complete.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final WelcomeActivity activity;
    final WebView webView;

    ProgressWebChromeClient(WelcomeActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100, so only 99 and 100 show the view, and nothing here hides it
        // again.
        if (newProgress > 98) {
            webView.setVisibility(View.VISIBLE);
        }
    }
}
