/*
 * On a button tap, reads the name and ID number, fetches the stored tgt for the account and posts
 * all three to realname/submit on a background thread. Back on the UI thread, a nonzero result
 * goes to RealnameCallback as a failure. Zero confirms the callback, opens
 * RealnameAuthSecondActivity with the same extras and finishes this screen. errorCode and
 * errorMessage are filled through the static setters, and sendRequest shows that stored pair.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import account.ui.listener.RealnameCallback;
import account.ui.listener.RealnameHolder;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.util.CaptchaView;

/**
 * First step of the real-name check: the name and ID number go to the server (realname/submit),
 * then the second step confirms them with a code sent to the account (extra current_account).
 */
public class RealnameAuthActivity extends BaseActivity {
    public String errorCode;
    public String errorMessage;
    public CaptchaView infoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_realname"));
        // Built in onCreate so that getInfoDialog can hand it to helpers from the start.
        infoDialog = new CaptchaView(this);
        String account = getIntent().getStringExtra("current_account");
        EditText nameInput = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_realname"));
        EditText idInput = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_idnumber"));
        findViewById(ResourceHelper.getViewId(this, "id", "bt_common_button")).setOnClickListener(v -> {
            // Both inputs are trimmed, so a name typed as "  abc " is sent as "abc". Empty values
            // are not rejected here and go to the server as empty strings.
            String name = nameInput.getText().toString().trim();
            String idNumber = idInput.getText().toString().trim();
            // The tgt is read at tap time from AccountStore under the key TgtData for the account,
            // so a value saved after the screen opened is still used.
            String tgt = AccountStore.getInstance().getValue(this, "TgtData", account);
            RealnameCallback callback = new RealnameCallback(new RealnameHolder(this));
            new Thread(() -> {
                // The arguments after the path are name/value pairs: lpsutgt, realname and
                // idnumber. A result of 0 means success.
                int result = ServerApi.postForCode(this, "realname/submit", "lpsutgt", tgt, "realname", name,
                        "idnumber", idNumber);
                runOnUiThread(() -> {
                    // On a nonzero result the screen stays open, so the user can correct the input
                    // and tap again.
                    if (result != 0) {
                        callback.onFail(ussCode(result), null);
                        return;
                    }
                    callback.onConfirm();
                    startActivity(new Intent(this, RealnameAuthSecondActivity.class).putExtras(getIntent()));
                    finish();
                });
            }).start();
        });
    }

    public static String setErrorCode(RealnameAuthActivity activity, String code) {
        activity.errorCode = code;
        return code;
    }

    public static String setErrorMessage(RealnameAuthActivity activity, String message) {
        activity.errorMessage = message;
        return message;
    }

    public static CaptchaView getInfoDialog(RealnameAuthActivity activity) {
        return activity.infoDialog;
    }

    /**
     * Shows the stored failure on the UI thread.
     */
    public static void sendRequest(RealnameAuthActivity activity) {
        activity.showFailure(activity.errorCode, activity.errorMessage);
    }
}
