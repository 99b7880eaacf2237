/*
 * On click the typed password is validated, the stored TGT for the current_account user is read,
 * and password/change is posted on a worker thread. A nonzero result is shown through showFailure
 * as its USS code, while zero sets RESULT_OK and finishes on the UI thread.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.ChangePasswordWatcher;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;

/**
 * Last step of changing the password: the new one, set on the server for the signed-in TGT.
 */
public class ChangePasswordCompleteActivity extends BaseActivity {
    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_password"));
        String account = getIntent().getStringExtra("current_account");
        EditText passwordInput = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_password"));
        confirmButton = (Button) findViewById(ResourceHelper.getViewId(this, "id", "bt_common_button"));
        passwordInput.addTextChangedListener(new ChangePasswordWatcher(this));
        confirmButton.setOnClickListener(v -> {
            String password = passwordInput.getText().toString();
            // An invalid password never reaches the server.
            if (!ResourceHelper.isPasswordValid(password)) {
                ResourceHelper.showToast(this, "lenovouser_login_error4");
                return;
            }
            // Read on the UI thread before the thread starts; the TGT is stored per account under
            // the key TgtData.
            String tgt = AccountStore.getInstance().getValue(this, "TgtData", account);
            new Thread(() -> {
                // The password goes out encrypted by ServerApi with encryption type 1; a result of
                // 0 means success.
                int result = ServerApi.postForCode(this, "password/change", "lpsutgt", tgt,
                        "password", ServerApi.encryptPassword(this, password), "passwordEncryptionType", "1");
                if (result != 0) {
                    // e.g. result 105 is shown as USS-0105 and -203 as USS-C0203.
                    showFailure(ussCode(result), null);
                    return;
                }
                runOnUiThread(() -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            }).start();
        });
    }

    public static Button getConfirmButton(ChangePasswordCompleteActivity activity) {
        return activity.confirmButton;
    }
}
