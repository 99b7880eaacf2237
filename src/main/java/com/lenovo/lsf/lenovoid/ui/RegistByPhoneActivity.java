package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.Button;

/**
 * Registers a phone account, started from the login screen for request 7 (rid, appPackageName).
 * Its screen is not built yet.
 */
public class RegistByPhoneActivity extends BaseActivity {
    public View clearIcon;
    public Button getVerifyCodeBtn;
    public boolean busy;

    public static View getClearIcon(RegistByPhoneActivity activity) {
        return activity.clearIcon;
    }

    public static Button getGetVerifyCodeBtn(RegistByPhoneActivity activity) {
        return activity.getVerifyCodeBtn;
    }

    public static boolean isBusy(RegistByPhoneActivity activity) {
        return activity.busy;
    }
}
