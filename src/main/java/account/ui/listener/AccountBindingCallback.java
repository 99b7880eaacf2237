/*
 * Adapts the shared result callback to the account-binding registration screen: a failure goes to
 * the activity's verify-result handler with its code and message, and a confirmation closes the
 * activity's info dialog.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.AccountBindingRegistActivity;

public class AccountBindingCallback implements ResultCallback {
    public final AccountBindingRegistActivity activity;

    public AccountBindingCallback(AccountBindingRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        AccountBindingRegistActivity.handleVerifyResult(activity, errorCode, errorMessage);
    }

    @Override
    public void onConfirm() {
        AccountBindingRegistActivity.getInfoDialog(activity).dismiss();
    }
}
