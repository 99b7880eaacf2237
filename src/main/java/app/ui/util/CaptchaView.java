/*
 * Builds a vertical layout of captcha image, text field and hidden error line once in the
 * constructor and reuses it on each show. show either opens a one-button dialog with the text
 * named by messageKey, or clears the field, opens the persistent captcha dialog, starts an image
 * load and schedules the keyboard task. Confirm hands the stored captchaId and the trimmed text to
 * the listener. Cancel, Back and a confirmed message all put the mode back to captcha.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth.server.ResourceHelper;

import java.util.Timer;

/**
 * The image-captcha dialog of the account screens, shown through DialogHelper: a captcha image
 * loaded by id, the field for its text and an error line. OK hands id and text to the listener,
 * which retries its request with them; the dialog stays up until reset or dismissed. In message
 * mode (setMessage) its next show is a plain message instead.
 */
public class CaptchaView implements CloseCallbackListener {

    public interface Listener {
        void onCaptcha(String captchaId, String captchaCode);
    }

    public static final int MODE_CAPTCHA = 1;
    public static final int MODE_MESSAGE = 2;

    public final Activity owner;
    public final LinearLayout content;
    public final ImageView captchaImage;
    public final EditText inputView;
    public final TextView errorView;
    public String captchaId;
    /**
     * Non-null while a load is running; loadImage starts a new load only when this is null, so it
     * has to be set back to null through setLoadTask before another image can load.
     */
    public CaptchaLoadTask loadTask;
    public Listener listener;
    /**
     * Decides what the next show displays and how onConfirm reacts; setMessage changes it, and
     * reset, onCancel, onBackPressed and a confirmed message return it to captcha.
     */
    public int mode = MODE_CAPTCHA;
    public String messageKey;

    public CaptchaView(Activity owner) {
        this.owner = owner;
        content = new LinearLayout(owner);
        content.setOrientation(LinearLayout.VERTICAL);
        captchaImage = new ImageView(owner);
        // Tapping the image asks for a fresh one; the tap does nothing while a load is still
        // running.
        captchaImage.setOnClickListener(v -> loadImage());
        inputView = new EditText(owner);
        inputView.addTextChangedListener(new EditTextWatcher(this));
        errorView = new TextView(owner);
        errorView.setVisibility(View.INVISIBLE);
        content.addView(captchaImage);
        content.addView(inputView);
        content.addView(errorView);
    }

    public void show() {
        if (mode == MODE_MESSAGE) {
            // The mode stays message while this dialog is up; only its confirm, cancel or Back
            // returns it to captcha.
            DialogHelper.showDialog(owner, null, ResourceHelper.getResourceId(owner, "string", messageKey), null,
                    ResourceHelper.getResourceId(owner, "string", "lenovouser_btn_ok"), -1, true, this, true);
            return;
        }
        // Clears the previous attempt's text and error so a reshown dialog starts empty.
        inputView.setText("");
        errorView.setVisibility(View.INVISIBLE);
        DialogHelper.showPersistentDialog(owner, "string_captcha_title", -1, content,
                ResourceHelper.getResourceId(owner, "string", "lenovouser_btn_ok"),
                ResourceHelper.getResourceId(owner, "string", "lenovouser_btn_cancel"), true, this, true, true);
        loadImage();
        // The keyboard task runs 300 ms after show returns, on the Timer's own thread, and a new
        // Timer is created for each show.
        new Timer().schedule(new ShowKeyboardTask(this), 300);
    }

    public void showRetry() {
        show();
    }

    public void loadImage() {
        if (loadTask == null) {
            loadTask = new CaptchaLoadTask(this);
            loadTask.execute();
        }
    }

    /**
     * 140: the text did not match the image; a new image is loaded.
     */
    public void showError(int code) {
        // Shows the wrong-captcha text and asks for a new image; if a load is still running, no
        // second load starts.
        showError(this, ResourceHelper.getResourceId(owner, "string", "string_wrong_captcha"));
        loadImage();
    }

    public void setMessage(int mode, String key) {
        this.mode = mode;
        this.messageKey = key;
    }

    /**
     * After the request went through: the captcha is used up and the dialog closes.
     */
    public void reset() {
        // Clearing the id first means a later confirm passes null instead of the used id.
        captchaId = null;
        mode = MODE_CAPTCHA;
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        DialogHelper.dismissDialog();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRetryListener(Listener listener) {
        setListener(listener);
    }

    public void setOnRetryListener(Listener listener) {
        setListener(listener);
    }

    public void setCallback(Listener listener) {
        setListener(listener);
    }

    @Override
    public void onConfirm() {
        if (mode == MODE_MESSAGE) {
            mode = MODE_CAPTCHA;
            return;
        }
        // The text is trimmed, so "ab12 " is sent as "ab12"; the id sent is whatever setCaptchaId
        // last stored, or null.
        if (mode == MODE_CAPTCHA && listener != null) {
            listener.onCaptcha(captchaId, inputView.getText().toString().trim());
        }
    }

    @Override
    public void onCancel() {
        mode = MODE_CAPTCHA;
    }

    @Override
    public void onBackPressed() {
        mode = MODE_CAPTCHA;
    }

    /**
     * setCaptchaId is where the id that onConfirm sends comes from.
     */
    public static void setCaptchaId(CaptchaView view, String id) {
        view.captchaId = id;
    }

    public static String getCaptchaId(CaptchaView view) {
        return view.captchaId;
    }

    public static Context getOwnerContext(CaptchaView view) {
        return view.owner;
    }

    public static CaptchaLoadTask setLoadTask(CaptchaView view, CaptchaLoadTask task) {
        view.loadTask = task;
        return task;
    }

    public static ImageView getCaptchaImage(CaptchaView view) {
        return view.captchaImage;
    }

    /**
     * Makes the error line visible; the next show hides it again.
     */
    public static void showError(CaptchaView view, int textId) {
        view.errorView.setText(textId);
        view.errorView.setVisibility(View.VISIBLE);
    }

    public static TextView getErrorView(CaptchaView view) {
        return view.errorView;
    }

    public static EditText getInputView(CaptchaView view) {
        return view.inputView;
    }
}
