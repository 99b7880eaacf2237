/*
 * Entry point for SSO and non-SSO users. One shared instance registers a status broadcast receiver
 * once. It picks the current user id and routes ticket requests by the SSO setting and by whether
 * a callback was given. Profile lookups run on a UserInfoThread, which calls back into getStData
 * synchronously.
 */
package auth.singleuser;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import app.auth.LogoutCallback;
import app.auth.ResultCallback;
import app.auth.STInfo;
import app.auth.STInfoCallback;
import app.auth.VoidCallback;
import app.ui.util.AccountTypeHelper;
import app.ui.util.AppInfoProvider;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.userauth.UserAuthManager$LogoutReceiver;

public class UserAuthManager {
    /**
     * Created on first getInstance call. The synchronized accessor stops two threads from each
     * creating one.
     */
    public static UserAuthManager instance;
    
    /**
     * Called by notifyListener. It is set from outside this class and may be null.
     */
    public VoidCallback listener;
    public volatile boolean initialized = false;
    public UserAuthManager$LogoutReceiver logoutReceiver = null;


    public static synchronized UserAuthManager getInstance() {
        if (instance == null) {
            instance = new UserAuthManager();
        }
        return instance;
    }

    public String getCurrentUserId(Context context) {
        if (AccountTypeHelper.isSsoEnabled(context)) {
            return SsoUserAuthHelper.getAccountName(context);
        } else {
            return NormalSingleUserAuthHelper.getUserId(context);
        }
    }

    public void fetchUserInfo(Context context, ResultCallback callback, String token) {
        new UserInfoThread(this, context, token, callback).start();
    }

    /**
     * Only the first call sets things up. Later calls, from any context, just complete the
     * callback. The receiver is registered on the application context so it is not tied to the
     * activity passed in. The callback runs synchronously, on the calling thread.
     */
    public synchronized void init(Context context, LogoutCallback callback) {
        if (!initialized) {
            initialized = true;
            AppInfoProvider.getInstance().init(context);
            this.logoutReceiver = new UserAuthManager$LogoutReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
            intentFilter.addAction("android.intent.action.LENOVOUSER_STATUS");
            intentFilter.addAction("com.lenovo.lsf.user.LENOVOUSER_STATUS");
            Context applicationContext = context.getApplicationContext();
            applicationContext.registerReceiver(this.logoutReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            if (callback != null) {
           		callback.onComplete();
            }
        } else if (callback != null) {
        	callback.onComplete();
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyListener() {
        if (this.listener != null) {
            this.listener.onDone();
        }
    }

    /**
     * Get the user service ticket.
     *
     * @param context
     * @param token
     * @param noCache
     *            true indicate you want a fresh st with server.
     * @param callback
     * @return Result
     */
    public STInfo getStData(Context context, String token, boolean noCache,
                            STInfoCallback callback, Bundle extras) {
        // A non-null bundle is needed, because later steps write keys into it.
        if (extras == null) {
            extras = new Bundle();
        }
        // SSO returns a real result in sync mode, but in async mode it returns an empty STInfo.
        if (AccountTypeHelper.isSsoEnabled(context)) {
            return SsoUserAuthHelper.getStData2(context, token, noCache, callback, extras);
        }

        // With no callback, the non-SSO path requests a ticket for the stored user synchronously.
        if (callback == null) {
            return NormalSingleUserAuthHelper.requestTokenForDefaultUser(context, token, noCache);
        }

        // The non-SSO async path returns null, so callers must handle both null and an empty
        // STInfo.
        NormalSingleUserAuthHelper.loginAsync(context, token, callback, noCache, extras);
        Logger.debug("UserAuthManager", "getStData == null");
        return null;
    }
}
