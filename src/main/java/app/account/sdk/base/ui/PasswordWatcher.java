/*
 * Re-evaluates the login button on every change of the password text. The button is enabled only
 * when the password and the trimmed account text are both non-empty, and its text colour switches
 * between white and a translucent black to match.
 */
package app.account.sdk.base.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.AccountBindingActivity;

/**
 * The password field of the binding screen: OK needs a password and an account.
 */
public class PasswordWatcher implements TextWatcher {
    public final AccountBindingActivity activity;

    public PasswordWatcher(AccountBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the account text is trimmed; the password counts exactly as entered.
        boolean ready = !"".equals(s.toString())
                && !"".equals(AccountBindingActivity.getAccountInput(activity).getText().toString().trim());
        AccountBindingActivity.getLoginButton(activity).setEnabled(ready);
        AccountBindingActivity.getLoginButton(activity).setTextColor(Color.parseColor(ready ? "#ffffff" : "#42000000"));
    }
}
