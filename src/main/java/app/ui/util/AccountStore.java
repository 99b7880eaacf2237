package app.ui.util;

import android.content.Context;

import auth.singleuser.NormalSingleUserAuthHelper;

/**
 * The signed-in account as the logout watcher sees it.
 */
public class AccountStore {

    /**
     * null when no account is stored. An account whose "enabled" extra is "0" is disabled.
     */
    public static AccountInfo getAccountInfo(Context context) {
        String name = NormalSingleUserAuthHelper.getUserId(context);
        if (name == null) {
            return null;
        }
        AccountInfo info = new AccountInfo();
        info.name = name;
        info.enabled = !"0".equals(app.auth.storage.AccountStore.getInstance().getUserData(context, "enabled", name));
        return info;
    }
}
