package account.sdk.auth.core.task;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppInfoProvider;

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

/**
 * The second field of the login screen: the password overseas, the phone number at home (where
 * the button beside it clears it and shows only while there is text). The login button needs
 * text here, and overseas an account as well.
 */
public class PasswordTextWatcher implements TextWatcher {
    public final PsLoginActivity activity;

    public PasswordTextWatcher(PsLoginActivity activity) {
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
        boolean overseas = AppInfoProvider.isOverseas(activity);
        boolean empty = "".equals(s.toString());
        if (!overseas) {
            PsLoginActivity.getPasswordToggle(activity).setVisibility(empty ? 8 : 0);
        }
        boolean ready = !empty && (!overseas || !"".equals(PsLoginActivity.getAccountInput(activity).getText().toString()));
        PsLoginActivity.getLoginButton(activity).setEnabled(ready);
        PsLoginActivity.getLoginButton(activity).setTextColor(Color.parseColor(ready ? "#ffffff" : "#42000000"));
    }
}
