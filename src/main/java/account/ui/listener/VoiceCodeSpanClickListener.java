/*
 * When checkTooFrequent returns true the click is ignored; otherwise showCaptcha is called so the
 * image captcha is asked for first.
 */
package account.ui.listener;

import android.view.View;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

/**
 * The voice-code link of step three: asks for the image captcha first.
 */
public class VoiceCodeSpanClickListener implements View.OnClickListener {
    public final UpdateAccountNameActivityStepThird activity;

    public VoiceCodeSpanClickListener(UpdateAccountNameActivityStepThird activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UpdateAccountNameActivityStepThird.checkTooFrequent(activity)) {
            return;
        }
        UpdateAccountNameActivityStepThird.showCaptcha(activity);
    }
}
