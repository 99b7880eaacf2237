/*
 * Requests a captcha for the activity's phone number in the background and routes the returned
 * code in onPostExecute. The first two strings passed to execute are forwarded unchanged as the
 * last two arguments of the server call.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.LoadingDialog;

import com.lenovo.lsf.lenovoid.ui.IncludeAreaCodeActivity;

public class CaptchaRequestTask extends AsyncTask<String, Void, Integer> {
    public final IncludeAreaCodeActivity activity;

    public CaptchaRequestTask(IncludeAreaCodeActivity activity) {
        this.activity = activity;
    }

    public Integer doInBackground(String... params) {
        // params must hold at least two elements. With fewer, indexing params[1] throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        return Integer.valueOf(ServerApi.requestCaptcha(activity, IncludeAreaCodeActivity.getPhoneNumber(activity), 2, "+86", null, params[0], params[1]));
    }

    public void onPostExecute(Integer errorCode) {
        // The loading dialog is dismissed only while the activity is not finishing. The task
        // reference is cleared in both cases.
        if (!activity.isFinishing()) {
            LoadingDialog.dismiss();
        }
        IncludeAreaCodeActivity.setCaptchaTask(activity, null);
        // On 0 the sent-code handler runs and the captcha dialog closes. On 140 the dialog shows
        // an error. On 160 the dialog reopens with a retry listener that wraps this task. On 135,
        // and on any other code, a toast is shown.
        if (errorCode == 0) {
            IncludeAreaCodeActivity.onCaptchaSent(activity, IncludeAreaCodeActivity.getPhoneNumber(activity));
            IncludeAreaCodeActivity.getCaptchaDialog(activity).dismiss();
        } else if (errorCode == 140) {
            IncludeAreaCodeActivity.getCaptchaDialog(activity).showError(errorCode);
        } else if (errorCode == 135) {
            ResourceHelper.showToastByKey(activity, "string_invalid_param_request");
        } else if (errorCode == 160) {
            IncludeAreaCodeActivity.getCaptchaDialog(activity).show();
            IncludeAreaCodeActivity.getCaptchaDialog(activity).setOnRetryListener(new CaptchaRetryListener(this));
        } else {
            ResourceHelper.showToastByKey(activity, "string_failed_get_captcha");
        }
    }

}
