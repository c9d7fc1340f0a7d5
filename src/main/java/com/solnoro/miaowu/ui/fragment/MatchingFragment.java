/*
 * Shows a waiting screen while matching by loading a page bundled in the app's assets into a
 * WebView set up through WebViewConfigurator; page events go to a MatchingWebViewClient that holds
 * this fragment.
 */
package com.solnoro.miaowu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solnoro.miaowu.databinding.MatchingBinding;

import im.liansheng.xyz.R;
import library.download.WebViewConfigurator;
import library.ui.fragment.BaseFragment;

public class MatchingFragment extends BaseFragment {

    private MatchingBinding binding;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (MatchingBinding) inflateBinding(R.layout.f_matching);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        WebView webView = binding.webView;
        // Settings are applied before the page is loaded.
        WebViewConfigurator.configure(webView);
        webView.loadUrl("file:///android_asset/htm/looking/looking.html");
        webView.setWebViewClient(new MatchingWebViewClient(this));
    }

}
