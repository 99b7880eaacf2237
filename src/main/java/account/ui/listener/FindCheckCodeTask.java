/*
 * Verifies the password-reset code in the background and, on a match, moves the confirm screen to
 * its final step with that code.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ServerApi;

import com.lenovo.lsf.lenovoid.ui.FindPasswordConfirmActivity;

/**
 * Checks the reset code (params[1]) sent to the account (params[0]); a wrong code is cleared for
 * another try.
 */
public class FindCheckCodeTask extends AsyncTask<String, Void, Integer> {
    public final FindPasswordConfirmActivity activity;
    public String code;

    public FindCheckCodeTask(FindPasswordConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(String... params) {
        // The code is kept in a field because onPostExecute needs it to start the final step.
        code = params[1];
        return ServerApi.checkCaptcha(activity, params[0], 2, code, "+86");
    }

    @Override
    public void onPostExecute(Integer result) {
        activity.checkTask = null;
        // 0 is the only result treated as a match.
        if (result == 0) {
            FindPasswordConfirmActivity.startFinal(activity, code);
            return;
        }
        FindPasswordConfirmActivity.showError(activity, "USS-0105", null);
        activity.codeInput.setText("");
    }
}
