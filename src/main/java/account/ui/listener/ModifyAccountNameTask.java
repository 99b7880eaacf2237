/*
 * Asks the server for a voice call carrying the code for the new account name and shows the
 * outcome in the screen's captcha view. The request uses the activity's new name and the captcha
 * id and text passed to execute. onPostExecute first clears the screen's name task so another
 * request may follow, then picks one of four outcomes by the result code.
 */
package account.ui.listener;

import android.os.AsyncTask;
import android.view.View;

import app.auth.server.ServerApi;
import app.ui.util.CaptchaView;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

/**
 * Requests a voice call with the code for the new account name; execute takes the solved image
 * captcha's id and text. 1 the call is placed, 0 asked too often, 20020 the captcha was wrong.
 */
public class ModifyAccountNameTask extends AsyncTask<String, Void, Integer> {
    public final UpdateAccountNameActivityStepThird activity;

    public ModifyAccountNameTask(UpdateAccountNameActivityStepThird activity) {
        this.activity = activity;
    }

    /**
     * Takes an ignored Void and delegates to the one-argument constructor.
     */
    public ModifyAccountNameTask(UpdateAccountNameActivityStepThird activity, Void unused) {
        this(activity);
    }

    @Override
    public Integer doInBackground(String... params) {
        return ServerApi.requestVoiceCode(activity, UpdateAccountNameActivityStepThird.getNewAccountName(activity),
                params[0], params[1], 4);
    }

    @Override
    public void onPostExecute(Integer result) {
        // Cleared before the switch so that every branch, the captcha error included, leaves the
        // screen free to ask again.
        UpdateAccountNameActivityStepThird.setNameTask(activity, null);
        Logger.debug("UpdateAccountNameActivityStepThird", "voicecode:" + result);
        switch (result) {
            case 1:
                // On 1 the view is reset and shows the voice code subtitle, the countdown starts
                // and the voice option is hidden with INVISIBLE.
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).reset();
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).setMessage(CaptchaView.MODE_MESSAGE, "string_voice_code_subtitle");
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).show();
                UpdateAccountNameActivityStepThird.getCountdownTimer(activity).start();
                UpdateAccountNameActivityStepThird.getVoiceView(activity).setVisibility(View.INVISIBLE);
                return;
            case 20020:
                // 20020 shows error 140 in the captcha view without resetting it.
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).showError(140);
                return;
            case 0:
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).reset();
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).setMessage(CaptchaView.MODE_MESSAGE, "avatartoo_often");
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).show();
                return;
            default:
                // Any code other than 1, 20020 and 0 shows the voice code failure message.
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).reset();
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).setMessage(CaptchaView.MODE_MESSAGE, "string_voice_code_fail_msg");
                UpdateAccountNameActivityStepThird.getCaptchaView(activity).show();
        }
    }
}
