/*
 * Bridges the result callback to the real-name authentication activity held by the holder. A
 * failure stores the error code and message on the activity and then sends its request. A
 * confirmation clears both values and dismisses the info dialog.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.RealnameAuthActivity;

public class RealnameCallback implements ResultCallback {
    public final RealnameHolder holder;

    public RealnameCallback(RealnameHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        RealnameAuthActivity.setErrorCode(holder.activity, errorCode);
        RealnameAuthActivity.setErrorMessage(holder.activity, errorMessage);
        RealnameAuthActivity.sendRequest(holder.activity);
    }

    @Override
    public void onConfirm() {
        RealnameAuthActivity.setErrorCode(holder.activity, (String) null);
        RealnameAuthActivity.setErrorMessage(holder.activity, null);
        RealnameAuthActivity.getInfoDialog(holder.activity).dismiss();
    }
}
