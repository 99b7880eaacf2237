package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;

/**
 * Carries the AccountInfoActivity that a callback of this package works on.
 */
public class ExtraArgHolderF {
    public final AccountInfoActivity activity;

    public ExtraArgHolderF(AccountInfoActivity activity) {
        this.activity = activity;
    }
}
