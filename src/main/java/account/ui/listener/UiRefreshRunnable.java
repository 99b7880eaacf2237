package account.ui.listener;

import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;

/**
 * Shows the saved portrait on the account screen; runs on the UI thread.
 */
public class UiRefreshRunnable implements Runnable {
    public final ProfileSaveRunnable owner;

    public UiRefreshRunnable(ProfileSaveRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccountInfoActivity activity = owner.owner.activity;
        AccountInfoActivity.getAvatarView(activity).setImageDrawable(AccountInfoActivity.getPortraitData(activity));
    }
}
