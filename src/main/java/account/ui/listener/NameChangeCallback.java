package account.ui.listener;

import app.ui.util.CaptchaView;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

/**
 * The voice code for the new account name is requested behind an image captcha: once it is
 * solved, the request goes out with it.
 */
public class NameChangeCallback implements CaptchaView.Listener {
    public final UpdateAccountNameActivityStepThird activity;

    public NameChangeCallback(UpdateAccountNameActivityStepThird activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptcha(String captchaId, String captchaCode) {
        UpdateAccountNameActivityStepThird.startModifyTask(activity, captchaId, captchaCode);
    }
}
