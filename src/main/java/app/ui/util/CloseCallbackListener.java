package app.ui.util;

/**
 * Buttons and Back of a DialogHelper dialog.
 */
public interface CloseCallbackListener {
    void onConfirm();

    void onCancel();

    void onBackPressed();
}
