/*
 * Restarts the identity screen's check once the image captcha is solved.
 */
package account.ui.listener;

import app.ui.util.CaptchaView;

import com.lenovo.lsf.lenovoid.ui.IdAuthActivty;

/**
 * Repeats the identity check's code request for the same account, with the solved image captcha.
 */
public class ImgCodeRetryCallback implements CaptchaView.Listener {
    public final ImgCodeCheckTask task;

    public ImgCodeRetryCallback(ImgCodeCheckTask task) {
        this.task = task;
    }

    @Override
    public void onCaptcha(String captchaId, String captchaCode) {
        IdAuthActivty activity = task.activity;
        // The captcha id and text are stored on the activity through setPhoneNum and setSignature
        // before the new task runs.
        IdAuthActivty.setPhoneNum(activity, captchaId);
        IdAuthActivty.setSignature(activity, captchaCode);
        // Nothing starts while a check is pending; the new task gets the image code of the task
        // that asked.
        if (activity.checkTask == null) {
            IdAuthActivty.setCheckTask(activity, new ImgCodeCheckTask(activity)).execute(ImgCodeCheckTask.getImageCode(task));
        }
    }
}
