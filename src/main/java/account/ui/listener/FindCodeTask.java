/*
 * Checks the account and then requests the reset code, reporting the outcome on the find-password
 * screen.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;

import com.lenovo.lsf.lenovoid.ui.FindPasswordActivity;

/**
 * Sends the reset code to an existing account (params[0]); an unknown one shows
 * com_lenovo_lsf_psauthen_error3.
 */
public class FindCodeTask extends AsyncTask<String, Void, Integer> {
    public final FindPasswordActivity activity;
    public String account;

    public FindCodeTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(String... params) {
        // Saved for onPostExecute, which passes it to the confirm step.
        account = params[0];
        int code = ServerApi.checkAccount(activity, account);
        // The code goes out only when checkAccount returns 0; any other value is returned as is,
        // so 103 from the check reaches onPostExecute unchanged.
        return code != 0 ? code : ServerApi.sendCaptcha(activity, account, 2, "+86", null, null, null);
    }

    @Override
    public void onPostExecute(Integer code) {
        activity.codeTask = null;
        if (code == 0) {
            FindPasswordActivity.startConfirm(activity, account);
        } else if (code == 103) {
            ResourceHelper.showToast(activity, "com_lenovo_lsf_psauthen_error3");
        } else {
            // Every other nonzero result, from either call, shows this same toast.
            ResourceHelper.showToast(activity, "lenovouser_register_error6");
        }
    }
}
