/*
 * Ties the get-verify-code button and the clear icon on the phone registration screen to whether
 * the phone field has text. Any text enables the button and shows the icon. Empty text disables
 * the button and hides the icon while keeping its space.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivity;

public class PhoneInputWatcher implements TextWatcher {
    public final RegistByPhoneActivity activity;

    public PhoneInputWatcher(RegistByPhoneActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No other field is consulted and nothing is trimmed, so a single space is enough to
        // enable the button.
        if (!"".equals(s.toString())) {
            RegistByPhoneActivity.getGetVerifyCodeBtn(activity).setEnabled(true);
            RegistByPhoneActivity.getGetVerifyCodeBtn(activity).setTextColor(Color.parseColor("#ffffff"));
            RegistByPhoneActivity.getClearIcon(activity).setVisibility(0);
            return;
        }
        RegistByPhoneActivity.getGetVerifyCodeBtn(activity).setEnabled(false);
        RegistByPhoneActivity.getGetVerifyCodeBtn(activity).setTextColor(Color.parseColor("#42000000"));
        RegistByPhoneActivity.getClearIcon(activity).setVisibility(4);
    }
}
