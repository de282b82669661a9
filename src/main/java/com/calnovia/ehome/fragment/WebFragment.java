/*
 * Fragment whose whole view is one WebView made in code. newInstance stores a BannerBo in the
 * arguments, onCreateView reads it back and loads its clickUrl, and onDestroyView destroys the
 * WebView.
 */
package com.calnovia.ehome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calnovia.ehome.entity.BannerBo;

/**
 * Shows the web page of a banner or message (its clickUrl); links open in the same page.
 */
public class WebFragment extends Fragment {
    private static final String ARG_BO = "bo";
    private WebView webView;

    public static WebFragment newInstance(BannerBo bo) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BO, bo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Missing arguments, a missing BannerBo or a null clickUrl leave the WebView blank.
        BannerBo bo = getArguments() == null ? null : (BannerBo) getArguments().getParcelable(ARG_BO);
        if (bo != null && bo.clickUrl != null) {
            webView.loadUrl(bo.clickUrl);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed and dropped together with the view, since onCreateView builds a new one
            // each time.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
