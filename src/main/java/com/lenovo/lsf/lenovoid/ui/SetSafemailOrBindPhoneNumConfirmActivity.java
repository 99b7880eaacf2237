package com.lenovo.lsf.lenovoid.ui;

import app.ui.util.CaptchaView;

/**
 * Confirms the safety mail or phone number with the code sent to it. Its screen is not built
 * yet; these members serve SafemailCallback.
 */
public class SetSafemailOrBindPhoneNumConfirmActivity extends BaseActivity {
    public String errorCode;
    public String errorMessage;
    public CaptchaView infoDialog;

    public static CaptchaView getInfoDialog(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.infoDialog;
    }

    /**
     * Shows the stored failure on the UI thread.
     */
    public static void sendRequest(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        activity.showFailure(activity.errorCode, activity.errorMessage);
    }
}
