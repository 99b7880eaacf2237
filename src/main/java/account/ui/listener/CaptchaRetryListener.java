/*
 * Starts a fresh code request on the area-code screen once the image captcha is solved.
 */
package account.ui.listener;

import app.ui.util.CaptchaView;

import com.lenovo.lsf.lenovoid.ui.IncludeAreaCodeActivity;

/**
 * Requests the login code again, with the solved image captcha.
 */
public class CaptchaRetryListener implements CaptchaView.Listener {
    public final CaptchaRequestTask task;

    public CaptchaRetryListener(CaptchaRequestTask task) {
        this.task = task;
    }

    @Override
    public void onCaptcha(String captchaId, String captchaCode) {
        IncludeAreaCodeActivity activity = task.activity;
        // A request already running is left alone; setCaptchaTask returns the new task, which runs
        // with the captcha id and then its text.
        if (activity.captchaTask == null) {
            IncludeAreaCodeActivity.setCaptchaTask(activity, new CaptchaRequestTask(activity)).execute(captchaId, captchaCode);
        }
    }
}
