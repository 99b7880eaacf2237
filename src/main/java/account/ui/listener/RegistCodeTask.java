/*
 * Registers a phone in two server calls on a worker thread: account/check first, then captcha/send
 * with type 1 and area code +86, only when the check reports the account does not exist. On the UI
 * thread, a sent code opens the second step with the phone, an existing account gets its own
 * toast, and every other result gets a general error.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;

import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivity;

/**
 * Sends the registration code to a phone not registered yet (params[0]); a registered phone
 * shows lenovouser_register_error3.
 */
public class RegistCodeTask extends AsyncTask<String, Void, Integer> {
    public final RegistByPhoneActivity activity;
    public String phone;

    public RegistCodeTask(RegistByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(String... params) {
        phone = params[0];
        int code = ServerApi.checkAccount(activity, phone);
        // 103 means not registered. 0 (already registered) becomes -1 so it cannot be mistaken for
        // the 0 of a sent code. Other values, e.g. -203 for a failed request, pass through as
        // errors.
        if (code != 103) {
            return code == 0 ? -1 : code;
        }
        return ServerApi.sendCaptcha(activity, phone, 1, "+86", null, null, null);
    }

    @Override
    public void onPostExecute(Integer code) {
        activity.busy = false;
        if (code == 0) {
            RegistByPhoneActivity.startSecondStep(activity, phone);
        } else if (code == -1) {
            ResourceHelper.showToast(activity, "lenovouser_register_error3");
        } else {
            ResourceHelper.showToast(activity, "lenovouser_register_error6");
        }
    }
}
