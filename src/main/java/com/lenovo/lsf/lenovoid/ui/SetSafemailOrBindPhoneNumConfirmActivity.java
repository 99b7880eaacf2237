/*
 * Binds the safety mail or phone to the signed-in account once the code sent to it is typed. On
 * creation, a worker thread asks ServerApi.sendCaptcha to send the code, using the TGT stored
 * under TgtData for current_account. Each time the code field reaches six characters, another
 * worker posts userName, the code and that TGT to safemail/bind. The reply is handled on the UI
 * thread: success confirms through the SafemailCallback and closes with RESULT_OK. Failures of
 * either request go to callback.onFail, with the result passed through ussCode.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import account.ui.listener.SafemailCallback;
import account.ui.listener.SafemailHolder;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.util.CaptchaView;

/**
 * Confirms the safety mail or phone number (extra userName) with the code sent to it; the
 * signed-in account (extra current_account) is bound to it on the server.
 */
public class SetSafemailOrBindPhoneNumConfirmActivity extends BaseActivity {
    /**
     * Read by sendRequest together with errorMessage; both must be set before it is called.
     */
    public String errorCode;
    public String errorMessage;
    /**
     * Created in onCreate and handed out by getInfoDialog.
     */
    public CaptchaView infoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_code"));
        infoDialog = new CaptchaView(this);
        String userName = getIntent().getStringExtra("userName");
        // Read once on the UI thread; both worker threads below capture this value.
        String tgt = AccountStore.getInstance().getValue(this, "TgtData", getIntent().getStringExtra("current_account"));
        SafemailCallback callback = new SafemailCallback(new SafemailHolder(this));
        new Thread(() -> {
            // Any non-zero result counts as failure, and onFail is then called from this worker
            // thread rather than the UI thread.
            int result = ServerApi.sendCaptcha(this, userName, 12, "+86", tgt, null, null);
            if (result != 0) {
                callback.onFail(ussCode(result), null);
            }
        }).start();
        ((EditText) findViewById(ResourceHelper.getViewId(this, "id", "et_common_input"))).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Only a six-character entry sends. There is no in-flight guard, so deleting a
                // digit and retyping it sends another bind request.
                if (code.length() != 6) {
                    return;
                }
                new Thread(() -> {
                    int result = ServerApi.postForCode(SetSafemailOrBindPhoneNumConfirmActivity.this, "safemail/bind",
                            "lpsutgt", tgt, "account", userName, "code", code);
                    // Handled on the UI thread so that setResult and finish run there.
                    runOnUiThread(() -> {
                        if (result != 0) {
                            callback.onFail(ussCode(result), null);
                            return;
                        }
                        callback.onConfirm();
                        // RESULT_OK is set before finish so the caller receives it.
                        setResult(Activity.RESULT_OK);
                        finish();
                    });
                }).start();
            }
        });
    }

    public static CaptchaView getInfoDialog(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.infoDialog;
    }

    /**
     * Shows the stored failure on the UI thread.
     */
    public static void sendRequest(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        activity.showFailure(activity.errorCode, activity.errorMessage);
    }
}
