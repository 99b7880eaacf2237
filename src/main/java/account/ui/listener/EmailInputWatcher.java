/*
 * Forwards every change of the watched email field to the registration activity's onEmailChanged
 * handler as a plain string. The before and after callbacks do nothing.
 */
package account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.RegistByEmailActivity;

public class EmailInputWatcher implements TextWatcher {
    public final RegistByEmailActivity activity;

    public EmailInputWatcher(RegistByEmailActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        RegistByEmailActivity.onEmailChanged(activity, s.toString());
    }
}
