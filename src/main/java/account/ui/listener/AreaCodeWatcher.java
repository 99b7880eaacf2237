/*
 * Keeps the Next button, the clear icon and the input background on the area-code screen in step
 * with the watched field. Non-empty text turns these controls on only when the account input also
 * has non-blank text. Empty text disables the button, hides the icon and restores the plain
 * background.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import app.auth.server.ResourceHelper;

import com.lenovo.lsf.lenovoid.ui.IncludeAreaCodeActivity;

public class AreaCodeWatcher implements TextWatcher {
    public final IncludeAreaCodeActivity activity;

    public AreaCodeWatcher(IncludeAreaCodeActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The account input is trimmed but s is not. If s is non-empty and the account text is
        // blank, no branch runs and the controls keep their previous state.
        if (!"".equals(s.toString())) {
            if (!"".equals(IncludeAreaCodeActivity.getAccountInput(activity).getText().toString().trim())) {
                IncludeAreaCodeActivity.getNextButton(activity).setEnabled(true);
                IncludeAreaCodeActivity.getNextButton(activity).setTextColor(Color.parseColor("#ffffff"));
                // Visibility 0 is View.VISIBLE. The 4 used below is View.INVISIBLE, which hides
                // the icon but keeps its layout space.
                IncludeAreaCodeActivity.getClearIcon(activity).setVisibility(0);
                IncludeAreaCodeActivity.getInputLayout(activity).setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "edite_background_focus"));
            }
        } else {
            IncludeAreaCodeActivity.getNextButton(activity).setEnabled(false);
            IncludeAreaCodeActivity.getNextButton(activity).setTextColor(Color.parseColor("#42000000"));
            IncludeAreaCodeActivity.getClearIcon(activity).setVisibility(4);
            IncludeAreaCodeActivity.getInputLayout(activity).setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "edite_background"));
        }
    }
}
