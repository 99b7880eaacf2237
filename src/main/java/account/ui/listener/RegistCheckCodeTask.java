/*
 * Sends the typed code for the +86 phone to ServerApi.checkCaptcha on a worker thread, where 0
 * means it matches. On the UI thread a match opens the third registration step with that code. Any
 * other result, including -203 for a failed request, shows an error toast and empties the code
 * field.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;

import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivitySecondStep;

/**
 * Checks the registration code (params[1]) sent to the phone (params[0]); a wrong code is
 * cleared for another try.
 */
public class RegistCheckCodeTask extends AsyncTask<String, Void, Integer> {
    public final RegistByPhoneActivitySecondStep activity;
    public String code;

    public RegistCheckCodeTask(RegistByPhoneActivitySecondStep activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(String... params) {
        // Kept in a field because onPostExecute hands it on to the third step.
        code = params[1];
        return ServerApi.checkCaptcha(activity, params[0], 1, code, "+86");
    }

    @Override
    public void onPostExecute(Integer result) {
        activity.checkTask = null;
        if (result == 0) {
            RegistByPhoneActivitySecondStep.startThirdStep(activity, code);
            return;
        }
        ResourceHelper.showToast(activity, "com_lenovo_lsf_error_uss_0105");
        activity.codeInput.setText("");
    }
}
