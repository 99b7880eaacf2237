/*
 * Sends a phone captcha for account binding in the background and applies the server's result code
 * to the binding screen. onPreExecute reads the stored TgtData for the activity's account into
 * tgtData, and doInBackground sends it with the phone number and the pending account and name.
 * onPostExecute clears the activity's check-task reference, then branches on the code. 0 starts
 * the countdown, clears the activity's tgt data and captcha code, resets the dialog and hides the
 * voice view. 140 shows a dialog error, 160 offers a retry, and any other code is toasted as its
 * number.
 */
package account.ui.listener;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.AccountBindingRegistActivity;

public class AccountBindingCaptchaTask extends AsyncTask {

    public final AccountBindingRegistActivity activity;
    /**
     * Set on the UI thread in onPreExecute and read in doInBackground, so it must be filled before
     * the background call runs.
     */
    public String tgtData;

    public AccountBindingCaptchaTask(AccountBindingRegistActivity accountbindingregistactivity) {
        activity = accountbindingregistactivity;
    }

    /**
     * The watcher argument is ignored; this behaves exactly like the one-argument constructor.
     */
    public AccountBindingCaptchaTask(AccountBindingRegistActivity accountbindingregistactivity, BindingInputWatcher watcher) {
        this(accountbindingregistactivity);
    }

    public Object doInBackground(Object aobj[]) {
        // The result is cast to Integer in onPostExecute, so sendCaptcha must return an Integer
        // here or the cast fails.
        return ServerApi.sendCaptcha(activity, AccountBindingRegistActivity.getPhoneNumber(activity), 12, "+86", tgtData, AccountBindingRegistActivity.getPendingAccount(activity), AccountBindingRegistActivity.getPendingName(activity));
    }

    public void onPostExecute(Object obj) {
        Integer integer = (Integer) obj;
        // The reference is cleared before any branch, so the activity can start a new task
        // whichever result arrives.
        AccountBindingRegistActivity.setCheckTask(activity, null);
        Logger.d("AccountBindingRegistActivity", (new StringBuilder("checkImgCode result:")).append(integer).toString());
        if (integer.intValue() == 0) {
            AccountBindingRegistActivity.getCountdownTimer(activity).start();
            // Clearing the tgt data and captcha code after a successful send means the next
            // request reads TgtData again in onPreExecute.
            AccountBindingRegistActivity.setTgtData(activity, null);
            AccountBindingRegistActivity.setCaptchaCode(activity, null);
            AccountBindingRegistActivity.getCaptchaDialog(activity).reset();
            AccountBindingRegistActivity.getVoiceView(activity).setVisibility(View.INVISIBLE);
            return;
        }
        if (integer.intValue() == 140) {
            AccountBindingRegistActivity.getCaptchaDialog(activity).showError(140);
            return;
        }
        if (integer.intValue() == 160) {
            AccountBindingRegistActivity.getCaptchaDialog(activity).showRetry();
            // The retry listener gets this task, which holds the tgtData read for this attempt.
            AccountBindingRegistActivity.getCaptchaDialog(activity).setRetryListener(new CaptchaRetryListenerB(this));
            return;
        } else {
            // An unlisted code such as 150 shows a toast reading just "150".
            Toast.makeText(activity, (new StringBuilder()).append(integer).toString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void onPreExecute() {
        AccountStore accountstore = AccountStore.getInstance();
        AccountBindingRegistActivity accountbindingregistactivity = activity;
        tgtData = accountstore.getValue(accountbindingregistactivity, "TgtData", AccountBindingRegistActivity.getAccountName(accountbindingregistactivity));
    }
}
