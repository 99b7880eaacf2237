/*
 * Clears the captcha error state while the user types: after every edit it hides the error text
 * and sets the input field back to its focused background. The other two callbacks do nothing.
 */
package app.ui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.auth.server.ResourceHelper;

public class EditTextWatcher implements TextWatcher {

    public final CaptchaView owner;

    public EditTextWatcher(CaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the error's space, so the layout does not shift.
        CaptchaView.getErrorView(owner).setVisibility(View.INVISIBLE);
        CaptchaView.getInputView(owner).setBackgroundResource(
            ResourceHelper.getResourceId(CaptchaView.getOwnerContext(owner), "drawable", "edite_background_focus")
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
