/*
 * Keeps the single progress dialog in a static field; show dismisses the current one before
 * creating a new dialog with the LenovoSDKDialog style, both under the class lock.
 */
package app.ui.util;

import android.app.Dialog;
import android.content.Context;

import app.auth.server.ResourceHelper;

/**
 * The one progress dialog of the account screens; showing it again replaces the old one.
 */
public class LoadingDialog {
    public static Dialog dialog;

    public static synchronized void show(Context context, int textId) {
        dismiss();
        dialog = new Dialog(context, ResourceHelper.findResourceId(context, "style", "LenovoSDKDialog"));
        DialogHelper.showLoading(context, dialog, context.getString(textId));
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                // A failed dismiss is only logged, and the field is cleared either way, so the
                // next show starts fresh.
                dialog.dismiss();
            } catch (Exception e) {
                Logger.log("LoadingDialog", e.toString());
            }
            dialog = null;
        }
    }
}
