/*
 * Enables the confirm button on the password-change completion screen while the watched text is
 * non-empty, and disables it when the text is cleared. The button's text color is switched in both
 * cases.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.ChangePasswordCompleteActivity;

public class ChangePasswordWatcher implements TextWatcher {
    public final ChangePasswordCompleteActivity activity;

    public ChangePasswordWatcher(ChangePasswordCompleteActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is not trimmed, so whitespace alone enables the button. Comparing against ""
        // ignoring case gives the same result as plain equals.
        if (!"".equalsIgnoreCase(s.toString())) {
            ChangePasswordCompleteActivity.getConfirmButton(activity).setEnabled(true);
            ChangePasswordCompleteActivity.getConfirmButton(activity).setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        ChangePasswordCompleteActivity.getConfirmButton(activity).setEnabled(false);
        ChangePasswordCompleteActivity.getConfirmButton(activity).setTextColor(Color.parseColor("#42000000"));
    }

}
