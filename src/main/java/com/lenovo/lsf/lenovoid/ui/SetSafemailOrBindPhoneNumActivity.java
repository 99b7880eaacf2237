package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;

import account.ui.listener.UsernameCheckTask;
import app.ui.util.LoadingDialog;

/**
 * Sets a safety mail or binds a phone number: the name is checked first, as it must not belong
 * to an account yet. Its screen is not built yet; these members serve UsernameCheckTask.
 */
public class SetSafemailOrBindPhoneNumActivity extends BaseActivity {
    public String userName;
    public UsernameCheckTask usernameTask;

    public static UsernameCheckTask setUsernameTask(SetSafemailOrBindPhoneNumActivity activity, UsernameCheckTask task) {
        activity.usernameTask = task;
        return task;
    }

    /**
     * The name is free: the confirm step sends it a code.
     */
    public static void showBindingPrompt(SetSafemailOrBindPhoneNumActivity activity) {
        LoadingDialog.dismiss();
        Intent intent = new Intent(activity, SetSafemailOrBindPhoneNumConfirmActivity.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("userName", activity.userName);
        activity.startActivity(intent);
    }
}
