package com.lenovo.lsf.lenovoid.ui;

import android.widget.Button;
import android.widget.EditText;

/**
 * Phone registration, third step: the password. Its screen is not built yet.
 */
public class RegistByPhoneActivityThirdStep extends BaseActivity {
    public EditText phoneInput;
    public Button nextButton;

    public static EditText getPhoneInput(RegistByPhoneActivityThirdStep activity) {
        return activity.phoneInput;
    }

    public static Button getNextButton(RegistByPhoneActivityThirdStep activity) {
        return activity.nextButton;
    }
}
