/*
 * Requests a captcha for the new account name in the third step of renaming an account.
 * onPreExecute looks up the stored TgtData keyed by the current account name. doInBackground sends
 * that value with the new name and the activity's pending account and name. onPostExecute
 * dismisses the shared loading dialog, clears the activity's task reference and handles the code.
 * 0 clears the pending fields, resets the captcha view, starts the countdown and hides the voice
 * view. 160 offers a retry, 140 shows an error, and any other code shows a failed-to-get-captcha
 * message.
 */
package account.ui.listener;

import android.os.AsyncTask;
import android.view.View;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.util.LoadingDialog;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

public class CaptchaSendTask extends AsyncTask {

    public final UpdateAccountNameActivityStepThird activity;
    /**
     * Filled in onPreExecute before the background send reads it.
     */
    public String tgtData;

    public CaptchaSendTask(UpdateAccountNameActivityStepThird updateaccountnameactivitystepthird) {
        activity = updateaccountnameactivitystepthird;
    }

    public CaptchaSendTask(UpdateAccountNameActivityStepThird updateaccountnameactivitystepthird, SixDigitTextWatcher watcher) {
        this(updateaccountnameactivitystepthird);
    }

    public Object doInBackground(Object aobj[]) {
        // The captcha goes to the new name, but tgtData was looked up under the current account
        // name.
        return ServerApi.sendCaptcha(activity, UpdateAccountNameActivityStepThird.getNewAccountName(activity), 4, "+86", tgtData, activity.pendingAccount, activity.pendingName);
    }

    public void onPostExecute(Object obj) {
        Integer integer = (Integer) obj;
        LoadingDialog.dismiss();
        UpdateAccountNameActivityStepThird.setGetCodeTask(activity, null);
        if (integer.intValue() == 0) {
            // The pending values are cleared only on success, so a retry after 140 or 160 sends
            // the same ones again.
            activity.pendingAccount = null;
            activity.pendingName = null;
            UpdateAccountNameActivityStepThird.getCaptchaView(activity).reset();
            UpdateAccountNameActivityStepThird.getCountdownTimer(activity).start();
            UpdateAccountNameActivityStepThird.getVoiceView(activity).setVisibility(View.INVISIBLE);
        } else if (integer.intValue() == 160) {
            UpdateAccountNameActivityStepThird.getCaptchaView(activity).showRetry();
            // CaptchaRetryListenerA receives this task, including the tgtData already read.
            UpdateAccountNameActivityStepThird.getCaptchaView(activity).setRetryListener(new CaptchaRetryListenerA(this));
        } else if (integer.intValue() == 140) {
            UpdateAccountNameActivityStepThird.getCaptchaView(activity).showError(140);
        } else {
            ResourceHelper.showErrorMessage(activity, "string_failed_get_captcha");
        }
    }

    public void onPreExecute() {
        AccountStore accountstore = AccountStore.getInstance();
        UpdateAccountNameActivityStepThird updateaccountnameactivitystepthird = activity;
        tgtData = accountstore.getValue(updateaccountnameactivitystepthird, "TgtData", UpdateAccountNameActivityStepThird.getCurrentAccount(updateaccountnameactivitystepthird));
    }
}
