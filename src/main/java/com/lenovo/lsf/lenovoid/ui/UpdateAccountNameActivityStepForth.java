/*
 * Asks for the password that confirms the account-name change and starts a ChangeAccountTask.
 * onCreate copies the old name, new name and verifyCode from the intent into fields. A click adds
 * the password, shows the global loading dialog and starts a task only while changeAccountTask is
 * null. The task gets no execute arguments; the values stay on the fields, which the static
 * getters expose. Here tgtData is written only by setTgtData, and setChangeAccountTask lets the
 * guard be replaced or cleared.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.ChangeAccountTask;
import app.auth.server.ResourceHelper;
import app.ui.util.LoadingDialog;

/**
 * Last step of changing the account name: the password confirms the change (ChangeAccountTask).
 * Started by step three with newAccountname, current_account and verifyCode.
 */
public class UpdateAccountNameActivityStepForth extends BaseActivity {
    public String oldAccount;
    public String newAccount;
    public String verifyCode;
    public String password;
    /**
     * Not set in onCreate; stays null until setTgtData is called.
     */
    public String tgtData;
    public Button loginButton;
    /**
     * Copy of the global LoadingDialog.dialog taken right after show, returned by getDialog.
     */
    public Dialog dialog;
    /**
     * Click guard: non-null while a change is running.
     */
    public ChangeAccountTask changeAccountTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oldAccount = getIntent().getStringExtra("current_account");
        newAccount = getIntent().getStringExtra("newAccountname");
        verifyCode = getIntent().getStringExtra("verifyCode");
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_password"));
        EditText passwordInput = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_password"));
        loginButton = (Button) findViewById(ResourceHelper.getViewId(this, "id", "bt_common_button"));
        // Enabled from the start, whatever the password field holds.
        loginButton.setEnabled(true);
        loginButton.setOnClickListener(v -> {
            // Read on every click, even while a task runs, so the field always holds the latest
            // text.
            password = passwordInput.getText().toString();
            if (changeAccountTask == null) {
                LoadingDialog.show(this, ResourceHelper.getResourceId(this, "string", "common_msg_loading"));
                // Taken after show, so the field refers to the dialog just displayed for this
                // request.
                dialog = LoadingDialog.dialog;
                changeAccountTask = new ChangeAccountTask(this);
                // execute gets no parameters; the task receives the activity through its
                // constructor instead.
                changeAccountTask.execute();
            }
        });
    }

    public static String getLogTag(UpdateAccountNameActivityStepForth activity) {
        // Returns the same constant for any argument, null included.
        return "UpdateAccountNameActivityStepForth";
    }

    public static String getOldAccount(UpdateAccountNameActivityStepForth activity) {
        return activity.oldAccount;
    }

    public static String getNewAccount(UpdateAccountNameActivityStepForth activity) {
        return activity.newAccount;
    }

    public static String getVerifyCode(UpdateAccountNameActivityStepForth activity) {
        return activity.verifyCode;
    }

    public static String getPassword(UpdateAccountNameActivityStepForth activity) {
        return activity.password;
    }

    public static String getTgtData(UpdateAccountNameActivityStepForth activity) {
        return activity.tgtData;
    }

    /**
     * Stores the TGT and returns it, so a caller can assign and use it in one expression.
     */
    public static String setTgtData(UpdateAccountNameActivityStepForth activity, String tgt) {
        activity.tgtData = tgt;
        return tgt;
    }

    public static Button getLoginButton(UpdateAccountNameActivityStepForth activity) {
        return activity.loginButton;
    }

    public static Dialog getDialog(UpdateAccountNameActivityStepForth activity) {
        return activity.dialog;
    }

    /**
     * Passing null lets the next click start a new task, since the click handler starts one only
     * while this field is null.
     */
    public static ChangeAccountTask setChangeAccountTask(UpdateAccountNameActivityStepForth activity, ChangeAccountTask task) {
        activity.changeAccountTask = task;
        return task;
    }
}
