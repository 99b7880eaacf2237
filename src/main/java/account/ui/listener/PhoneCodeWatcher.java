/*
 * Watches the SMS code field of the phone-code login page and starts the login by itself.
 */
package account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.PsLoginPhoneCodeActivity;

/**
 * Signs in once the six digits of the SMS code are typed.
 */
public class PhoneCodeWatcher implements TextWatcher {
    public final PsLoginPhoneCodeActivity activity;

    public PhoneCodeWatcher(PsLoginPhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly 6 triggers a login, and only while none is running; for
        // example, pasting 123456 starts one task, while a seventh digit does not.
        if (s.length() == 6 && activity.loginTask == null) {
            activity.loginTask = new PhoneCodeLoginTask(activity);
            activity.loginTask.execute(s.toString());
        }
    }
}
