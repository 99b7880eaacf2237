package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.AccountCheckTask;
import account.ui.listener.CaptchaRequestTask;
import app.ui.util.CaptchaView;

/**
 * Overseas login by account with area code, started from the login screen for request 9 (rid,
 * CallPackageName, appPackageName, appSign). The next pages answer that request in its place.
 * Its screen is not built yet; these members serve its tasks and listeners.
 */
public class IncludeAreaCodeActivity extends BaseActivity {
    public EditText accountInput;
    public Button nextButton;
    public View clearIcon;
    public View inputLayout;
    public String areaCode;
    public String phoneNumber;
    public CaptchaView captchaDialog;
    public AccountCheckTask accountCheckTask;
    public CaptchaRequestTask captchaTask;

    public static EditText getAccountInput(IncludeAreaCodeActivity activity) {
        return activity.accountInput;
    }

    public static Button getNextButton(IncludeAreaCodeActivity activity) {
        return activity.nextButton;
    }

    public static View getClearIcon(IncludeAreaCodeActivity activity) {
        return activity.clearIcon;
    }

    public static View getInputLayout(IncludeAreaCodeActivity activity) {
        return activity.inputLayout;
    }

    public static String getPhoneNumber(IncludeAreaCodeActivity activity) {
        return activity.phoneNumber;
    }

    public static CaptchaView getCaptchaDialog(IncludeAreaCodeActivity activity) {
        return activity.captchaDialog;
    }

    public static AccountCheckTask setAccountCheckTask(IncludeAreaCodeActivity activity, AccountCheckTask task) {
        activity.accountCheckTask = task;
        return task;
    }

    public static CaptchaRequestTask setCaptchaTask(IncludeAreaCodeActivity activity, CaptchaRequestTask task) {
        activity.captchaTask = task;
        return task;
    }

    /**
     * The account exists: its password is asked next.
     */
    public static void startNextStep(IncludeAreaCodeActivity activity, String areaCode, String account) {
        Intent intent = new Intent(activity, PsLoginCommonActivity.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("type", "email");
        intent.putExtra("areacode", areaCode);
        intent.putExtra("uName", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A login code went to the phone: it is asked next.
     */
    public static void onCaptchaSent(IncludeAreaCodeActivity activity, String phone) {
        Intent intent = new Intent(activity, PsLoginPhoneCodeActivity.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("uName", phone);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
