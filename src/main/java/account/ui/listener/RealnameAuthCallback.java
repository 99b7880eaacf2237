/*
 * Adapts the shared result callback to the second real-name authentication screen: a failure goes
 * to the activity's verify-result handler with its code and message, and a confirmation closes the
 * info dialog.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.RealnameAuthSecondActivity;

public class RealnameAuthCallback implements ResultCallback {
    public final RealnameAuthSecondActivity activity;

    public RealnameAuthCallback(RealnameAuthSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        RealnameAuthSecondActivity.handleVerifyResult(activity, errorCode, errorMessage);
    }

    @Override
    public void onConfirm() {
        RealnameAuthSecondActivity.getInfoDialog(activity).dismiss();
    }
}
