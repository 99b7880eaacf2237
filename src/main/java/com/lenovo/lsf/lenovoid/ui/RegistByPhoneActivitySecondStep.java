/*
 * Checks the code typed on the second phone-registration screen and moves on to the password step.
 * When the code field reaches six characters, a RegistCheckCodeTask starts with the phone extra
 * and the code, and checkTask is set. checkTask is the in-flight guard and is cleared only by
 * handleFailure. startThirdStep carries the code forward; handleFailure dismisses any loading
 * dialog, clears the guard and shows the error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import account.ui.listener.RegistCheckCodeTask;
import app.auth.server.ResourceHelper;

/**
 * Phone registration, second step: the six digits of the code that was sent to phone.
 */
public class RegistByPhoneActivitySecondStep extends BaseActivity {
    /**
     * May be null; handleFailure checks it before dismissing.
     */
    public Dialog loadingDialog;
    public EditText codeInput;
    /**
     * Non-null while a check runs, so edits that land on six characters again start no second
     * task; handleFailure resets it so the user can retry.
     */
    public RegistCheckCodeTask checkTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_login_phone_code"));
        ((EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_phone")))
                .setText(getIntent().getStringExtra("phone"));
        codeInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_common_input"));
        codeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Fires only at exactly six characters: 12345 does nothing, 123456 starts the
                // check with (phone, code), and further edits are ignored while checkTask is set.
                if (s.length() == 6 && checkTask == null) {
                    checkTask = new RegistCheckCodeTask(RegistByPhoneActivitySecondStep.this);
                    checkTask.execute(getIntent().getStringExtra("phone"), s.toString());
                }
            }
        });
    }

    /**
     * The code is right: the password is asked next.
     */
    public static void startThirdStep(RegistByPhoneActivitySecondStep activity, String code) {
        Intent intent = new Intent(activity, RegistByPhoneActivityThirdStep.class);
        // Copies every extra of this screen, phone included, so step three gets them along with
        // the code.
        intent.putExtras(activity.getIntent());
        intent.putExtra("code", code);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to step three, so
        // whoever started step two for a result receives step three's result; finish then drops
        // step two from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }

    public static Dialog getLoadingDialog(RegistByPhoneActivitySecondStep activity) {
        return activity.loadingDialog;
    }

    public static void handleFailure(RegistByPhoneActivitySecondStep activity, String code, String message) {
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so from a
        // worker thread showFailure can run before the dialog is dismissed and checkTask is
        // cleared.
        activity.runOnUiThread(() -> {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.checkTask = null;
        });
        activity.showFailure(code, message);
    }
}
