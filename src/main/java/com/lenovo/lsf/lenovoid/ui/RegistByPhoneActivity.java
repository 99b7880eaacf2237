/*
 * Takes a phone number, with a clear icon and a link to the service terms. On a tap it hands a
 * valid number to RegistCodeTask. busy is set before the task runs, so further taps start nothing
 * while it stays true. startSecondStep opens the code step with the phone added to the extras and
 * forwards the eventual result, so the caller that started this screen gets the answer directly.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.PhoneInputWatcher;
import account.ui.listener.RegistCodeTask;
import account.ui.listener.ServiceProtocolClickListener;
import app.auth.server.ResourceHelper;

/**
 * Registers a phone account, started from the login screen for request 7 (rid, appPackageName).
 * A phone not yet registered gets a code and goes on to the second step; the last step answers
 * request 7 with ret, st and ttl.
 */
public class RegistByPhoneActivity extends BaseActivity {
    public View clearIcon;
    public Button getVerifyCodeBtn;
    public EditText phoneInput;
    /**
     * Set to true when a code request starts; isBusy exposes it to helpers.
     */
    public boolean busy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_regist_phone"));
        phoneInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_phone"));
        clearIcon = findViewById(ResourceHelper.getIdentifier(this, "id", "iv_clear"));
        getVerifyCodeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button"));
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
        // The clear icon only empties the field; the phone watcher then sees the empty text.
        clearIcon.setOnClickListener(v -> phoneInput.setText(""));
        findViewById(ResourceHelper.getIdentifier(this, "id", "tv_provicy")).setOnClickListener(new ServiceProtocolClickListener(this));
        getVerifyCodeBtn.setOnClickListener(v -> {
            String phone = phoneInput.getText().toString().trim();
            // An invalid number stops here before busy is touched, so the user can correct it and
            // try again.
            if (!ResourceHelper.isValidPhone(phone)) {
                ResourceHelper.showPhoneError(this);
            } else if (!busy) {
                busy = true;
                new RegistCodeTask(this).execute(phone);
            }
        });
    }

    public static View getClearIcon(RegistByPhoneActivity activity) {
        return activity.clearIcon;
    }

    public static Button getGetVerifyCodeBtn(RegistByPhoneActivity activity) {
        return activity.getVerifyCodeBtn;
    }

    public static boolean isBusy(RegistByPhoneActivity activity) {
        return activity.busy;
    }

    /**
     * The code went to the phone: it is asked next.
     */
    public static void startSecondStep(RegistByPhoneActivity activity, String phone) {
        Intent intent = new Intent(activity, RegistByPhoneActivitySecondStep.class);
        intent.putExtras(activity.getIntent());
        intent.putExtra("phone", phone);
        // FORWARD_RESULT hands this activity's result target to the second step, which is why
        // finishing right after does not lose the answer to request 7.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
