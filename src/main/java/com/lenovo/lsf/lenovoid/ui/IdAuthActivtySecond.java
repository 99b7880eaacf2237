package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;

/**
 * Second step of the identity check: the code that was sent. Its screen is not built yet.
 */
public class IdAuthActivtySecond extends BaseActivity {
    public String errorCode;
    public String errorMessage;
    public Dialog loadingDialog;

    public static String setErrorCode(IdAuthActivtySecond activity, String code) {
        activity.errorCode = code;
        return code;
    }

    public static String setErrorMessage(IdAuthActivtySecond activity, String message) {
        activity.errorMessage = message;
        return message;
    }

    public static Dialog getLoadingDialog(IdAuthActivtySecond activity) {
        return activity.loadingDialog;
    }

    public static void showErrorDialog(IdAuthActivtySecond activity) {
        activity.showFailure(activity.errorCode, activity.errorMessage);
    }
}
