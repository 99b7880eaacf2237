/*
 * Collects a mail address, a password and a code. The resend link sends a code to a valid address
 * through RegistEmailCodeTask and shows a 60-second countdown. The register button runs
 * RegistByEmailTask once the password is valid. codeTask and registTask act as in-flight markers,
 * so repeated taps start nothing while a task is stored. The tasks read the inputs, the realm and
 * the device values through the static accessors. When the page started for request 1000 answers
 * RESULT_OK, its data is passed back to this screen's caller and the screen closes; any other
 * answer keeps it open.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.ui.listener.EmailInputWatcher;
import account.ui.listener.PrivacyClickListener;
import account.ui.listener.RegistByEmailTask;
import account.ui.listener.RegistEmailCodeTask;
import app.auth.server.ResourceHelper;
import app.ui.util.DeviceInfo2;
import app.ui.util.VerifyCodeCountDownTimer;

/**
 * Registers a mail account, started from the login screen for request 7 (rid, appPackageName):
 * a code goes to the address, and address, password and code make the account, which signs in.
 * The done page answers request 1000 with ret, st and ttl, which go on to the login screen.
 */
public class RegistByEmailActivity extends BaseActivity {
    public EditText emailInput;
    public EditText passwordInput;
    public EditText captchaInput;
    public Button registerButton;
    /** The realm the new account signs in for. */
    public String accountName;
    public String serviceToken;
    /**
     * Device id from DeviceInfo2.getUuid, read once in onCreate and handed out by getDeviceId.
     */
    public String deviceId;
    /** The source sent with the registration (DeviceInfo2.getAppInfo). */
    public String deviceInfo;
    public ProgressDialog progressDialog;
    public RegistByEmailTask registTask;
    public RegistEmailCodeTask codeTask;
    public VerifyCodeCountDownTimer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_regist_email"));
        emailInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_account"));
        passwordInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_password"));
        captchaInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_common_input"));
        registerButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button"));
        TextView resendView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_resend"));
        // The realm comes from extra rid and is null when the caller sets none.
        accountName = getIntent().getStringExtra("rid");
        deviceId = DeviceInfo2.getUuid(this);
        deviceInfo = DeviceInfo2.getAppInfo(this);
        // A one-minute countdown on the resend view in one-second ticks, cancelled in onDestroy.
        countdownTimer = new VerifyCodeCountDownTimer(resendView, 60000, 1000, false, null);
        emailInput.addTextChangedListener(new EmailInputWatcher(this));
        // The privacy link is handled by PrivacyClickListener; openPage is the helper that opens
        // ServiceProtocolActivity for a given key.
        findViewById(ResourceHelper.getIdentifier(this, "id", "tv_provicy")).setOnClickListener(new PrivacyClickListener(this));
        resendView.setOnClickListener(v -> {
            String email = emailInput.getText().toString().trim();
            // The address is checked before a task is started, so no code request goes out for an
            // address that isEmail rejects.
            if (!ResourceHelper.isEmail(email)) {
                ResourceHelper.showAccountError(this);
            } else if (codeTask == null) {
                codeTask = new RegistEmailCodeTask(this);
                codeTask.execute(email);
            }
        });
        registerButton.setOnClickListener(v -> {
            // Only the password is checked here; the mail and the code go to the task as typed.
            if (!ResourceHelper.isPasswordValid(passwordInput.getText().toString())) {
                ResourceHelper.showToast(this, "lenovouser_login_error4");
            } else if (registTask == null) {
                registTask = new RegistByEmailTask(this);
                registTask.execute();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to request 1000 is passed on; a cancelled or other result
        // leaves this screen open so the user can try again.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so that no tick reaches the view after the activity is gone.
        countdownTimer.cancel();
        super.onDestroy();
    }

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

    /**
     * True while a registration task is stored; it turns false only through setRegistTask.
     */
    public static boolean isBusy(RegistByEmailActivity activity) {
        return activity.registTask != null;
    }

    public static void onEmailChanged(RegistByEmailActivity activity, String text) {
        // Empty text disables the button; any other text enables it, including text made only of
        // spaces.
        activity.registerButton.setEnabled(!"".equals(text));
    }

    /**
     * After a failed registration the captcha must be typed again.
     */
    public static void resetState(RegistByEmailActivity activity) {
        // Only the code field is cleared; the mail address and password stay as typed.
        activity.captchaInput.setText("");
    }

    public static void openPage(RegistByEmailActivity activity, View view, String key) {
        Intent intent = new Intent(activity, ServiceProtocolActivity.class);
        // The key is used as both the extra name and its value, so the opened page can test
        // whether that key is present.
        intent.putExtra(key, key);
        // SINGLE_TOP reuses an instance that is already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
