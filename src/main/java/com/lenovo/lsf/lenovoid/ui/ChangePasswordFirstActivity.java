package com.lenovo.lsf.lenovoid.ui;

import android.widget.Button;

/**
 * First step of changing the password. Its screen is not built yet.
 */
public class ChangePasswordFirstActivity extends BaseActivity {
    public Button submitButton;

    public static Button getSubmitButton(ChangePasswordFirstActivity activity) {
        return activity.submitButton;
    }
}
