package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;

/**
 * Carries the AccountInfoActivity that a callback of this package works on.
 */
public class SafeQuestionArgHolder {
    public final AccountInfoActivity activity;

    public SafeQuestionArgHolder(AccountInfoActivity activity) {
        this.activity = activity;
    }
}
