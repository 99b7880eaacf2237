package account.ui.listener;

import android.app.Activity;

/**
 * Carries the Activity that a callback of this package works on.
 */
public class CloseHost {
    public final Activity activity;

    public CloseHost(Activity activity) {
        this.activity = activity;
    }
}
