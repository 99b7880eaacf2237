/*
 * Fetches a captcha image for a CaptchaView off the UI thread. onPreExecute gives the view a fresh
 * id, doInBackground downloads the image for that id, and onPostExecute clears the view's task
 * reference before showing the image or an error text.
 */
package app.ui.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;

import java.util.UUID;

/**
 * Loads the captcha image in the background.
 */
public class CaptchaLoadTask extends AsyncTask<Void, Void, Drawable> {

    public final CaptchaView owner;

    public CaptchaLoadTask(CaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        // Removing the dashes from the random UUID leaves 32 hex digits, and the first 20 become
        // the id; this runs on the UI thread before the download reads it.
        CaptchaView.setCaptchaId(owner, UUID.randomUUID().toString().replaceAll("-", "").substring(0, 20));
    }

    @Override
    public Drawable doInBackground(Void... params) {
        return ServerApi.loadCaptcha(CaptchaView.getOwnerContext(owner), CaptchaView.getCaptchaId(owner));
    }

    @Override
    public void onPostExecute(Drawable captcha) {

        CaptchaView.setLoadTask(owner, (CaptchaLoadTask) null);

        if (captcha != null) {
            CaptchaView.getCaptchaImage(owner).setImageDrawable(captcha);
        } else {
            CaptchaView.showError(owner, ResourceHelper.getResourceId(CaptchaView.getOwnerContext(owner),
                "string", "lenovouser_register_error6")
            );
        }
    }

}
