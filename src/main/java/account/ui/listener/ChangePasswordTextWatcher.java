/*
 * Enables the change-password submit button with white text whenever the watched field is
 * non-empty, and disables it with translucent black text when the field becomes empty. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.ChangePasswordFirstActivity;

public class ChangePasswordTextWatcher implements TextWatcher {

    public final ChangePasswordFirstActivity activity;

    public ChangePasswordTextWatcher(ChangePasswordFirstActivity paramChangePasswordFirstActivity) {
        this.activity = paramChangePasswordFirstActivity;
    }

    public void afterTextChanged(Editable editable)

    {

    }

    public void beforeTextChanged(CharSequence text, int i, int j, int k) {

    }

    public void onTextChanged(CharSequence text, int i, int j, int k) {
        // Only an exactly empty string counts as empty, so a field of spaces still enables the
        // button.
        if (!"".equalsIgnoreCase(text.toString())) {
            ChangePasswordFirstActivity.getSubmitButton(this.activity).setEnabled(true);
            ChangePasswordFirstActivity.getSubmitButton(this.activity).setTextColor(Color.parseColor("#ffffff"));
        } else {
            ChangePasswordFirstActivity.getSubmitButton(this.activity).setEnabled(false);
            // "#42000000" is ARGB black with alpha 0x42, which dims the disabled label.
            ChangePasswordFirstActivity.getSubmitButton(this.activity).setTextColor(Color.parseColor("#42000000"));
        }
    }
}
