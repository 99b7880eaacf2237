package com.lenovo.lsf.lenovoid.ui;

import android.widget.EditText;
import android.widget.TextView;

import account.ui.listener.SendPhoneCodeTask;
import app.ui.util.CaptchaView;
import app.ui.util.VerifyCodeCountDownTimer;

/**
 * Login by SMS code. token and code carry the solved image captcha for the next send. Its screen
 * is not built yet; these members serve SendPhoneCodeTask and SendCodeClickListener.
 */
public class PsLoginPhoneCodeActivity extends BaseActivity {
    public EditText phoneInput;
    public TextView resendView;
    public String phone;
    public String token;
    public String code;
    public CaptchaView errorDialog;
    public VerifyCodeCountDownTimer countdownTimer;
    public SendPhoneCodeTask sendTask;

    public static EditText getPhoneInput(PsLoginPhoneCodeActivity activity) {
        return activity.phoneInput;
    }

    public static TextView getResendView(PsLoginPhoneCodeActivity activity) {
        return activity.resendView;
    }

    public static String getPhone(PsLoginPhoneCodeActivity activity) {
        return activity.phone;
    }

    public static String setPhone(PsLoginPhoneCodeActivity activity, String phone) {
        activity.phone = phone;
        return phone;
    }

    public static CaptchaView getErrorDialog(PsLoginPhoneCodeActivity activity) {
        return activity.errorDialog;
    }

    public static VerifyCodeCountDownTimer getCountdownTimer(PsLoginPhoneCodeActivity activity) {
        return activity.countdownTimer;
    }

    public static SendPhoneCodeTask setSendTask(PsLoginPhoneCodeActivity activity, SendPhoneCodeTask task) {
        activity.sendTask = task;
        return task;
    }

    public static boolean isSending(PsLoginPhoneCodeActivity activity) {
        return activity.sendTask != null;
    }

    public static void startSendCode(PsLoginPhoneCodeActivity activity) {
        if (activity.sendTask == null) {
            activity.sendTask = new SendPhoneCodeTask(activity);
            activity.sendTask.execute();
        }
    }
}
