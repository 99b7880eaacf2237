/*
 * Watches a text field on the binding registration screen and turns the submit button on or off
 * depending on whether this field and the account input both hold text.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.AccountBindingRegistActivity;

public class BindingInputWatcher implements TextWatcher {
    public final AccountBindingRegistActivity activity;

    public BindingInputWatcher(AccountBindingRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check uses the raw changed text, so a field holding only spaces still counts as
        // filled. If this field is filled but the trimmed account input is blank, nothing changes
        // and the button keeps its earlier state.
        if (!"".equals(s.toString())) {
            if (!"".equals(AccountBindingRegistActivity.getAccountInput(this.activity).getText().toString().trim()) ) {
                AccountBindingRegistActivity.getSubmitButton(activity).setEnabled(true);
                AccountBindingRegistActivity.getSubmitButton(activity).setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            // Clearing this field always disables the button, whatever the account input holds,
            // and shows it with the disabled text colour.
            AccountBindingRegistActivity.getSubmitButton(activity).setEnabled(false);
            AccountBindingRegistActivity.getSubmitButton(activity).setTextColor(Color.parseColor("#42000000"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
