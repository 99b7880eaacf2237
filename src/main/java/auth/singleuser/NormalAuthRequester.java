package auth.singleuser;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import app.auth.STInfo;
import app.auth.server.ServerApi;
import app.auth.server.ServerInfo;
import app.auth.server.ServerResult;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import app.ui.util.Logger;

/**
 * Normal (non-SSO) mode against the account server: signing in gives a TGT, kept with the
 * account in AccountStore; each app realm gets its ST by trading that TGT, cached until two hours
 * before it expires. A missing TGT answers "USS-0120", which sends the user to the login screen.
 */
public class NormalAuthRequester {
    public static final String TAG = "NormalAuthRequester";

    /** Set while an SSO logout waits for the account app. */
    public static boolean logoutInProgress = false;

    public static STInfo requestSt(Context context, String appId, String userId,
                                   String flag, String extraKey, String extraValue) {
        AccountStore store = AccountStore.getInstance();
        String st = store.getStData(context, userId, appId, "authtoken");
        String ttl = store.getStData(context, userId, appId, "authtokenTtl");
        String time = store.getStData(context, userId, appId, "authtokenTime");
        if (SsoUserAuthHelper.isStDataValid(st, ttl, time)) {
            return SsoUserAuthHelper.buildResult(true, st, ttl);
        }
        return requestStNoCache(context, appId, userId, flag, extraKey, extraValue);
    }

    /**
     * flag and the extra pair go to the server as they are, when given.
     */
    public static STInfo requestStNoCache(Context context, String appId, String userId,
                                          String flag, String extraKey, String extraValue) {
        AccountStore store = AccountStore.getInstance();
        String tgt = store.getUserData(context, "TgtData", userId);
        if (TextUtils.isEmpty(tgt)) {
            return SsoUserAuthHelper.buildResult(false, "USS-0120", null);
        }
        ServerInfo info = ServerApi.fetchStInfo(context, tgt, appId, "flag", flag, extraKey, extraValue);
        if (info.getErrorCode() != null) {
            Logger.debug(TAG, "requestSt " + info.getErrorCode());
            return SsoUserAuthHelper.buildResult(false, info.getErrorCode(), null);
        }
        store.saveStData(context, userId, appId, info.getToken(), info.getTtl(), System.currentTimeMillis() / 1000L);
        if (!TextUtils.isEmpty(info.getUserId())) {
            store.putExtra(context, "Userid", userId, info.getUserId(), null);
        }
        return SsoUserAuthHelper.buildResult(true, info.getToken(), info.getTtl());
    }

    /**
     * Signs in with the password; the result is the TGT or the error code. Unless verifyOnly is
     * set the account becomes the one signed-in account.
     */
    public static ServerResult authenticate(Context context, String userName, String password,
                                            int loginType, boolean verifyOnly, String realm) {
        ServerInfo info = ServerApi.requestTgt(context, userName, password, loginType, realm);
        if (info.getErrorCode() != null || info.getToken() == null) {
            return new ServerResult(true, info.getErrorCode() != null ? info.getErrorCode() : "USS-C0207");
        }
        if (!verifyOnly) {
            request(context, userName, info.getToken(), info.getTtl(), info.getUserId(), loginType, true);
        }
        return new ServerResult(false, info.getToken());
    }

    /**
     * Keeps a sign-in made elsewhere (a third-party login): the account with its TGT and user id,
     * and st as the realm's ST when given. An older ST of the realm is dropped.
     */
    public static void request(Context context, String appId, String userId, String userName,
                               String st, String tgt, String ttl) {
        AccountStore store = AccountStore.getInstance();
        store.putExtra(context, "TgtData", userName, tgt, null);
        store.putExtra(context, "TgtTtl", userName, ttl, null);
        if (userId != null) {
            store.putExtra(context, "Userid", userName, userId, null);
        }
        String old = store.getStData(context, userName, appId, "authtoken");
        store.invalidateStData(context, old, false);
        if (st != null) {
            store.saveStData(context, userName, appId, st, ttl, System.currentTimeMillis() / 1000L);
        }
    }

    /**
     * Stores the signed-in account; with only set, any other stored account is removed, as this
     * SDK keeps one user.
     */
    public static void request(Context context, String userName, String tgt, String ttl, String userId,
                               int loginType, boolean only) {
        AccountStore store = AccountStore.getInstance();
        if (only) {
            for (String name : store.getAccountNames(context)) {
                if (!name.equals(userName)) {
                    store.removeAccount(context, name);
                }
            }
        }
        store.putExtra(context, "TgtData", userName, tgt, null);
        store.putExtra(context, "TgtTtl", userName, ttl, null);
        store.putExtra(context, "Signintype", userName, String.valueOf(loginType), null);
        if (userId != null) {
            store.putExtra(context, "Userid", userName, userId, null);
        }
    }

    /**
     * Signs the current user out: in SSO mode the system account is removed (the account app
     * answers LogoutAccountCallback), else the stored account and its TGT on the server.
     */
    public static void logout(Context context, String appId) {
        if (AccountTypeHelper.isSsoEnabled(context)) {
            Account account = SsoUserAuthHelper.getFirstAccount(context, AccountTypeHelper.getAccountType(context));
            if (account != null) {
                logoutInProgress = true;
                AccountManager.get(context).removeAccount(account, new LogoutAccountCallback(), null);
            }
        } else {
            String userName = NormalSingleUserAuthHelper.getUserId(context);
            if (userName != null) {
                logout(context, userName, true);
            }
        }
    }

    /**
     * Removes the stored account; with notifyServer its TGT is revoked on the server first.
     */
    public static void logout(Context context, String userName, boolean notifyServer) {
        AccountStore store = AccountStore.getInstance();
        if (notifyServer) {
            String tgt = store.getUserData(context, "TgtData", userName);
            if (tgt != null) {
                Logger.debug(TAG, "logout " + ServerApi.deleteTgt(context, tgt));
            }
        }
        store.removeAccount(context, userName);
    }
}
