/*
 * Reacts to each edit of the account field by switching the clear icon and the login button and,
 * once an "@" is typed, replacing the field's dropdown suggestions.
 */
package account.sdk.auth.core.task;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import app.auth.server.ResourceHelper;

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The account field of the login screen: its clear icon, the login button and mail suggestions
 * built from the text before "@" and the app's mail suffixes.
 */
public class AccountTextWatcher implements TextWatcher {
    public final PsLoginActivity activity;

    public AccountTextWatcher(PsLoginActivity activity) {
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
        // An empty field hides the clear icon with INVISIBLE (4), which keeps its layout space,
        // disables login and dims its text with a translucent black; the return skips the
        // suggestions.
        if ("".equals(s.toString())) {
            PsLoginActivity.getClearIcon(activity).setVisibility(4);
            PsLoginActivity.getLoginButton(activity).setEnabled(false);
            PsLoginActivity.getLoginButton(activity).setTextColor(Color.parseColor("#42000000"));
            return;
        }
        PsLoginActivity.getClearIcon(activity).setVisibility(0);
        // Login turns on only when the password field also has text.
        if (!"".equals(PsLoginActivity.getPasswordInput(activity).getText().toString())) {
            PsLoginActivity.getLoginButton(activity).setEnabled(true);
            PsLoginActivity.getLoginButton(activity).setTextColor(Color.parseColor("#ffffff"));
        }
        if (s.toString().contains("@")) {
            // The prefix ends at the first "@": typing bob@ex gives the prefix bob, and the list
            // holds bob followed by bob joined with each suffix from getEmails, in their order.
            String prefix = s.toString().substring(0, s.toString().indexOf("@"));
            List<String> suggestions = new ArrayList<>();
            suggestions.add(prefix);
            for (String suffix : PsLoginActivity.getEmails(activity)) {
                suggestions.add(prefix + suffix);
            }
            // A new adapter is built on every change while an "@" is present, so the dropdown
            // always follows the current prefix.
            PsLoginActivity.getAccountInput(activity).setAdapter(new ArrayAdapter<>(activity,
                    ResourceHelper.getResourceId(activity, "layout", "com_lenovo_lsf_autocomplete_item"), suggestions));
        }
    }
}
