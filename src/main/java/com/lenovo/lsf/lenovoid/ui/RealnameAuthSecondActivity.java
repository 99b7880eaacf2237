/*
 * Requests a code for the account as soon as the screen opens, showing a loading dialog during a
 * background send, and watches the code field with RealnameCodeWatcher. submitCode posts the
 * account and code to realname/verify. On success it returns RESULT_OK and finishes; on failure
 * the callback handles the error and the screen stays open. Each server result is handled on the
 * UI thread before any view or callback is touched. The error pair is stored through the static
 * setters and shown by showError, while handleVerifyResult closes the loading dialog before
 * showing the pair it is given.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import account.ui.listener.RealnameAuthCallback;
import account.ui.listener.RealnameCallback2;
import account.ui.listener.RealnameCodeWatcher;
import account.ui.listener.RealnameHost;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.CaptchaView;
import app.ui.util.LoadingDialog;

/**
 * Second step of the real-name check: a code goes to the account (extra current_account) and its
 * six digits confirm the name and ID number of the first step.
 */
public class RealnameAuthSecondActivity extends BaseActivity {
    public String accountName;
    public EditText codeInput;
    public String errorCode;
    public String errorMessage;
    public CaptchaView infoDialog;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_code"));
        infoDialog = new CaptchaView(this);
        accountName = getIntent().getStringExtra("current_account");
        codeInput = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_common_input"));
        codeInput.addTextChangedListener(new RealnameCodeWatcher(this));
        // The sending dialog opens before the request thread starts, so it covers the whole send;
        // LoadingDialog.dialog is kept so it can be dismissed on failure.
        LoadingDialog.show(this, ResourceHelper.getResourceId(this, "string", "string_sending_captch"));
        loadingDialog = LoadingDialog.dialog;
        RealnameCallback2 callback = new RealnameCallback2(new RealnameHost(this));
        new Thread(() -> {
            // 2 and "+86" are passed as given, and the last three arguments are passed as null. A
            // result of 0 means the code was sent.
            int result = ServerApi.sendCaptcha(this, accountName, 2, "+86", null, null, null);
            runOnUiThread(() -> {
                // On 0 the confirm callback takes over; otherwise the dialog is closed before the
                // failure is reported.
                if (result == 0) {
                    callback.onConfirm();
                } else {
                    loadingDialog.dismiss();
                    callback.onFail(ussCode(result), null);
                }
            });
        }).start();
    }

    public static String getAccountName(RealnameAuthSecondActivity activity) {
        return activity.accountName;
    }

    public static EditText getCodeInput(RealnameAuthSecondActivity activity) {
        return activity.codeInput;
    }

    public static CaptchaView getInfoDialog(RealnameAuthSecondActivity activity) {
        return activity.infoDialog;
    }

    public static Dialog getLoadingDialog(RealnameAuthSecondActivity activity) {
        return activity.loadingDialog;
    }

    public static String setErrorCode(RealnameAuthSecondActivity activity, String code) {
        activity.errorCode = code;
        return code;
    }

    public static String setErrorMessage(RealnameAuthSecondActivity activity, String message) {
        activity.errorMessage = message;
        return message;
    }

    public static void showError(RealnameAuthSecondActivity activity) {
        activity.showFailure(activity.errorCode, activity.errorMessage);
    }

    /**
     * The static loading dialog is closed first so the failure is not shown behind it.
     */
    public static void handleVerifyResult(RealnameAuthSecondActivity activity, String code, String message) {
        LoadingDialog.dismiss();
        activity.showFailure(code, message);
    }

    /**
     * Sends the code for the account (POST realname/verify); the answer goes to
     * RealnameAuthCallback on the UI thread, and the check is done on success.
     */
    public static void submitCode(RealnameAuthSecondActivity activity, String account, String code) {
        // The loading dialog covers the verify request; this method dismisses it only on success,
        // before the confirm callback runs.
        LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "common_msg_loading"));
        new Thread(() -> {
            int result = ServerApi.postForCode(activity, "realname/verify", "account", account, "code", code);
            // A new callback is built for each submission on the worker thread and is used only
            // inside the UI-thread block.
            RealnameAuthCallback callback = new RealnameAuthCallback(activity);
            activity.runOnUiThread(() -> {
                if (result == 0) {
                    LoadingDialog.dismiss();
                    callback.onConfirm();
                    // RESULT_OK tells the caller that the real-name check is complete.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    callback.onFail(ussCode(result), null);
                }
            });
        }).start();
    }
}
