/*
 * Requests a login code by SMS for the phone entered on the phone login screen. onPreExecute
 * stores the normalized phone on the activity, doInBackground posts it with the device id, the
 * activity's token and code, and the locale, and onPostExecute reacts to the JSON status returned.
 */
package account.ui.listener;

import android.content.Context;
import android.os.AsyncTask;

import app.auth.server.ApiException;
import app.auth.server.HttpMethod;
import app.auth.server.HttpResponse;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.DeviceInfo2;
import app.ui.util.AccountTypeHelper;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.PsLoginPhoneCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPhoneCodeTask extends AsyncTask<String, Integer, String> {

	public final PsLoginPhoneCodeActivity activity;

	public SendPhoneCodeTask(PsLoginPhoneCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public String doInBackground(String... params) {
		Context context = this.activity.getBaseContext();
		String response = PsLoginPhoneCodeActivity.getPhone(this.activity);
		String token = this.activity.token;
		String code = this.activity.code;
		String region = DeviceInfo2.getLocale(context);
		// The request is a flat array of alternating keys and values, so 12 entries carry 6
		// parameters. Adding a parameter means adding a key and its value.
		String[] request = new String[12];
		request[0] = "mobile";
		request[1] = response;
		request[2] = "realm";
		request[3] = "idrealm.example";
		request[4] = "deviceId";
		request[5] = DeviceInfo2.getUuid(context);
		request[6] = "t";
		request[7] = token;
		request[8] = "code";
		request[9] = code;
		request[10] = "lang";
		request[11] = region;
		// The local variable response is reused here to hold the server base URL. It is reused
		// again later for the error code.
		response = ResourceHelper.getServerUrl(context);
		HttpResponse httpResponse;
		try {
			httpResponse = ServerApi.request(context, HttpMethod.POST, response,
					"accounts1.2/1.4/sendRegLoginClientCode", request, null);
		} catch (ApiException e) {
			Logger.error("LenovoIdServerApi", "getStData", e);
			// This fixed string is not JSON, so in onPostExecute JSONObject throws and the generic
			// registration error toast is shown.
			return "USS-C0203";
		}
		if (httpResponse.statusCode == 200) {
			return httpResponse.getBody();
		}

		// For a non-200 reply, whatever getErrorCode returns goes to onPostExecute. A null there
		// leads to the generic error toast.
		response = ServerApi.getErrorCode(httpResponse);
		return response;
	}

	@Override
	public void onPostExecute(String result) {
		PsLoginPhoneCodeActivity.setSendTask(this.activity, (SendPhoneCodeTask) null);
		if (result != null)
			try {
				// A missing or non-numeric status field gives -1, which falls through to the
				// generic error toast in the else branch below.
				int status = new JSONObject(result).optInt("status", -1);
				if (status != -1) {
					switch (status) {
					case 110002:
						PsLoginPhoneCodeActivity.getErrorDialog(this.activity).showError(140);
						break;
					case 10009:
						ResourceHelper.showToast(this.activity, "error_phone_detail");
						break;
					case 10001:
						// The dialog is shown first and then given a retry callback that holds
						// this task.
						PsLoginPhoneCodeActivity.getErrorDialog(this.activity).show();
						PsLoginPhoneCodeActivity.getErrorDialog(this.activity).setCallback(new SendRetryCallback(this));
						break;
					case 1:
						Logger.error("PsLoginPhoneCodeActivity", "短息发出");
						PsLoginPhoneCodeActivity.getErrorDialog(this.activity).hide();
						// After a successful send, token and code are cleared so the next request
						// does not reuse them. The countdown starts and the resend view is made
						// INVISIBLE until the timer presumably restores it.
						this.activity.token = null;
						this.activity.code = null;
						PsLoginPhoneCodeActivity.getCountdownTimer(this.activity).start();
						PsLoginPhoneCodeActivity.getResendView(this.activity).setVisibility(4);
						break;
					default:
						Logger.error("PsLoginPhoneCodeActivity", "status:" + status);
						ResourceHelper.showToast(this.activity, "lenovouser_register_error6");
					}
				} else {
					ResourceHelper.showToast(this.activity, "lenovouser_register_error6");
				}
			} catch (JSONException e) {
				Logger.error("PsLoginPhoneCodeActivity", "result:" + result);
				ResourceHelper.showToast(this.activity, "lenovouser_register_error6");
				return;
			}
		else
			ResourceHelper.showToast(this.activity, "lenovouser_register_error6");
	}

	@Override
	public void onPreExecute() {
		// The phone is captured on the UI thread before doInBackground reads it through getPhone.
		// This way, the background thread never reads the EditText directly.
		PsLoginPhoneCodeActivity.setPhone(
				this.activity,
				AccountTypeHelper.normalizePhone(PsLoginPhoneCodeActivity.getPhoneInput(this.activity).getText()
						.toString().trim()));
	}
}
