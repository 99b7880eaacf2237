/*
 * Waits for six characters in the code field, then checks that code with the server on a
 * background thread and handles the result on the UI thread. A nonzero result dismisses the
 * loading dialog and hands the error to IdAuthCallback. Zero confirms the callback, opens
 * SetSafemailOrBindPhoneNumActivity with the same extras and finishes this step. errorCode and
 * errorMessage are filled through the static setters, and showErrorDialog shows that stored pair
 * through showFailure.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import account.ui.listener.IdAuthCallback;
import account.ui.listener.IdAuthHost;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.AccountTypeHelper;
import app.ui.util.LoadingDialog;

/**
 * Second step of the identity check: the six digits of the code sent to the account
 * (extra current_account); a right code opens the safety mail or phone screen.
 */
public class IdAuthActivtySecond extends BaseActivity {
    /**
     * Failure pair stored by setErrorCode and setErrorMessage and shown together by
     * showErrorDialog.
     */
    public String errorCode;
    public String errorMessage;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_code"));
        String account = getIntent().getStringExtra("current_account");
        IdAuthCallback callback = new IdAuthCallback(new IdAuthHost(this));
        ((EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_common_input"))).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Only a complete six-character entry triggers a check: typing the fifth digit
                // returns here, and the sixth starts the request. Each edit that leaves exactly
                // six characters starts a new check.
                if (s.length() != 6) {
                    return;
                }
                String code = s.toString();
                LoadingDialog.show(IdAuthActivtySecond.this, ResourceHelper.getResourceId(IdAuthActivtySecond.this, "string", "common_msg_loading"));
                // LoadingDialog.show keeps the shown dialog in the static LoadingDialog.dialog; it
                // is copied here so the result handler can dismiss it.
                loadingDialog = LoadingDialog.dialog;
                new Thread(() -> {
                    // Runs on the worker thread because it is a blocking server call; 12 and the
                    // area code are passed as given, and 0 means the code is right.
                    int result = ServerApi.checkCaptcha(IdAuthActivtySecond.this, account, 12, code, AccountTypeHelper.getAreaCode());
                    // Views, dialogs and the callback are touched only back on the UI thread.
                    runOnUiThread(() -> {
                        if (result != 0) {
                            loadingDialog.dismiss();
                            // The numeric result goes through ussCode before it reaches the
                            // callback as the error code.
                            callback.onFail(ussCode(result), null);
                            return;
                        }
                        callback.onConfirm();
                        startActivity(new Intent(IdAuthActivtySecond.this, SetSafemailOrBindPhoneNumActivity.class).putExtras(getIntent()));
                        finish();
                    });
                }).start();
            }
        });
    }

    public static String setErrorCode(IdAuthActivtySecond activity, String code) {
        activity.errorCode = code;
        return code;
    }

    public static String setErrorMessage(IdAuthActivtySecond activity, String message) {
        activity.errorMessage = message;
        return message;
    }

    public static Dialog getLoadingDialog(IdAuthActivtySecond activity) {
        return activity.loadingDialog;
    }

    public static void showErrorDialog(IdAuthActivtySecond activity) {
        activity.showFailure(activity.errorCode, activity.errorMessage);
    }
}
