package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;

import account.ui.listener.FindPasswordTask;

/**
 * Password reset: sets the new password and signs in with it. Its screen is not built yet; these
 * members serve FindPasswordTask.
 */
public class FindPasswordFinalActivity extends BaseActivity {
    public String userName;
    public String password;
    /** The realm whose ST is wanted after signing in. */
    public String serviceToken;
    public String loginAccount;
    public Dialog progressDialog;
    public FindPasswordTask findPasswordTask;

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

    public static FindPasswordTask setFindPasswordTask(FindPasswordFinalActivity activity, FindPasswordTask task) {
        activity.findPasswordTask = task;
        return task;
    }
}
