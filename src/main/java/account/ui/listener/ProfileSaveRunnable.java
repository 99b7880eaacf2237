/*
 * When run, and only if the account-info activity holds portrait data, saves that bitmap under the
 * user name and records the profile's portrait version in the activity's data cache. It then
 * notifies any registered avatar callback and posts a UI refresh to the activity's main thread.
 */
package account.ui.listener;

import app.auth.CallbackRegistry;
import app.auth.server.ProfileInfo;
import app.ui.util.AccountTypeHelper;

import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;

public class ProfileSaveRunnable implements Runnable {
    public final AccountInfoHolder owner;
    public final ProfileInfo info;

    public ProfileSaveRunnable(AccountInfoHolder owner, ProfileInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // When portrait data is null nothing happens at all: no save, no version record, no
        // callback and no refresh.
        if (AccountInfoActivity.getPortraitData(owner.activity) != null) {
            AccountTypeHelper.savePortrait(owner.activity, AccountInfoActivity.getPortraitData(owner.activity).getBitmap(),
                    AccountInfoActivity.getUserName(owner.activity));
            AccountInfoActivity.getDataCache(owner.activity).putString(owner.activity, "protrait_version", info.getPortraitVersion());
            if (CallbackRegistry.getInstance().avatarCallback != null) {
                CallbackRegistry.getInstance().avatarCallback.onAvatarLoaded(AccountInfoActivity.getPortraitData(owner.activity));
            }
            // The refresh is queued with runOnUiThread only after the save, the version write and
            // the callback have returned.
            owner.activity.runOnUiThread(new UiRefreshRunnable(this));
        }
    }
}
