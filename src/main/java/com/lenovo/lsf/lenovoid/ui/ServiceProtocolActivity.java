package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.webkit.WebView;

import app.auth.server.ResourceHelper;
import app.ui.util.DeviceInfo2;

/**
 * Shows the user agreement from the account server, or its privacy policy when started with the
 * extra "privacy".
 */
public class ServiceProtocolActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String page = getIntent().hasExtra("privacy") ? "privacy" : "agreement";
        webView.loadUrl(ResourceHelper.getServerUrl(this) + page + "?lang=" + DeviceInfo2.getLocale(this));
    }
}
