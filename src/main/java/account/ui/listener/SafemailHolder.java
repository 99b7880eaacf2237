package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumConfirmActivity;

/**
 * Carries the SetSafemailOrBindPhoneNumConfirmActivity that a callback of this package works on.
 */
public class SafemailHolder {
    public final SetSafemailOrBindPhoneNumConfirmActivity activity;

    public SafemailHolder(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        this.activity = activity;
    }
}
