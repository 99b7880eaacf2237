/*
 * Collects the password on the third phone-registration screen and starts a RegistPhoneTask with
 * it. The field named phoneInput holds the password and is watched by a RegistPhoneWatcher. The
 * button validates the text and starts a task only while registTask is null. The static getters
 * hand the two views to code that holds only the activity.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import account.ui.listener.RegistPhoneTask;
import account.ui.listener.RegistPhoneWatcher;
import app.auth.server.ResourceHelper;

/**
 * Phone registration, third step: the password. The account is made with phone and code, then
 * signed in; request 7 of the login screen gets ret, st and ttl.
 */
public class RegistByPhoneActivityThirdStep extends BaseActivity {
    public EditText phoneInput;
    public Button nextButton;
    /**
     * Set by the first valid click; later clicks do nothing while it is non-null.
     */
    public RegistPhoneTask registTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_regist_password"));
        phoneInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_password"));
        nextButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button"));
        phoneInput.addTextChangedListener(new RegistPhoneWatcher(this));
        nextButton.setOnClickListener(v -> {
            // An invalid password only shows a toast and leaves registTask null, so the user can
            // correct it and click again.
            if (!ResourceHelper.isPasswordValid(phoneInput.getText().toString())) {
                ResourceHelper.showToast(this, "lenovouser_login_error4");
            } else if (registTask == null) {
                registTask = new RegistPhoneTask(this);
                // Only the password is passed; the phone and code extras stay in this activity's
                // intent.
                registTask.execute(phoneInput.getText().toString());
            }
        });
    }

    public static EditText getPhoneInput(RegistByPhoneActivityThirdStep activity) {
        return activity.phoneInput;
    }

    public static Button getNextButton(RegistByPhoneActivityThirdStep activity) {
        return activity.nextButton;
    }
}
