/*
 * Result callback for the find-password confirmation screen. A failure passes the code and message
 * to the activity's showError, and a confirm closes the activity's loading dialog.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.FindPasswordConfirmActivity;

public class FindPasswordCallback implements ResultCallback {

    public final FindPasswordConfirmActivity activity;

    public FindPasswordCallback(FindPasswordConfirmActivity findPasswordConfirmActivity) {
        this.activity = findPasswordConfirmActivity;
    }

    @Override
    public void onFail(String code, String message) {
        FindPasswordConfirmActivity.showError(activity, code, message);
    }
    
    @Override
    public void onConfirm() {
        activity.loadingDialog.dismiss();
    }

}
