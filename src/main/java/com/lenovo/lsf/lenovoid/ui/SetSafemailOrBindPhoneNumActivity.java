/*
 * Checks a new safety mail or phone name before binding it. Each click trims the input into
 * userName and rejects invalid accounts with an error. Otherwise it starts a UsernameCheckTask,
 * stored through setUsernameTask so that further clicks wait while it is pending.
 * showBindingPrompt reads that same userName field, so it is meaningful only after a click has set
 * it; it closes the global loading dialog and opens the confirm screen.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import account.ui.listener.UsernameCheckTask;
import app.auth.server.ResourceHelper;
import app.ui.util.LoadingDialog;

/**
 * Sets a safety mail or binds a phone number: the name is checked first, as it must not belong
 * to an account yet.
 */
public class SetSafemailOrBindPhoneNumActivity extends BaseActivity {
    /**
     * Written on each click and read later by showBindingPrompt.
     */
    public String userName;
    /**
     * Non-null while a check is pending; clicks start no new task until then.
     */
    public UsernameCheckTask usernameTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_safemail"));
        EditText nameInput = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_account"));
        findViewById(ResourceHelper.getViewId(this, "id", "bt_common_button")).setOnClickListener(v -> {
            userName = nameInput.getText().toString().trim();
            if (!ResourceHelper.isValidAccount(userName)) {
                ResourceHelper.showAccountError(this);
            } else if (usernameTask == null) {
                // setUsernameTask stores the task and returns it, so storing and executing happen
                // in one expression.
                setUsernameTask(this, new UsernameCheckTask(this)).execute(userName);
            }
        });
    }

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
        // Carries over this screen's extras, so current_account, which the confirm screen reads,
        // reaches it when this screen received it.
        intent.putExtras(activity.getIntent());
        intent.putExtra("userName", activity.userName);
        // This screen is not finished, so back returns to it.
        activity.startActivity(intent);
    }
}
