package com.lenovo.lsf.lenovoid.ui;

import android.widget.Button;

/**
 * Last step of changing the password. Its screen is not built yet.
 */
public class ChangePasswordCompleteActivity extends BaseActivity {
    public Button confirmButton;

    public static Button getConfirmButton(ChangePasswordCompleteActivity activity) {
        return activity.confirmButton;
    }
}
