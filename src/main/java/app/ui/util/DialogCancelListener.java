/*
 * Forwards the dialog's own cancel event to the listener's onCancel; DialogHelper installs it only
 * for dialogs shown as cancelable.
 */
package app.ui.util;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final CloseCallbackListener listener;

    public DialogCancelListener(CloseCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
