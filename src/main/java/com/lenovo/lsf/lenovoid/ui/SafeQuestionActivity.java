package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;

/**
 * Sets the safe question on the account server's page; the page ends on a non-http URL. Its
 * screen is not built yet.
 */
public class SafeQuestionActivity extends BaseActivity {

    public static void handleCallbackUrl(SafeQuestionActivity activity, String url) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
