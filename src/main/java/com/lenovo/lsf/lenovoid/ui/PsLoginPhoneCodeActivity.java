/*
 * Fills the phone field from extra uName and wires a resend link with a 60-second countdown. It
 * then clicks that link at once, so a code is requested as soon as the screen opens. Sending and
 * login run in tasks that reach the activity through the static accessors. sendTask doubles as the
 * in-flight marker, so startSendCode starts a send only while no task is stored. The countdown is
 * cancelled in onDestroy so it stops driving the resend view once the screen is gone.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import account.ui.listener.PhoneCodeLoginTask;
import account.ui.listener.PhoneCodeWatcher;
import account.ui.listener.SendCodeClickListener;
import account.ui.listener.SendPhoneCodeTask;
import app.auth.server.ResourceHelper;
import app.ui.util.CaptchaView;
import app.ui.util.VerifyCodeCountDownTimer;

/**
 * Login by SMS code for the phone number uName: the code is sent on opening, and the six digits
 * typed sign in. token and code carry the solved image captcha for the next send. Answers with
 * ret, st, ttl and name as PsLoginCommonActivity does.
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
    public EditText codeInput;
    public PhoneCodeLoginTask loginTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_login_phone_code"));
        phoneInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_phone"));
        codeInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_common_input"));
        resendView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_resend"));
        phoneInput.setText(getIntent().getStringExtra("uName"));
        errorDialog = new CaptchaView(this);
        // 60000 ms in total with 1000 ms ticks: the resend view counts down one second at a time
        // for a minute. The false and null arguments are passed as they are.
        countdownTimer = new VerifyCodeCountDownTimer(resendView, 60000, 1000, false, null);
        resendView.setOnClickListener(new SendCodeClickListener(this));
        codeInput.addTextChangedListener(new PhoneCodeWatcher(this));
        // performClick runs SendCodeClickListener as if the user had tapped resend, so the first
        // code goes out without any user action.
        resendView.performClick();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so that no further tick updates the view of a destroyed
        // activity.
        countdownTimer.cancel();
        super.onDestroy();
    }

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

    /**
     * True while a send task is stored; it turns false only when the task is cleared through
     * setSendTask.
     */
    public static boolean isSending(PsLoginPhoneCodeActivity activity) {
        return activity.sendTask != null;
    }

    /**
     * The null check means that two calls made before the task is cleared start only one
     * SendPhoneCodeTask.
     */
    public static void startSendCode(PsLoginPhoneCodeActivity activity) {
        if (activity.sendTask == null) {
            activity.sendTask = new SendPhoneCodeTask(activity);
            activity.sendTask.execute();
        }
    }
}
