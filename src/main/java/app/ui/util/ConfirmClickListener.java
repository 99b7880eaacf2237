/*
 * Click handler for a dialog's confirm button; it closes the shared dialog unless the dialog is
 * flagged persistent, then calls the listener's onConfirm.
 */
package app.ui.util;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final CloseCallbackListener listener;

    public ConfirmClickListener(CloseCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // DialogHelper.class is the lock its static synchronized methods use, so the flag check
        // and the dismissal happen together.
        synchronized (DialogHelper.class) {
            if (!DialogHelper.isPersistent()) {
                DialogHelper.dismissDialog();
            }
        }
        if (listener != null) {
            listener.onConfirm();
        }
    }

}
