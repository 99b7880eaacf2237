package account.ui.listener;

import app.ui.util.CaptchaView;

import com.lenovo.lsf.lenovoid.ui.PsLoginPhoneCodeActivity;

/**
 * Sends the login SMS code again, with the solved image captcha as t and code.
 */
public class SendRetryCallback implements CaptchaView.Listener {
    public final SendPhoneCodeTask task;

    public SendRetryCallback(SendPhoneCodeTask task) {
        this.task = task;
    }

    @Override
    public void onCaptcha(String captchaId, String captchaCode) {
        task.activity.token = captchaId;
        task.activity.code = captchaCode;
        PsLoginPhoneCodeActivity.startSendCode(task.activity);
    }
}
