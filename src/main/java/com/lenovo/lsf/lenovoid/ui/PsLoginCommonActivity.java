package com.lenovo.lsf.lenovoid.ui;

import android.widget.Button;
import android.widget.EditText;

/**
 * Second page of the login: the password or code for the account given by the login screen
 * (extras type "phone" or "email", uName, rid, CallPackageName, appPackageName, appSign). It
 * answers request 9 with ret, st, ttl and name. Its screen is not built yet.
 */
public class PsLoginCommonActivity extends BaseActivity {
    public EditText accountInput;
    public Button loginButton;

    public static EditText getAccountInput(PsLoginCommonActivity activity) {
        return activity.accountInput;
    }

    public static Button getLoginButton(PsLoginCommonActivity activity) {
        return activity.loginButton;
    }
}
