/*
 * Timer job that asks the input method to show the soft keyboard for a CaptchaView's input field,
 * using SHOW_IMPLICIT, which makes it a request rather than a forced display.
 */
package app.ui.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {

    public final CaptchaView owner;

    public ShowKeyboardTask(CaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) CaptchaView.getOwnerContext(owner).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(CaptchaView.getInputView(owner), InputMethodManager.SHOW_IMPLICIT);
    }

}
