package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.IdAuthActivtySecond;

/**
 * Carries the IdAuthActivtySecond that a callback of this package works on.
 */
public class IdAuthHost {
    public final IdAuthActivtySecond activity;

    public IdAuthHost(IdAuthActivtySecond activity) {
        this.activity = activity;
    }
}
