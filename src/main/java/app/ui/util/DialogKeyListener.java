/*
 * Handles keys on the shared dialog: back notifies the listener and closes the dialog, and other
 * keys are left to default handling.
 */
package app.ui.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final CloseCallbackListener listener;

    public DialogKeyListener(CloseCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onBackPressed();
            }
            DialogHelper.dismissDialog();
            // Returning true consumes back, so the dialog's own cancel path does not run as well.
            return true;
        }
        return false;
    }

}
