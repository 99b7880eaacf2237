package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.EmailLoginTask;
import account.ui.listener.PasswordInputWatcher;
import app.auth.server.ResourceHelper;

/**
 * Second page of the login: the password or code for the account given by the login screen
 * (extras type "phone" or "email", uName, rid, CallPackageName, appPackageName, appSign). It
 * answers request 9 with ret, st, ttl and name. A phone number signs in by SMS code on
 * PsLoginPhoneCodeActivity, whose answer is passed on; an email signs in with its password here.
 */
public class PsLoginCommonActivity extends BaseActivity {
    public EditText accountInput;
    public Button loginButton;
    public EditText passwordInput;
    public EmailLoginTask loginTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("phone".equals(getIntent().getStringExtra("type"))) {
            Intent intent = new Intent(getIntent());
            intent.setClass(this, PsLoginPhoneCodeActivity.class);
            startActivityForResult(intent, 9);
            return;
        }
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_login_common"));
        accountInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_account"));
        passwordInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_password"));
        loginButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "id", "bt_login"));
        accountInput.setText(getIntent().getStringExtra("uName"));
        passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
        loginButton.setOnClickListener(this::onLoginClick);
    }

    public void onLoginClick(View view) {
        String account = accountInput.getText().toString().trim();
        if (!ResourceHelper.isNetworkConnected(this)) {
            ResourceHelper.showNetworkError(this);
        } else if (!ResourceHelper.isValidAccount(account)) {
            ResourceHelper.showAccountError(this);
        } else if (loginTask == null) {
            loginTask = new EmailLoginTask(this, account);
            loginTask.execute(passwordInput.getText().toString());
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
