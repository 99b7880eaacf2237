/*
 * Shows the account from current_account and watches the code field: once the text is exactly six
 * characters and no task is assigned, a FindCheckCodeTask checks it. showError and startFinal are
 * the two ways out of this step: the first dismisses any loading dialog and shows the failure, the
 * second moves on with the code.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import account.ui.listener.FindCheckCodeTask;
import app.auth.server.ResourceHelper;

/**
 * Password reset: confirms the six digits of the code sent to the account.
 */
public class FindPasswordConfirmActivity extends BaseActivity {
    public Dialog loadingDialog;
    public EditText codeInput;
    public FindCheckCodeTask checkTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_login_phone_code"));
        String account = getIntent().getStringExtra("current_account");
        ((EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_phone"))).setText(account);
        codeInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_common_input"));
        codeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Fires when the length is exactly 6, so a seventh character starts nothing;
                // checkTask keeps a second check from starting while one is assigned.
                if (s.length() == 6 && checkTask == null) {
                    checkTask = new FindCheckCodeTask(FindPasswordConfirmActivity.this);
                    // The account comes from the intent, not from the shown field.
                    checkTask.execute(account, s.toString());
                }
            }
        });
    }

    public static void showError(FindPasswordConfirmActivity activity, String code, String message) {
        // Dismissal is posted to the UI thread because this can be called from a worker.
        activity.runOnUiThread(() -> {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        });
        activity.showFailure(code, message);
    }

    /**
     * The code is right: the new password is asked next.
     */
    public static void startFinal(FindPasswordConfirmActivity activity, String code) {
        Intent intent = new Intent(activity, FindPasswordFinalActivity.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("code", code);
        // FLAG_ACTIVITY_FORWARD_RESULT sends the next screen's result to whoever started this one,
        // so finishing here keeps the result chain.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
