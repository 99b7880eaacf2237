/*
 * Shows one app-wide dialog at a time, built from a shared layout and held in static fields
 * together with its extra view and layouts. showDialog dismisses any current dialog, fills in the
 * title, the tip, an optional caller view and up to two buttons, then wires the click, cancel and
 * key listeners of this package, which call back into dismissDialog. showPersistentDialog sets a
 * flag that keeps the confirm button from closing the dialog until dismissDialog clears it.
 * showLoading works separately, on a dialog the caller supplies.
 */
package app.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.server.ResourceHelper;

public class DialogHelper {

    /**
     * The dialog shown now or last; each showDialog call replaces it.
     */
    public static Dialog dialog = null;
    /**
     * Caller view hosted in the current dialog, kept so it can be detached before it is shown in
     * another one.
     */
    public static View extraView = null;
    /**
     * Container in the current dialog that holds extraView.
     */
    public static LinearLayout extraLayout = null;
    public static RelativeLayout tipLayout = null;
    // when set, the confirm button does not dismiss the dialog
    public static boolean persistent = false;

    public static boolean isPersistent() {
        return persistent;
    }

    /**
     * Clears the persistent flag first, then closes the dialog and detaches extraView so a later
     * dialog can add it; the dialog reference itself stays set.
     */
    public synchronized static void dismissDialog() {
        persistent = false;
        if (dialog != null) {
            try {
                dialog.dismiss();
                if (extraLayout != null && extraView != null) {
                    extraLayout.removeView(extraView);
                }
            } catch (Exception e) {
                Logger.log("DialogUtil", e.toString());
            }
        }
    }

    public synchronized static void showPersistentDialog(
            Context context,
            String title,
            int tip,
            View extraView,
            int okStrId,
            int cancelStrId,
            boolean finish,
            CloseCallbackListener listener,
            boolean ok,
            boolean isPersistent) {

        if (isPersistent) {
            // Only raises the flag; passing false leaves an earlier true in place until
            // dismissDialog clears it.
            persistent = isPersistent;
        }
        showDialog(context, title, tip, extraView, okStrId, cancelStrId, finish, listener, ok);
    }

    public synchronized static void showDialog(
            Context context,
            String title,
            int tip,
            View extraView,
            int okStrId,
            int cancelStrId,
            boolean finish,
            CloseCallbackListener listener,
            boolean highlightOkButton) {

        // Only one dialog is kept, so any previous one is closed and dropped before the next is
        // built.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.log("DialogUtil", e.toString());
            }
            dialog = null;
        }
        // A View can have only one parent, so the extra view is detached from the previous
        // dialog's layout first; otherwise addView would throw.
        if (extraLayout != null
                && extraView != null
                && extraView.getParent() != null) {
            extraLayout.removeView(extraView);
        }
        DialogHelper.extraView = extraView;
        dialog = new Dialog(context, ResourceHelper.findResourceId(context, "style", "LenovoSDKDialog"));
        dialog.setContentView(ResourceHelper.findResourceId(context, "layout", "com_lenovo_lsf_dialog_lenovo"));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        // The country selection dialog takes a fixed share of screen height, rounded half up: 1366
        // pixels times 0.775 is 1058.65, plus 0.5 gives 1059.
        if ("country_select_title".equals(title)) {
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.775 + 0.5);
        }

        window.setAttributes(lp);
        View midbtnLyo = window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_ok_cancel_mid"));
        TextView tvTitle = (TextView) window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_title"));
        RelativeLayout titleLayout = (RelativeLayout) window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_titlelayout"));
        TextView tvTip = (TextView) window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_tip"));
        extraLayout = (LinearLayout) window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_extralayout"));
        tipLayout = (RelativeLayout) window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_tiplayout"));
        final TextView okTextView = (TextView) window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_ok"));
        final TextView cancleTextView = (TextView) window.findViewById(ResourceHelper.findResourceId(context, "id",
                "lenovodialog_cancel"));

        // Exactly one button gets the focus selector colors, picked by highlightOkButton.
        ColorStateList textColor = context.getResources().getColorStateList(ResourceHelper.getResourceId(context, "drawable", "dialog_button_text_field_focus_selector"));
        if (highlightOkButton) {
            okTextView.setTextColor(textColor);
        } else {
            cancleTextView.setTextColor(textColor);
        }

        // title is a string resource name looked up at runtime, not display text; null hides the
        // whole title bar.
        if (title != null) {
            tvTitle.setText(ResourceHelper.getResourceId(context, "string", title));
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // -1 means no tip and hides both the tip and its layout; when the title bar is hidden, the
        // tip area takes the upper rounded background instead.
        if (tip != -1) {
            tvTip.setText(tip);
            if (titleLayout.getVisibility() == View.GONE) {
                tipLayout.setBackgroundResource(ResourceHelper.findResourceId(context, "drawable", "com_lenovo_lsf_roundconner_white_upper"));
            }
        } else {
            tvTip.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }
        if (extraView != null) {
            extraLayout.setVisibility(View.VISIBLE);
            try {
                extraLayout.addView(extraView);
            } catch (Exception e) {
                Logger.log("DialogUtil", e.toString());
            }
        }
        // -1 hides the confirm button and aligns the middle button layout to the parent's right;
        // the cancel branch does the same for its button.
        if (okStrId != -1) {
            okTextView.setText(okStrId);
            okTextView.setOnClickListener(new ConfirmClickListener(listener));
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) midbtnLyo.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            midbtnLyo.setLayoutParams(params);
            okTextView.setVisibility(View.GONE);
        }

        if (cancelStrId != -1) {
            // This one dialog overrides the highlight color chosen above with the next_button
            // color on its cancel text.
            if ("vb_info_title".equals(title)) {
                cancleTextView.setTextColor(context.getResources().getColor(ResourceHelper.getResourceId(context, "color", "next_button")));
            }
            cancleTextView.setText(cancelStrId);
            cancleTextView.setOnClickListener(new CancelClickListener(listener));
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) midbtnLyo.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            midbtnLyo.setLayoutParams(params);
            cancleTextView.setVisibility(View.GONE);
        }

        // finish makes the dialog cancelable, and only then is cancel routed to the listener; the
        // key listener is installed in every case and handles back itself.
        dialog.setCancelable(finish);
        if (finish) {
            dialog.setOnCancelListener(new DialogCancelListener(listener));
        }
        dialog.setOnKeyListener(new DialogKeyListener(listener));
        // Errors from show are logged rather than thrown, for instance when the context can no
        // longer host a window.
        try {
            dialog.show();
        } catch (Exception e) {
            Logger.log("DialogUtil", e.toString());
        }
    }

    /**
     * Uses the caller's dialog, not the static one: it makes it non-cancelable, shows it, then
     * swaps in the loading layout and sets the tip text when that view exists.
     */
    public static void showLoading(Context context, Dialog dialog, String text) {
        dialog.setCancelable(false);
        dialog.show();
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = mInflater.inflate(
                ResourceHelper.getResourceId(context, "layout", "alert_dialog_doing"), null);
        TextView tipTextView = (TextView) myView.findViewById(ResourceHelper.getResourceId(
                context, "id", "iv_progress_dialog_tips"));

        if (tipTextView != null) {
            tipTextView.setText(text);
        }
        dialog.setContentView(myView);
    }
}
