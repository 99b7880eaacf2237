/*
 * Watches the verification-code input on the third step of the account-name change and starts the
 * code check as soon as a full code has been typed.
 */
package account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

/**
 * Calls checkVerifyCode whenever the changed text is non-blank and the input view's trimmed text
 * is exactly 6 characters long.
 */
public class SixDigitTextWatcher implements TextWatcher {
	
    public final UpdateAccountNameActivityStepThird updateAccountNameActivityStepThird;
    
    public SixDigitTextWatcher(UpdateAccountNameActivityStepThird updateAccountNameActivityStepThird) {
        this.updateAccountNameActivityStepThird = updateAccountNameActivityStepThird;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	if(!"".equals(s.toString().trim())){
    		// The length is taken from the input view's trimmed text, not from s. So every edit
    		// that leaves exactly six characters calls checkVerifyCode again, for example deleting
    		// and retyping the last digit checks the code a second time.
    		if(UpdateAccountNameActivityStepThird.getInputView(updateAccountNameActivityStepThird).getText().toString().trim().length() == 6){
    			UpdateAccountNameActivityStepThird.checkVerifyCode(updateAccountNameActivityStepThird);
    		}
    	}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

}
