package com.lenovo.lsf.lenovoid.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.ui.listener.AccountBindingCaptchaTask;
import account.ui.listener.VoiceCodeTask;
import app.ui.util.CaptchaView;
import app.ui.util.LoadingDialog;
import app.ui.util.VerifyCodeCountDownTimer;

/**
 * Registers a new account to bind a third-party login to: the phone number gets a code (SMS or
 * voice call), behind an image captcha when the server asks for one. Its screen is not built yet;
 * these members serve its tasks and listeners.
 */
public class AccountBindingRegistActivity extends BaseActivity {
    public EditText accountInput;
    public Button submitButton;
    public TextView voiceCodeView;
    public String accountName;
    public String phoneNumber;
    public String tgtData;
    public String captchaId;
    public String captchaCode;
    public CaptchaView captchaDialog;
    public CaptchaView infoDialog;
    public VerifyCodeCountDownTimer countdownTimer;
    public AccountBindingCaptchaTask checkTask;
    public VoiceCodeTask voiceCodeTask;

    public static EditText getAccountInput(AccountBindingRegistActivity activity) {
        return activity.accountInput;
    }

    public static Button getSubmitButton(AccountBindingRegistActivity activity) {
        return activity.submitButton;
    }

    public static TextView getVoiceCodeView(AccountBindingRegistActivity activity) {
        return activity.voiceCodeView;
    }

    public static TextView getVoiceView(AccountBindingRegistActivity activity) {
        return activity.voiceCodeView;
    }

    public static String getAccountName(AccountBindingRegistActivity activity) {
        return activity.accountName;
    }

    public static String getPhoneNumber(AccountBindingRegistActivity activity) {
        return activity.phoneNumber;
    }

    /** The id of the solved image captcha. */
    public static String getPendingAccount(AccountBindingRegistActivity activity) {
        return activity.captchaId;
    }

    /** The text of the solved image captcha. */
    public static String getPendingName(AccountBindingRegistActivity activity) {
        return activity.captchaCode;
    }

    public static String setCaptchaId(AccountBindingRegistActivity activity, String id) {
        activity.captchaId = id;
        return id;
    }

    public static String setCaptchaCode(AccountBindingRegistActivity activity, String code) {
        activity.captchaCode = code;
        return code;
    }

    public static String setTgtData(AccountBindingRegistActivity activity, String tgt) {
        activity.tgtData = tgt;
        return tgt;
    }

    public static CaptchaView getCaptchaDialog(AccountBindingRegistActivity activity) {
        return activity.captchaDialog;
    }

    public static CaptchaView getInfoDialog(AccountBindingRegistActivity activity) {
        return activity.infoDialog;
    }

    public static VerifyCodeCountDownTimer getCountdownTimer(AccountBindingRegistActivity activity) {
        return activity.countdownTimer;
    }

    public static VerifyCodeCountDownTimer getTimer(AccountBindingRegistActivity activity) {
        return activity.countdownTimer;
    }

    public static AccountBindingCaptchaTask setCheckTask(AccountBindingRegistActivity activity, AccountBindingCaptchaTask task) {
        activity.checkTask = task;
        return task;
    }

    public static VoiceCodeTask setVoiceCodeTask(AccountBindingRegistActivity activity, VoiceCodeTask task) {
        activity.voiceCodeTask = task;
        return task;
    }

    public static void handleVerifyResult(AccountBindingRegistActivity activity, String code, String message) {
        LoadingDialog.dismiss();
        activity.showFailure(code, message);
    }
}
