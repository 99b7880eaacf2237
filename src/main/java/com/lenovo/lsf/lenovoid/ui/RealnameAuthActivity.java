package com.lenovo.lsf.lenovoid.ui;

import app.ui.util.CaptchaView;

/**
 * First step of the real-name check. Its screen is not built yet; these members serve
 * RealnameCallback.
 */
public class RealnameAuthActivity extends BaseActivity {
    public String errorCode;
    public String errorMessage;
    public CaptchaView infoDialog;

    public static String setErrorCode(RealnameAuthActivity activity, String code) {
        activity.errorCode = code;
        return code;
    }

    public static String setErrorMessage(RealnameAuthActivity activity, String message) {
        activity.errorMessage = message;
        return message;
    }

    public static CaptchaView getInfoDialog(RealnameAuthActivity activity) {
        return activity.infoDialog;
    }

    /**
     * Shows the stored failure on the UI thread.
     */
    public static void sendRequest(RealnameAuthActivity activity) {
        activity.showFailure(activity.errorCode, activity.errorMessage);
    }
}
