package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.RegistByEmailActivity;

/**
 * Carries the RegistByEmailActivity that a callback of this package works on.
 */
public class ExtraArgHolderC {
    public final RegistByEmailActivity activity;

    public ExtraArgHolderC(RegistByEmailActivity activity) {
        this.activity = activity;
    }
}
