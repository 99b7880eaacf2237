/*
 * Drives the account field on the binding screen. Typed text shows the clear icon and enables
 * login when the password is also filled. Once the text contains @, the autocomplete list is
 * rebuilt from the part before the first @ joined with each configured email suffix. Clearing the
 * text hides the icon and disables login.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import app.auth.server.ResourceHelper;

import com.lenovo.lsf.lenovoid.ui.AccountBindingActivity;

import java.util.ArrayList;
import java.util.List;

public class EmailAutoCompleteWatcher implements TextWatcher {
    public final AccountBindingActivity activity;

    public EmailAutoCompleteWatcher(AccountBindingActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equalsIgnoreCase(s.toString())) {
            AccountBindingActivity.getClearIcon(activity).setVisibility(0);
            // Login is enabled only when the trimmed password is non-blank. A blank password
            // leaves the button as it was.
            if (!"".equals(AccountBindingActivity.getPasswordInput(activity).getText().toString().trim())) {
                AccountBindingActivity.getLoginButton(activity).setEnabled(true);
                AccountBindingActivity.getLoginButton(activity).setTextColor(Color.parseColor("#ffffff"));
            }
            if (s.toString().contains("@")) {
                String keyString = s.toString();
                if (keyString.contains("@")) {
                    // Only the text before the first @ is kept. For example, "bob@gm" gives the
                    // key "bob", and the characters typed after @ are dropped.
                    keyString = keyString.substring(0, s.toString().indexOf("@"));
                }
                List<String> autoList = new ArrayList<>();
                for (String tag : AccountBindingActivity.getEmailSuffixes(activity)) {
                    autoList.add(keyString + tag);
                }
                // The bare prefix goes first, followed by one entry per suffix. With suffixes s1
                // and s2 the list is bob, bob+s1, bob+s2.
                autoList.add(0, keyString);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, ResourceHelper.getIdentifier(activity, "layout", "com_lenovo_lsf_autocomplete_item"), autoList);
                // A new adapter is set on every change while @ is present. Text without @ keeps
                // whatever adapter was set before.
                AccountBindingActivity.getAccountInput(activity).setAdapter(adapter);
                return;
            }
            return;
        }
        AccountBindingActivity accountBindingActivity = activity;
        AccountBindingActivity.getClearIcon(accountBindingActivity).setVisibility(4);
        AccountBindingActivity.getLoginButton(activity).setEnabled(false);
        AccountBindingActivity.getLoginButton(activity).setTextColor(Color.parseColor("#42000000"));
    }
}
