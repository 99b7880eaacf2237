/*
 * Keeps the login button on the common login screen enabled only while both the watched password
 * text and the account input are non-empty. Otherwise the button is disabled and given the other
 * text color.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.PsLoginCommonActivity;

public class PasswordInputWatcher implements TextWatcher {
    public final PsLoginCommonActivity activity;

    public PasswordInputWatcher(PsLoginCommonActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equalsIgnoreCase(s.toString())) {
            // The account text is not trimmed here, so whitespace alone counts as filled. Enabling
            // also sets the selected state, and neither disabling branch changes that state.
            if (!"".equals(PsLoginCommonActivity.getAccountInput(activity).getText().toString())) {
                PsLoginCommonActivity.getLoginButton(activity).setEnabled(true);
                PsLoginCommonActivity.getLoginButton(activity).setSelected(true);
                PsLoginCommonActivity.getLoginButton(activity).setTextColor(Color.parseColor("#ffffff"));
                return;
            }
            // When a password is present but the account is empty, the button is disabled exactly
            // as it is for an empty password.
            PsLoginCommonActivity.getLoginButton(activity).setEnabled(false);
            PsLoginCommonActivity.getLoginButton(activity).setTextColor(Color.parseColor("#42000000"));
            return;
        }
        PsLoginCommonActivity.getLoginButton(activity).setEnabled(false);
        PsLoginCommonActivity.getLoginButton(activity).setTextColor(Color.parseColor("#42000000"));
    }
}
