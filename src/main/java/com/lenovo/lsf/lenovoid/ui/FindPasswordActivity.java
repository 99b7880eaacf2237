package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import account.ui.listener.FindCodeTask;
import app.auth.server.ResourceHelper;

/**
 * Password reset, started with rid, appPackageName and current_account (or isBinding). A code goes
 * to the account and the next pages answer in this page's place. Result code 8 returns st and ttl
 * (from the login screen) or UserName and Password (from the binding screen).
 */
public class FindPasswordActivity extends BaseActivity {
    public EditText accountInput;
    public FindCodeTask codeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_regist_phone"));
        accountInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_phone"));
        accountInput.setText(getIntent().getStringExtra("current_account"));
        findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button")).setOnClickListener(v -> {
            String account = accountInput.getText().toString().trim();
            if (!ResourceHelper.isValidAccount(account)) {
                ResourceHelper.showAccountError(this);
            } else if (codeTask == null) {
                codeTask = new FindCodeTask(this);
                codeTask.execute(account);
            }
        });
    }

    /**
     * The code went to the account: it is asked next.
     */
    public static void startConfirm(FindPasswordActivity activity, String account) {
        Intent intent = new Intent(activity, FindPasswordConfirmActivity.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("current_account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
