/*
 * Base activity that shows a message dialog as its whole window. onCreate picks a horizontal or
 * vertical theme and creates a MessageDialogController with its Params. A subclass then fills
 * mAlertParams and calls setupAlert, which applies them and builds the list and window. cancel and
 * dismiss end the activity, accessibility events describe it as a dialog, and in PC mode the
 * window height is capped each time focus is gained.
 */
package zui.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.system.SystemUtils;
import app.miveno.MessageDialogController;

import zui.platform.R;

public class AlertActivity extends Activity implements DialogInterface {

    /**
     * Height cap in pixels, first read from a dimension in onCreate and then replaced by
     * applyMaxHeight.
     */
    public int maxHeight;
    public MessageDialogController mAlert;
    public MessageDialogController.Params mAlertParams;

    public AlertActivity() {
        new DisplayMetrics();
    }

    @Override public void cancel() {
        finish();
    }

    /**
     * Finishes only once; a second dismiss while finishing does nothing.
     */
    @Override public void dismiss() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Counts as landscape only outside multi-window mode, so a landscape split screen gets the
     * vertical theme.
     */
    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isInMultiWindowMode();
    }

    /**
     * The theme is set before super.onCreate so the window is created with it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        if (isLandscape())
            setTheme(R.style.Theme_Zui_MessageDialog_Horizontal);
        else
            setTheme(R.style.Theme_Zui_MessageDialog);
        super.onCreate(savedInstanceState);

        TypedArray a = obtainStyledAttributes(null, R.styleable.MessageDialog, R.attr.messageDialogStyle, 0);
        int dialogWidth = a.getDimensionPixelSize(R.styleable.MessageDialog_dialogWidth, 1080);
        a.recycle();

        mAlert = new MessageDialogController(this, this, getWindow());
        mAlertParams = new MessageDialogController.Params(this);

        final WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        getResources().getDimensionPixelSize(R.dimen.bottom_dialog_offset_zui);
        maxHeight = getResources().getDimensionPixelSize(R.dimen.alert_dialog_max_height_zui);

        // Window features must be requested before any content is set, so this has to come before
        // setupAlert.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Applies mAlertParams, filled in by the subclass after onCreate, to the window.
     */
    public void setupAlert() {
        mAlertParams.apply(mAlert);
        mAlert.setupListView();
        mAlert.setupWindow();
    }

    @Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return fillAccessibilityEvent(this, event);
    }

    /**
     * Marks the event full screen only when the window matches its parent in both width and
     * height.
     */
    public static boolean fillAccessibilityEvent(Activity act, AccessibilityEvent event) {
        event.setClassName(Dialog.class.getName());
        event.setPackageName(act.getPackageName());

        ViewGroup.LayoutParams params = act.getWindow().getAttributes();
        boolean isFullScreen = (params.width == ViewGroup.LayoutParams.MATCH_PARENT) && (params.height == ViewGroup.LayoutParams.MATCH_PARENT);
        event.setFullScreen(isFullScreen);

        return false;
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only in PC mode and only when focus is gained.
        if (hasFocus && SystemUtils.isPcMode()) {
            applyMaxHeight();
        }
    }

    public final void applyMaxHeight() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final View decorView = getWindow().getDecorView();

        // Multiplying before dividing keeps precision: a 1080 px display gives 486000 / 516 = 941
        // px.
        maxHeight = metrics.heightPixels * 450 / 516;

        // Only a window already taller than the cap is resized; a shorter one keeps its height.
        if (decorView != null && decorView.getHeight() > maxHeight) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.height = maxHeight;
            getWindow().setAttributes(attr);
        }
    }
}
