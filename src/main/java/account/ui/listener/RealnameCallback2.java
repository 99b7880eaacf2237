/*
 * Result callback for the second real-name step. A failure stores the code and message on the
 * host's activity and then shows its error. A confirm clears both values and dismisses the loading
 * dialog.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.RealnameAuthSecondActivity;

public class RealnameCallback2 implements ResultCallback {

    public final RealnameHost host;

    public RealnameCallback2(RealnameHost host) {
        this.host = host;
    }

    @Override
    public void onFail(String code, String message) {
        RealnameAuthSecondActivity.setErrorCode(host.activity, code);
        RealnameAuthSecondActivity.setErrorMessage(host.activity, message);
        RealnameAuthSecondActivity.showError(host.activity);
    }

    @Override
    public void onConfirm() {
    	// Resetting the error to null first keeps a later showError from showing a stale failure.
    	RealnameAuthSecondActivity.setErrorCode(host.activity, (String) null);
    	RealnameAuthSecondActivity.setErrorMessage(host.activity, null);
    	RealnameAuthSecondActivity.getLoadingDialog(host.activity).dismiss();
    }
}
