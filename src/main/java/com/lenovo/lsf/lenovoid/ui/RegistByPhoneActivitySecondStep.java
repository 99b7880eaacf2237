package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;

/**
 * Phone registration, second step: the code that was sent. Its screen is not built yet.
 */
public class RegistByPhoneActivitySecondStep extends BaseActivity {
    public Dialog loadingDialog;

    public static Dialog getLoadingDialog(RegistByPhoneActivitySecondStep activity) {
        return activity.loadingDialog;
    }

    public static void handleFailure(RegistByPhoneActivitySecondStep activity, String code, String message) {
        activity.runOnUiThread(() -> {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        });
        activity.showFailure(code, message);
    }
}
