/*
 * Listens for a user-status broadcast and releases the shared session when the reported status is
 * 1. The stored account and the run mode decide which action is accepted, and broadcasts with any
 * other action are ignored.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.client.base.account.auth.SessionManager;
import app.ui.util.AccountInfo;
import app.ui.util.AccountTypeHelper;
import app.ui.util.AccountStore;
import app.ui.util.Logger;

public class UserAuthManager$LogoutReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The user action is the default and is kept in user-APK mode. A disabled account switches
        // to the sdk action. Outside user-APK mode, system mode picks the android.intent.action
        // variant and any other mode picks the sdk one. With no stored account, only the mode
        // decides.
        String status = "com.lenovo.lsf.user.LENOVOUSER_STATUS";
        AccountInfo accountInfo = AccountStore.getAccountInfo(context);
        if (accountInfo != null)
        {
            if (!accountInfo.enabled)
                status = "com.lenovo.lsf.sdk.LENOVOUSER_STATUS";
            else if (!AccountTypeHelper.isUserApkMode(context))
            {
                if (AccountTypeHelper.isSystemMode(context))
                    status = "android.intent.action.LENOVOUSER_STATUS";
                else 
                    status = "com.lenovo.lsf.sdk.LENOVOUSER_STATUS";
            }
        }
        else
        if (!AccountTypeHelper.isUserApkMode(context))
        {
            if (AccountTypeHelper.isSystemMode(context))
                status = "android.intent.action.LENOVOUSER_STATUS";
            else 
                status = "com.lenovo.lsf.sdk.LENOVOUSER_STATUS";
        }
        if (status.equals(intent.getAction()))
        {
            int state;
            try
            {
                // A missing or non-numeric status extra throws NumberFormatException and the
                // broadcast is dropped. For example, "1" parses to 1 and releases the session,
                // while "x" returns early.
                state = Integer.parseInt(intent.getStringExtra("status"));
            }
            catch (NumberFormatException e)
            {
                return;
            }
            Logger.debug("UserAuthManager", (new StringBuilder()).append(state).append("--state").toString());
            if (state == 1)
                SessionManager.getInstance().release();
        }
    }
}
