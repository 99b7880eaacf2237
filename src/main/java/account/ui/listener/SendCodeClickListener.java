/*
 * Handles the send-code button on the phone login screen. It ignores the click while a send is in
 * progress, reports a missing network or an invalid phone number, and otherwise starts sending.
 */
package account.ui.listener;

import android.view.View;

import app.auth.server.ResourceHelper;
import app.ui.util.AccountTypeHelper;

import com.lenovo.lsf.lenovoid.ui.PsLoginPhoneCodeActivity;

public class SendCodeClickListener implements View.OnClickListener {

	public final PsLoginPhoneCodeActivity activity;

	public SendCodeClickListener(PsLoginPhoneCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		if(PsLoginPhoneCodeActivity.isSending(this.activity)) {
			return;
		}else {
			if(!ResourceHelper.isNetworkAvailable(this.activity)){
				ResourceHelper.showNetworkError(this.activity);
				return;
			} else {
				// The phone is trimmed and normalized with AccountTypeHelper before validation.
				// SendPhoneCodeTask applies the same steps in onPreExecute, so the number that
				// passes this check is the one that gets sent.
				if(!ResourceHelper.isValidPhone(AccountTypeHelper.normalizePhone(PsLoginPhoneCodeActivity.getPhoneInput(this.activity).getText().toString().trim()))){
					ResourceHelper.showPhoneError(this.activity);
					return;
				}

				PsLoginPhoneCodeActivity.startSendCode(this.activity);
				return;
			}
		}
	}
}
