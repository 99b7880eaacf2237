package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

/**
 * Second step of changing the account name: the new name, which step three then confirms
 * (extras current_account, newAccountname). Its screen is not built yet.
 */
public class UpdateAccountNameActivityStepSecond extends BaseActivity {
    public AutoCompleteTextView autoCompleteView;
    public View clearIcon;
    public Button nextButton;
    public String[] emailSuffixes;

    public static AutoCompleteTextView getAutoCompleteView(UpdateAccountNameActivityStepSecond activity) {
        return activity.autoCompleteView;
    }

    public static View getClearIcon(UpdateAccountNameActivityStepSecond activity) {
        return activity.clearIcon;
    }

    public static Button getNextButton(UpdateAccountNameActivityStepSecond activity) {
        return activity.nextButton;
    }

    public static String[] getEmailSuffixes(UpdateAccountNameActivityStepSecond activity) {
        return activity.emailSuffixes;
    }
}
