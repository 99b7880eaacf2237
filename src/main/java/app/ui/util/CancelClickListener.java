/*
 * Click handler for a dialog's cancel button: it first closes the shared dialog through
 * DialogHelper, then calls the listener's onCancel if a listener was given.
 */
package app.ui.util;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final CloseCallbackListener listener;

    public CancelClickListener(CloseCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

}
