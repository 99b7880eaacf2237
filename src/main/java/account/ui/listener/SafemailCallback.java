/*
 * Adapts the result callback for the safe-mail or phone-binding confirm screen. A failure writes
 * the code and message straight into the activity's fields and triggers its request. A
 * confirmation sets both fields to null and dismisses the info dialog.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumConfirmActivity;

public class SafemailCallback implements ResultCallback {
    public final SafemailHolder holder;

    public SafemailCallback(SafemailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        SetSafemailOrBindPhoneNumConfirmActivity activity = holder.activity;
        activity.errorCode = errorCode;
        activity.errorMessage = errorMessage;
        // This runs only after both fields are set, so the request sees this failure's values.
        SetSafemailOrBindPhoneNumConfirmActivity.sendRequest(activity);
    }

    @Override
    public void onConfirm() {
        SetSafemailOrBindPhoneNumConfirmActivity activity = holder.activity;
        activity.errorCode = null;
        activity.errorMessage = null;
        SetSafemailOrBindPhoneNumConfirmActivity.getInfoDialog(activity).dismiss();
    }
}
