/*
 * Keeps WebViewClient's default behaviour for the matching page's web view and adds an analytics
 * event for each load error. onPageFinished only defers to the base class.
 */
package com.solnoro.miaowu.ui.fragment;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import library.analytics.ZhugeTracker;

class MatchingWebViewClient extends WebViewClient {
    final MatchingFragment fragment;

    MatchingWebViewClient(MatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload is only invoked on API 23 and later, and it fires for every failed
        // resource, not just the main page, so the event count can exceed page failures.
        super.onReceivedError(view, request, error);
        ZhugeTracker.trackEvent("网页加载错误");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
