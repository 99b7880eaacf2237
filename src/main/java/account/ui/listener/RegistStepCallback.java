/*
 * Result callback for the second phone-registration step. A failure passes the code and message to
 * the activity's handleFailure. A confirm only dismisses the activity's loading dialog and leaves
 * the rest of the screen state as it is.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivitySecondStep;

public class RegistStepCallback implements ResultCallback {

    public final RegistByPhoneActivitySecondStep activity;

    public RegistStepCallback(RegistByPhoneActivitySecondStep registByPhoneActivitySecondStep) {
        this.activity = registByPhoneActivitySecondStep;
    }

    @Override
    public void onFail(String code, String message) {
        RegistByPhoneActivitySecondStep.handleFailure(activity, code, message);
    }
    
    @Override
    public void onConfirm() {
    	RegistByPhoneActivitySecondStep.getLoadingDialog(activity).dismiss();
    }

}
