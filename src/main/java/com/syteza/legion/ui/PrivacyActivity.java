/*
 * Shows a fixed privacy web page in a WebView, with a back icon that closes the screen. onCreate
 * sets up the WebView and attaches clients that log progress, page start, page finish and errors.
 * It then records startTime from elapsedRealtime just before loadUrl, so each log line reports the
 * milliseconds since the load was requested. Companion.startActivity opens the screen from any
 * Context.
 */
package com.syteza.legion.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.hardware.Logger;

import com.lenovo.legionzone.R;
import com.syteza.legion.StyleActivity;

public final class PrivacyActivity extends StyleActivity {
    public static final Companion Companion = new Companion();
    /**
     * Holds -1 until onCreate stores the elapsedRealtime reading taken just before loadUrl; every
     * logged offset subtracts this value.
     */
    public long startTime = -1;

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        ImageView backView = (ImageView) findViewById(R.id.privacy_iv_back);
        // The null check lets the screen open without a back icon; the WebView lookup below has no
        // check, so the layout must contain privacy_web.
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
        }
        WebView    webView = (WebView) findViewById(R.id.privacy_web);
        WebSettings settings = webView.getSettings();
        // Fits the content to the view width and starts the page zoomed out to its overview.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Stored passwords and file access are turned off, because the page is a remote https
        // address.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        // LOAD_NO_CACHE fetches the page from the network on each load, so the logged timings
        // cover a full fetch.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Color 0 is fully transparent, so the activity background shows behind the page.
        webView.setBackgroundColor(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, progress 40 reported 350 ms after startTime logs "onProgressChanged
                // ::: 40 , offset = 350".
                Logger.logErrorWithThrowable$default("onProgressChanged ::: " + newProgress + " , " +
                        "offset = " + (SystemClock.elapsedRealtime() - PrivacyActivity.this.getStartTime
                                ()), null, null, 6, null);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.logErrorWithThrowable$default(
                        ("onPageFinished , offset = " + (SystemClock.elapsedRealtime() -
                                PrivacyActivity.this.getStartTime())), null, null, 6, null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.logErrorWithThrowable$default(
                        ("onPageStarted , offset = " + (SystemClock.elapsedRealtime() -
                                PrivacyActivity.this.getStartTime())), null, null, 6, null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.logErrorWithThrowable$default(
                        ("onReceivedError , offset = " + (SystemClock.elapsedRealtime() -
                                PrivacyActivity.this.getStartTime())), null, null, 6, null);
            }
        });
        // Set after both clients are attached and right before loadUrl, so every callback offset
        // is measured from the load request.
        setStartTime(SystemClock.elapsedRealtime());
        webView.loadUrl(
                "https://privacy.vendor" + ".example/products/3a468c2504fcfcb8"
                        + ".html");
        // loadUrl returns before the page has loaded, so this offset shows only how long the call
        // took, not the page load time.
        Logger.logErrorWithThrowable$default(
                "LoadUrl finish ::: " + (SystemClock.elapsedRealtime() - getStartTime()), null, null, 6, null);


    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Builds an explicit Intent with no extras, so the screen always shows the URL fixed in
         * onCreate.
         */
        public static void startActivity(Context context) {
            Intent intent = new Intent(context, PrivacyActivity.class);
            context.startActivity(intent);
        }
    }

}
