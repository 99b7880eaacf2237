/*
 * Steers navigation in the country-code web page. URLs starting with http are loaded in the same
 * WebView, while any other URL is passed to the activity's callback handler instead of being
 * loaded. The loading dialog is dismissed each time a page finishes.
 */
package account.ui.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.util.LoadingDialog;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.CountryCodeH5Activity;

public class CountryCodeWebViewClient extends WebViewClient {
    public final CountryCodeH5Activity activity;

    public CountryCodeWebViewClient(CountryCodeH5Activity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true for a null URL means the WebView loads nothing.
        if (url == null) {
            return true;
        }
        try {
            // startsWith("http") matches both http and https. Any other URL is treated as a result
            // coming back from the page.
            if (!url.startsWith("http")) {
                Logger.debug("CountryCodeH5Activity", "返回的:" + url);
                CountryCodeH5Activity.handleCallbackUrl(activity, url);
                return true;
            }
        } catch (Exception e) {

        }
        // If the callback handler throws, the exception is dropped and the URL is loaded in the
        // WebView instead.
        view.loadUrl(url);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialog.dismiss();
    }

}
