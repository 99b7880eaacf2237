/*
 * Loads the country list for a country-code picker shown in a web page. onPreExecute shows the
 * loading dialog, doInBackground fetches the "country" config from the server, and onPostExecute
 * builds the select-page URL with that config as its secret parameter and loads it into the
 * activity's WebView.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.AppInfoProvider;
import app.ui.util.DeviceInfo2;
import app.ui.util.LoadingDialog;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.CountryCodeH5Activity;

import java.net.URLEncoder;

public class CountryListLoadTask extends
		AsyncTask<String, Integer, String> {

	public final CountryCodeH5Activity activity;

	public CountryListLoadTask(CountryCodeH5Activity activity) {
		this.activity = activity;
	}

	@Override
	public String doInBackground(String... params) {
		return ServerApi.getConfig(this.activity, "country");
	}

	@Override
	public void onPostExecute(String result) {
		// The activity's reference to this task is cleared first, on both the success and the
		// failure path, so a new load can be started.
		CountryCodeH5Activity.setLoadTask(this.activity, (CountryListLoadTask) null);
		if (result != null) {
			CountryCodeH5Activity activity = this.activity;
			String secret = result;
			// If URL-encoding fails, the error is logged and the unencoded result is sent as the
			// secret.
			try {
				secret = URLEncoder.encode(secret, "utf-8");
			} catch (Exception e) {
				Logger.error("CountryCodeH5Activity", e.toString());
			}
			String baseUrl = ResourceHelper.getServerUrl(activity) + "wauthen2/sdk/select?";
			String oversea = AppInfoProvider.isOversea(activity) ? "1" : "0";
			String query = baseUrl + "select=country&lpsust=country&realm=idrealm.example&lang="
					+ DeviceInfo2.getLocale(activity) + "&oversea=" + oversea + "&packagename=" + activity.getPackageName();
			String url = query + "&secret=" + secret;
			// the secret parameter is kept out of the log
			Logger.error("CountryCodeH5Activity", "url:" + query);
			// The WebViewClient is set before loadUrl so that this load already goes through that
			// client. The success path does not dismiss the loading dialog here.
			CountryCodeH5Activity.getWebView(this.activity).setWebViewClient(CountryCodeH5Activity.createWebViewClient(this.activity));
			CountryCodeH5Activity.getWebView(this.activity).loadUrl(url);
			return;
		}
		// A null result means the config fetch failed, so the loading dialog is closed and a
		// network error is shown.
		LoadingDialog.dismiss();
		ResourceHelper.showNetworkError(this.activity);
	}

	@Override
	public void onPreExecute() {
		LoadingDialog.show(this.activity, ResourceHelper.getResourceId(this.activity, "string", "common_msg_loading"));
	}
}
