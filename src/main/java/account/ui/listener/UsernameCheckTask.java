/*
 * Checks a username with the server for the safe-mail or phone-binding screen. onPreExecute shows
 * a loading dialog, doInBackground calls ServerApi.checkUsername with the first argument, and
 * onPostExecute either opens the binding prompt or closes the dialog and shows a toast chosen by
 * the result code.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.LoadingDialog;

import com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity;

public class UsernameCheckTask extends
	AsyncTask<String, Integer, Integer> {

	public final SetSafemailOrBindPhoneNumActivity activity;

	public UsernameCheckTask(SetSafemailOrBindPhoneNumActivity setSafemailOrBindPhoneNumActivity){
		this.activity = setSafemailOrBindPhoneNumActivity;
	}

	@Override
	public Integer doInBackground(String... args) {
		return ServerApi.checkUsername(activity, args[0]);
	}

	@Override
	public void onPostExecute(Integer integer) {
		SetSafemailOrBindPhoneNumActivity.setUsernameTask(activity, (UsernameCheckTask) null);
		// Code 103 returns before LoadingDialog.dismiss, so the loading dialog stays open while
		// the binding prompt is shown.
		if (integer.intValue() == 103) {
			SetSafemailOrBindPhoneNumActivity.showBindingPrompt(activity);
			return;
		}

		// For every other code the dialog is closed first. Then 0 shows the username-exists toast,
		// 100 shows the wrong-pattern toast, and any other code shows a generic error toast.
		LoadingDialog.dismiss();
		if (integer.intValue() == 0) {
			ResourceHelper.showToast(activity, "string_username_has_exist");
		} else if (integer.intValue() == 100) {
			ResourceHelper.showToast(activity, "string_account_pattern_is_wrong");
		} else {
			ResourceHelper.showToast(activity, "lenovouser_login_error23");
		}
	}

	@Override
	public void onPreExecute() {
		LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "string_sending_captch"));
	}
}
