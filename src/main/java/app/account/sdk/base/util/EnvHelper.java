/*
 * Decides the account mode from AppInfoProvider.isOverseas alone, passing the context straight
 * through.
 */
package app.account.sdk.base.util;

import android.content.Context;

import app.ui.util.AppInfoProvider;

/**
 * Overseas accounts are mail accounts.
 */
public class EnvHelper {

    public static boolean isEmailAccountMode(Context context) {
        return AppInfoProvider.isOverseas(context);
    }
}
