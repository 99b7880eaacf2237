/*
 * Result callback for the second identity step. A failure stores the error code and message on the
 * host's activity and then opens its error dialog, which reads what was just stored.
 */
package account.ui.listener;

import app.ui.util.ResultCallback;

import com.lenovo.lsf.lenovoid.ui.IdAuthActivtySecond;

public class IdAuthCallback implements ResultCallback {

    public final IdAuthHost host;

    public IdAuthCallback(IdAuthHost host) {
        this.host = host;
    }

    @Override
    public void onFail(String code, String message) {
        IdAuthActivtySecond.setErrorCode(host.activity, code);
        IdAuthActivtySecond.setErrorMessage(host.activity, message);
        IdAuthActivtySecond.showErrorDialog(host.activity);
    }

    @Override
    public void onConfirm() {
        // On confirm, the stored error is reset to null before the loading dialog is dismissed, so
        // no earlier failure is shown again.
        IdAuthActivtySecond.setErrorCode(host.activity, null);
        IdAuthActivtySecond.setErrorMessage(host.activity, null);
        IdAuthActivtySecond.getLoadingDialog(host.activity).dismiss();
    }
}
