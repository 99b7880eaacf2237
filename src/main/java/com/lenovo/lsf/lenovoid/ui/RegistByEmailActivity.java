package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.RegistByEmailTask;

/**
 * Registers a mail account, started from the login screen for request 7 (rid, appPackageName).
 * Its screen is not built yet; these members serve RegistByEmailTask and its listeners.
 */
public class RegistByEmailActivity extends BaseActivity {
    public EditText emailInput;
    public EditText passwordInput;
    public EditText captchaInput;
    public Button registerButton;
    /** The realm the new account signs in for. */
    public String accountName;
    public String serviceToken;
    public String deviceId;
    /** The source sent with the registration (DeviceInfo2.getAppInfo). */
    public String deviceInfo;
    public ProgressDialog progressDialog;
    public RegistByEmailTask registTask;

    public static EditText getEmailInput(RegistByEmailActivity activity) {
        return activity.emailInput;
    }

    public static EditText getPasswordInput(RegistByEmailActivity activity) {
        return activity.passwordInput;
    }

    public static EditText getCaptchaInput(RegistByEmailActivity activity) {
        return activity.captchaInput;
    }

    public static String getAccountName(RegistByEmailActivity activity) {
        return activity.accountName;
    }

    public static String getServiceToken(RegistByEmailActivity activity) {
        return activity.serviceToken;
    }

    public static String getDeviceId(RegistByEmailActivity activity) {
        return activity.deviceId;
    }

    public static ProgressDialog getProgressDialog(RegistByEmailActivity activity) {
        return activity.progressDialog;
    }

    public static ProgressDialog setProgressDialog(RegistByEmailActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    public static RegistByEmailTask setRegistTask(RegistByEmailActivity activity, RegistByEmailTask task) {
        activity.registTask = task;
        return task;
    }

    public static boolean isBusy(RegistByEmailActivity activity) {
        return activity.registTask != null;
    }

    public static void onEmailChanged(RegistByEmailActivity activity, String text) {
        activity.registerButton.setEnabled(!"".equals(text));
    }

    /**
     * After a failed registration the captcha must be typed again.
     */
    public static void resetState(RegistByEmailActivity activity) {
        activity.captchaInput.setText("");
    }

    public static void openPage(RegistByEmailActivity activity, View view, String key) {
        Intent intent = new Intent(activity, ServiceProtocolActivity.class);
        intent.putExtra(key, key);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
