package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.RealnameAuthSecondActivity;

/**
 * Carries the RealnameAuthSecondActivity that a callback of this package works on.
 */
public class RealnameHost {
    public final RealnameAuthSecondActivity activity;

    public RealnameHost(RealnameAuthSecondActivity activity) {
        this.activity = activity;
    }
}
