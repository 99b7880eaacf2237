/*
 * Runs account/check and then captcha/send (type 1, no area code) for a mail address on a worker
 * thread. The send happens only when the address is unknown to the server. On the UI thread a sent
 * code starts the activity's countdown, and failures end in a toast.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;

import com.lenovo.lsf.lenovoid.ui.RegistByEmailActivity;

/**
 * Sends the registration code to a mail address not registered yet (params[0]) and starts the
 * countdown; a registered address shows string_email_registered.
 */
public class RegistEmailCodeTask extends AsyncTask<String, Void, Integer> {
    public final RegistByEmailActivity activity;

    public RegistEmailCodeTask(RegistByEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(String... params) {
        int code = ServerApi.checkAccount(activity, params[0]);
        // 0 from account/check means the address exists and is turned into -1, keeping 0 for a
        // sent code; 103 (not registered) goes on to captcha/send.
        if (code != 103) {
            return code == 0 ? -1 : code;
        }
        return ServerApi.sendCaptcha(activity, params[0], 1, null, null, null, null);
    }

    @Override
    public void onPostExecute(Integer code) {
        // Released before the result is handled, on every outcome.
        activity.codeTask = null;
        if (code == 0) {
            activity.countdownTimer.start();
        } else if (code == -1) {
            ResourceHelper.showToast(activity, "string_email_registered");
        } else {
            ResourceHelper.showToast(activity, "lenovouser_register_error6");
        }
    }
}
