/*
 * Enables and selects the next button on the third phone-registration step, with white text, when
 * both the changed text and the phone input are non-empty. Otherwise it disables the button and
 * sets translucent black text, leaving its selected state as it was. Only onTextChanged acts; the
 * other callbacks are empty.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivityThirdStep;

public class RegistPhoneWatcher implements TextWatcher {

    public final RegistByPhoneActivityThirdStep activity;

    public RegistPhoneWatcher(
            RegistByPhoneActivityThirdStep registbyphoneactivitythirdstep) {
        activity = registbyphoneactivitythirdstep;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Nothing is trimmed, so text made only of spaces counts as non-empty.
        if (!"".equals(charsequence.toString()) && !"".equals(RegistByPhoneActivityThirdStep.getPhoneInput(activity).getText().toString())) {
            RegistByPhoneActivityThirdStep.getNextButton(activity).setEnabled(true);
            RegistByPhoneActivityThirdStep.getNextButton(activity).setSelected(true);
            (RegistByPhoneActivityThirdStep.getNextButton(activity)).setTextColor(Color.parseColor("#ffffff"));
        } else {
            RegistByPhoneActivityThirdStep.getNextButton(activity).setEnabled(false);
            (RegistByPhoneActivityThirdStep.getNextButton(activity)).setTextColor(Color.parseColor("#42000000"));
        }
    }
}
