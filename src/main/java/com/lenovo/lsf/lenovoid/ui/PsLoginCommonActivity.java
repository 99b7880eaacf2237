package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Second page of the login: the password or code for the account given by the login screen
 * (extras type "phone" or "email", uName, rid, CallPackageName, appPackageName, appSign). It
 * answers request 9 with ret, st, ttl and name. A phone number signs in by SMS code on
 * PsLoginPhoneCodeActivity, whose answer is passed on.
 */
public class PsLoginCommonActivity extends BaseActivity {
    public EditText accountInput;
    public Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("phone".equals(getIntent().getStringExtra("type"))) {
            Intent intent = new Intent(getIntent());
            intent.setClass(this, PsLoginPhoneCodeActivity.class);
            startActivityForResult(intent, 9);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            setResult(resultCode, data);
            finish();
        }
    }

    public static EditText getAccountInput(PsLoginCommonActivity activity) {
        return activity.accountInput;
    }

    public static Button getLoginButton(PsLoginCommonActivity activity) {
        return activity.loginButton;
    }
}
