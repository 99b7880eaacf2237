/*
 * Loads the account server's safe-question page into a full-screen WebView. A token for the
 * default user is fetched on a background thread while a loading dialog shows. The token is built
 * into the page URL as lpsust, together with the realm and the device locale. The load is then
 * posted back to the UI thread, and handleCallbackUrl closes the screen with RESULT_OK.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import account.ui.listener.SafeQuestionWebViewClient;
import app.auth.STInfo;
import app.auth.server.ResourceHelper;
import app.ui.util.DeviceInfo2;
import app.ui.util.LoadingDialog;
import auth.singleuser.NormalSingleUserAuthHelper;

/**
 * Sets the safe question on the account server's page, opened with the user's ST; the page ends
 * on a non-http URL.
 */
public class SafeQuestionActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SafeQuestionWebViewClient(this));
        setContentView(webView);
        LoadingDialog.show(this, ResourceHelper.getResourceId(this, "string", "common_msg_loading"));
        // requestTokenForDefaultUser runs off the UI thread, so the screen stays responsive while
        // the loading dialog is up.
        new Thread(() -> {
            STInfo st = NormalSingleUserAuthHelper.requestTokenForDefaultUser(this, "account_realm.example", false);
            String url = ResourceHelper.getServerUrl(this) + "user/authen/safe/setSafeQuestion?lpsust=" + st.getToken()
                    + "&realm=account_realm.example&lang=" + DeviceInfo2.getLocale(this);
            // WebView must be driven from the UI thread it was created on, so the load is posted
            // back there.
            runOnUiThread(() -> webView.loadUrl(url));
        }).start();
    }

    /**
     * Ends the flow by reporting RESULT_OK to the activity that started this one.
     */
    public static void handleCallbackUrl(SafeQuestionActivity activity, String url) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
