package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.FindPasswordFinalActivity;

/**
 * Carries the FindPasswordFinalActivity that a callback of this package works on.
 */
public class ExtraArgHolderB {
    public final FindPasswordFinalActivity activity;

    public ExtraArgHolderB(FindPasswordFinalActivity activity) {
        this.activity = activity;
    }
}
