/*
 * Resends the binding check on the binding registration screen after the image captcha is solved.
 */
package account.ui.listener;

import app.ui.util.CaptchaView;

import com.lenovo.lsf.lenovoid.ui.AccountBindingRegistActivity;

/**
 * Sends the binding code again, with the solved image captcha.
 */
public class CaptchaRetryListenerB implements CaptchaView.Listener {
    public final AccountBindingCaptchaTask task;

    public CaptchaRetryListenerB(AccountBindingCaptchaTask task) {
        this.task = task;
    }

    @Override
    public void onCaptcha(String captchaId, String captchaCode) {
        AccountBindingRegistActivity activity = task.activity;
        // The id and text go onto the activity first, because execute below is given no arguments.
        AccountBindingRegistActivity.setCaptchaId(activity, captchaId);
        AccountBindingRegistActivity.setCaptchaCode(activity, captchaCode);
        // No second check starts while checkTask is set.
        if (activity.checkTask == null) {
            AccountBindingRegistActivity.setCheckTask(activity, new AccountBindingCaptchaTask(activity)).execute();
        }
    }
}
