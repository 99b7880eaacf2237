/*
 * Reads the account and realm from current_account and rid, with loginAccount starting equal to
 * the account. A click stores and validates the password, then starts a ResetPasswordTask with the
 * confirmed code extra while findPasswordTask is unassigned. The static accessors give the tasks
 * the account, password, realm and progress dialog they work with.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import account.ui.listener.FindPasswordTask;
import account.ui.listener.ResetPasswordTask;
import app.auth.server.ResourceHelper;

/**
 * Password reset: sets the new password with the confirmed code and signs in with it.
 */
public class FindPasswordFinalActivity extends BaseActivity {
    public String userName;
    public String password;
    /** The realm whose ST is wanted after signing in. */
    public String serviceToken;
    public String loginAccount;
    public Dialog progressDialog;
    public FindPasswordTask findPasswordTask;
    public EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_regist_password"));
        userName = getIntent().getStringExtra("current_account");
        serviceToken = getIntent().getStringExtra("rid");
        loginAccount = userName;
        // Created up front and handed out through getProgressDialog.
        progressDialog = new Dialog(this);
        passwordInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_password"));
        // The button starts enabled; a bad password is caught on click instead.
        findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button")).setEnabled(true);
        findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button")).setOnClickListener(v -> {
            // Stored before validation, so getPassword returns the last typed text even when it is
            // rejected.
            password = passwordInput.getText().toString();
            if (!ResourceHelper.isPasswordValid(password)) {
                ResourceHelper.showToast(this, "lenovouser_login_error4");
            } else if (findPasswordTask == null) {
                new ResetPasswordTask(this).execute(getIntent().getStringExtra("code"));
            }
        });
    }

    public static String getUserName(FindPasswordFinalActivity activity) {
        return activity.userName;
    }

    public static String getPassword(FindPasswordFinalActivity activity) {
        return activity.password;
    }

    public static String getServiceToken(FindPasswordFinalActivity activity) {
        return activity.serviceToken;
    }

    public static String getLoginAccount(FindPasswordFinalActivity activity) {
        return activity.loginAccount;
    }

    public static Dialog getProgressDialog(FindPasswordFinalActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Assigning a task stops the button from starting more resets; null lets it start one again.
     */
    public static FindPasswordTask setFindPasswordTask(FindPasswordFinalActivity activity, FindPasswordTask task) {
        activity.findPasswordTask = task;
        return task;
    }
}
