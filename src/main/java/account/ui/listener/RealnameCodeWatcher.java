/*
 * Submits the real-name verification code as soon as the code input holds six characters after
 * trimming, checking the network first. Only onTextChanged acts: it needs the changed text to be
 * non-blank and reads the code input directly.
 */
package account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.auth.server.ResourceHelper;

import com.lenovo.lsf.lenovoid.ui.RealnameAuthSecondActivity;

public class RealnameCodeWatcher implements TextWatcher {

    public final RealnameAuthSecondActivity activity;

    public RealnameCodeWatcher(
            RealnameAuthSecondActivity realnameauthsecondactivity) {
        activity = realnameauthsecondactivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // For example, " 123456 " trims to six characters and submits, while "12345" does nothing;
        // each change that leaves six characters submits again.
        if (!"".equals(charsequence.toString().trim()) && RealnameAuthSecondActivity.getCodeInput(activity).getText().toString().trim().length()
                == 6) {
            // Without a network the error shows and nothing is submitted until the text changes
            // again.
            if (!ResourceHelper.isNetworkConnected(activity)) {
                ResourceHelper.showNetworkError(activity);
                return;
            } else {

                RealnameAuthSecondActivity.submitCode(activity, RealnameAuthSecondActivity.getAccountName(activity), RealnameAuthSecondActivity.getCodeInput(activity).getText().toString().trim());
            }

        }
    }
}
