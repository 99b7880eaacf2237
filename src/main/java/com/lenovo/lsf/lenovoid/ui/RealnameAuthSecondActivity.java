package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.widget.EditText;

import account.ui.listener.RealnameAuthCallback;
import app.auth.server.ServerApi;
import app.ui.util.CaptchaView;
import app.ui.util.LoadingDialog;

/**
 * Second step of the real-name check: the six-digit code sent to the account. Its screen is not
 * built yet; these members serve its watcher and callbacks.
 */
public class RealnameAuthSecondActivity extends BaseActivity {
    public String accountName;
    public EditText codeInput;
    public String errorCode;
    public String errorMessage;
    public CaptchaView infoDialog;
    public Dialog loadingDialog;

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

    public static void handleVerifyResult(RealnameAuthSecondActivity activity, String code, String message) {
        LoadingDialog.dismiss();
        activity.showFailure(code, message);
    }

    /**
     * Sends the code for the account (POST realname/verify); the answer goes to
     * RealnameAuthCallback on the UI thread.
     */
    public static void submitCode(RealnameAuthSecondActivity activity, String account, String code) {
        new Thread(() -> {
            int result = ServerApi.postForCode(activity, "realname/verify", "account", account, "code", code);
            RealnameAuthCallback callback = new RealnameAuthCallback(activity);
            activity.runOnUiThread(() -> {
                if (result == 0) {
                    callback.onConfirm();
                } else {
                    callback.onFail(String.valueOf(result), null);
                }
            });
        }).start();
    }
}
