package app.ui.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.auth.server.ResourceHelper;

/**
 * Counts down the wait before a verification code can be sent again, on the resend view: the
 * seconds left while it runs, then the resend text, clickable again. A countdown after a voice
 * code does not offer the voice code again.
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {
    public final TextView view;
    public final boolean voice;
    public VoiceCodeCallback callback;

    public VerifyCodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval, boolean voice,
                                    VoiceCodeCallback callback) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.voice = voice;
        this.callback = callback;
    }

    public void setCallback(VoiceCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        view.setText(view.getContext().getString(
                ResourceHelper.getResourceId(view.getContext(), "string", "common_msg_resend_countdown"),
                millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
        view.setText(ResourceHelper.getResourceId(view.getContext(), "string", "common_msg_resend"));
        if (!voice && callback != null) {
            callback.setVoiceCodeVisible(true);
        }
    }
}
