package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;

/**
 * Password reset: confirms the code sent to the account. Its screen is not built yet.
 */
public class FindPasswordConfirmActivity extends BaseActivity {
    public Dialog loadingDialog;

    public static void showError(FindPasswordConfirmActivity activity, String code, String message) {
        activity.runOnUiThread(() -> {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        });
        activity.showFailure(code, message);
    }
}
