/*
 * Shows a bare WebView with JavaScript enabled and starts a CountryListLoadTask to fill it.
 * createWebViewClient supplies the client for the page, and handleCallbackUrl turns a callback URL
 * into the screen's result. onDestroy cancels a load task that is still assigned.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import account.ui.listener.CountryCodeWebViewClient;
import account.ui.listener.CountryListLoadTask;

/**
 * Country picker: the account server's country page in a WebView. The page ends on a non-http
 * URL whose query holds countryName and areacode; they are returned with RESULT_OK.
 */
public class CountryCodeH5Activity extends BaseActivity {
    public WebView webView;
    public CountryListLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        loadTask = new CountryListLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) may interrupt the task's running work; the field is cleared so the
            // activity stops holding the task.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    public static void handleCallbackUrl(CountryCodeH5Activity activity, String url) {
        // A missing parameter gives a null extra, e.g. a query with only areacode=86 returns a
        // null countryName.
        Uri uri = Uri.parse(url);
        Intent data = new Intent();
        data.putExtra("countryName", uri.getQueryParameter("countryName"));
        data.putExtra("areacode", uri.getQueryParameter("areacode"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static WebViewClient createWebViewClient(CountryCodeH5Activity activity) {
        return new CountryCodeWebViewClient(activity);
    }

    public static WebView getWebView(CountryCodeH5Activity activity) {
        return activity.webView;
    }

    public static CountryListLoadTask setLoadTask(CountryCodeH5Activity activity, CountryListLoadTask task) {
        activity.loadTask = task;
        return task;
    }
}
