/*
 * Sets up a WebView for fixed display: scrollbars hidden, JavaScript on, cached pages preferred
 * over the network, and touch drags consumed so the content does not scroll by finger.
 */
package library.download;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * webview的附加配置
 * 设置滚动条不显示，启用javascript支持
 */
public class WebViewConfigurator {
    public static void configure(WebView webView) {
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Cached content is used even when expired, and the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setInitialScale(1);
        webView.setOnTouchListener(new MoveTouchListener());
        webView.setScrollContainer(false);
    }
}
