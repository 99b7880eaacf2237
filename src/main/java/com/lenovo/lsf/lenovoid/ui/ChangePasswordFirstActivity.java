/*
 * On click the typed password is checked by authenticating the account again on a worker thread,
 * with the account type derived from the account string. A failed result is shown through
 * showFailure; success opens the second step with this screen's extras and finishes this one.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.ChangePasswordTextWatcher;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerResult;
import app.ui.util.AccountTypeHelper;
import auth.singleuser.NormalAuthRequester;

/**
 * First step of changing the password: the current one, checked by the server, opens the
 * second step (extra current_account).
 */
public class ChangePasswordFirstActivity extends BaseActivity {
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_password"));
        String account = getIntent().getStringExtra("current_account");
        EditText passwordInput = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_password"));
        submitButton = (Button) findViewById(ResourceHelper.getViewId(this, "id", "bt_common_button"));
        passwordInput.addTextChangedListener(new ChangePasswordTextWatcher(this));
        submitButton.setOnClickListener(v -> {
            // Neither trimmed nor validated here; authenticating with it is the check.
            String password = passwordInput.getText().toString();
            new Thread(() -> {
                ServerResult result = NormalAuthRequester.authenticate(this, account, password,
                        AccountTypeHelper.getAccountType(account), true, null);
                // On failure getResult supplies the code that showFailure turns into a message.
                if (result.failed) {
                    showFailure(result.getResult(), null);
                    return;
                }
                runOnUiThread(() -> {
                    // putExtras(getIntent()) copies every extra, current_account included, to the
                    // next step; finish takes this step off the back stack.
                    startActivity(new Intent(this, ChangePasswordCompleteActivity.class).putExtras(getIntent()));
                    finish();
                });
            }).start();
        });
    }

    public static Button getSubmitButton(ChangePasswordFirstActivity activity) {
        return activity.submitButton;
    }
}
