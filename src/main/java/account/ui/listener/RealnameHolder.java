package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.RealnameAuthActivity;

/**
 * Carries the RealnameAuthActivity that a callback of this package works on.
 */
public class RealnameHolder {
    public final RealnameAuthActivity activity;

    public RealnameHolder(RealnameAuthActivity activity) {
        this.activity = activity;
    }
}
