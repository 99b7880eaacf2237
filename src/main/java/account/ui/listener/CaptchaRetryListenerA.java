package account.ui.listener;

import app.ui.util.CaptchaView;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

/**
 * The solved image captcha goes with the next send of the code for the new account name.
 */
public class CaptchaRetryListenerA implements CaptchaView.Listener {
    public final CaptchaSendTask task;

    public CaptchaRetryListenerA(CaptchaSendTask task) {
        this.task = task;
    }

    @Override
    public void onCaptcha(String captchaId, String captchaCode) {
        task.activity.pendingAccount = captchaId;
        task.activity.pendingName = captchaCode;
        UpdateAccountNameActivityStepThird.requestVerifyCode(task.activity);
    }
}
