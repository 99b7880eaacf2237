/*
 * Checks the verification code for an account-name change off the UI thread. onPreExecute shows a
 * loading dialog and copies the trimmed input text into the activity's verify code. doInBackground
 * sends that code to the server with the new account name and the area code. onPostExecute closes
 * the dialog, clears the activity's resend-task reference, and then either advances to the next
 * step or shows a wrong-code toast.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.AccountTypeHelper;
import app.ui.util.LoadingDialog;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

public class CaptchaCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final UpdateAccountNameActivityStepThird activity;

    public CaptchaCheckTask(UpdateAccountNameActivityStepThird activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Void... args) {
        int result = ServerApi.checkCaptcha(activity, UpdateAccountNameActivityStepThird.getNewAccountName(activity), 4,
                UpdateAccountNameActivityStepThird.getVerifyCode(activity), AccountTypeHelper.getAreaCode());
        // Only a result of exactly 0 counts as valid. Every other value, including error codes, is
        // treated as a wrong code.
        boolean valid = true;
        if (result != 0) {
            valid = false;
        }
        return Boolean.valueOf(valid);
    }

    public void onPreExecute() {
        LoadingDialog.show(activity, ResourceHelper.getIdentifier(activity, "string", "com_lenovo_lsf_string_captcha_checking"));
        // This has to happen here, on the UI thread and before doInBackground, because the
        // background step reads the code back from the activity rather than from the view.
        UpdateAccountNameActivityStepThird.setVerifyCode(activity,
                UpdateAccountNameActivityStepThird.getInputView(activity).getText().toString().trim());
    }

    @Override
    public void onPostExecute(Boolean result) {
        LoadingDialog.dismiss();
        UpdateAccountNameActivityStepThird.setResendTask(activity, null);
        if (result.booleanValue()) {
            UpdateAccountNameActivityStepThird.startNextStep(activity);
            return;
        }
        ResourceHelper.showToastByKey(activity, "string_wrong_captcha");
    }
}
