/*
 * Shows the account from extra current_account and, on a button tap, runs an ImgCodeCheckTask with
 * that account name. The static accessors let that task and other helpers read and write the
 * activity's state: the tgt data, the values in phoneNum and signature, and the captcha dialog.
 * proceedToNextStep opens IdAuthActivtySecond with all of this activity's intent extras copied
 * over, so current_account reaches the second step.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import account.ui.listener.ImgCodeCheckTask;
import app.auth.server.ResourceHelper;
import app.ui.util.CaptchaView;

/**
 * First step of the identity check before the safety mail or phone is set: a code to the account
 * (extra current_account), behind an image captcha when the server asks for one.
 */
public class IdAuthActivty extends BaseActivity {
    public String accountName;
    public String tgtData;
    /** The id and the text of the solved image captcha. */
    public String phoneNum;
    public String signature;
    public CaptchaView errorDialog;
    public ImgCodeCheckTask checkTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_idauth"));
        // The captcha dialog is built before any click, so getErrorDialog returns it from onCreate
        // on.
        errorDialog = new CaptchaView(this);
        accountName = getIntent().getStringExtra("current_account");
        ((TextView) findViewById(ResourceHelper.getViewId(this, "id", "tv_account"))).setText(accountName);
        findViewById(ResourceHelper.getViewId(this, "id", "bt_common_button")).setOnClickListener(v -> {
            // checkTask acts as a busy marker: a tap while a task is stored starts nothing.
            // setCheckTask stores the new task and returns it, so the task is kept and executed in
            // one expression.
            if (checkTask == null) {
                setCheckTask(this, new ImgCodeCheckTask(this)).execute(accountName);
            }
        });
    }

    public static String getAccountName(IdAuthActivty activity) {
        return activity.accountName;
    }

    public static String getTgtData(IdAuthActivty activity) {
        return activity.tgtData;
    }

    /**
     * Setters return the value they store so a caller can assign it and use it in one expression.
     */
    public static String setTgtData(IdAuthActivty activity, String tgt) {
        activity.tgtData = tgt;
        return tgt;
    }

    public static String getPhoneNum(IdAuthActivty activity) {
        return activity.phoneNum;
    }

    public static String setPhoneNum(IdAuthActivty activity, String value) {
        activity.phoneNum = value;
        return value;
    }

    public static String getSignature(IdAuthActivty activity) {
        return activity.signature;
    }

    public static String setSignature(IdAuthActivty activity, String value) {
        activity.signature = value;
        return value;
    }

    public static CaptchaView getErrorDialog(IdAuthActivty activity) {
        return activity.errorDialog;
    }

    public static ImgCodeCheckTask setCheckTask(IdAuthActivty activity, ImgCodeCheckTask task) {
        activity.checkTask = task;
        return task;
    }

    /**
     * Copies every extra of the starting intent, including current_account, to the code step; this
     * activity is not finished here and stays on the back stack.
     */
    public static void proceedToNextStep(IdAuthActivty activity) {
        Intent intent = new Intent(activity, IdAuthActivtySecond.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }
}
