/*
 * Static entry point over UserAuthManager for the current user's token, sign-in status, profile
 * and id. getStatus and resolveUserId branch on AccountTypeHelper.isSsoEnabled: the SSO path uses
 * SsoUserAuthHelper and the system AccountManager, the other uses NormalSingleUserAuthHelper. Both
 * id paths can fall back to SsoUserAuthHelper.queryUserId and save the answer in AccountStore.
 * Token requests share the single token listener kept in CallbackRegistry, and fetchToken
 * registers it before starting a request. Failures come back as code strings in the same slot as
 * the success value.
 */
package app.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import app.auth.server.ServerInfo;
import auth.singleuser.NormalSingleUserAuthHelper;
import auth.singleuser.SsoUserAuthHelper;
import auth.singleuser.UserAuthManager;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import app.ui.util.Logger;

public class AuthManager {
    static {
        String.valueOf(1);
        String.valueOf(2);
    }

    public AuthManager() {
    }

    /**
     * Returns the token on success and the error code otherwise, both as a String, so callers must
     * tell them apart by content; no callback is passed, so the answer comes only from the
     * returned STInfo.
     */
    public static String getToken(Context context, String realmId) {
        STInfo info = UserAuthManager.getInstance().getStData(context, realmId, false, null, null);
        return info.isSuccess() ? info.getToken() : info.getErrorCode();
    }

    /**
     * Returns UserAuthManager's current user id; resolveUserId treats an empty value as meaning no
     * user is signed in.
     */
    public static String getUserName(Context context) {
        UserAuthManager manager = UserAuthManager.getInstance();
        return manager.getCurrentUserId(context);
    }

    /**
     * With SSO, helper status 2 maps to ONLINE and any other value to OFFLINE; without SSO, only a
     * null stored user id gives OFFLINE, so an empty string still reports ONLINE.
     */
    public static AuthStatus getStatus(Context context) {
        UserAuthManager.getInstance();
        AuthStatus status;
        if (AccountTypeHelper.isSsoEnabled(context)) {
            status = SsoUserAuthHelper.getStatus(context) == 2 ? AuthStatus.ONLINE : AuthStatus.OFFLINE;
        } else {
            int state;
            if (NormalSingleUserAuthHelper.getUserId(context) == null) {
                Logger.logDebug("NormalSingleUserAuth", "getStatus offline");
                state = 1;
            } else {
                state = 2;
            }
            status = state == 2 ? AuthStatus.ONLINE : AuthStatus.OFFLINE;
        }
        return status;
    }

    public static void getUserInfo(Context context, ResultCallback callback, String realmId) {
        UserAuthManager.getInstance().fetchUserInfo(context, callback, realmId);
    }

    /**
     * Fills one of userId or userName in a new AccountInfo: a result starting USS- goes to userId,
     * any other non-empty result to userName, and an empty one becomes USS-C1000. Example: a
     * server answer of 12345 yields userName 12345 with userId left null.
     */
    public static AccountInfo resolveUserId(Context context, String realmId, String extra) {
        AccountInfo accountInfo = new AccountInfo();
        boolean empty = TextUtils.isEmpty(getUserName(context));
        // userId starts as USS-C0202 so that, when the lookup below finds no system account, that
        // code becomes the result.
        String userId = "USS-C0202";
        // With no current user the method returns at once, with no store lookup or server query.
        if (empty) {
            accountInfo.setUserId("USS-C0202");
            return accountInfo;
        }
        UserAuthManager manager = UserAuthManager.getInstance();
        boolean sso = AccountTypeHelper.isSsoEnabled(context);
        // Default kept by the non-SSO path when the server query returns null.
        String result = "USS-C0206";
        if (sso) {
            boolean resolved = false;
            // inside the account app itself the id is read straight from the system account
            if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
                Logger.logDebug("SSOSingleUserAuth", "getUserId  case 0");
                try {
                    Account account = SsoUserAuthHelper.getFirstAccount(context, AccountTypeHelper.getAccountType(context));
                    // No system account of the configured type counts as resolved: userId keeps
                    // USS-C0202, and neither the store nor the server is asked.
                    if (account == null) {
                        resolved = true;
                    } else {
                        userId = AccountManager.get(context).getUserData(account, "LenovoUser#Userid");
                        // An empty user-data value, or an exception above, leaves resolved false,
                        // so the stored id and the server are tried next.
                        resolved = !TextUtils.isEmpty(userId);
                    }
                } catch (Exception e) {
                    // fall back to the stored user id
                }
            }
            if (!resolved) {
                Logger.logDebug("SSOSingleUserAuth", "getUserId  case 1");
                // The stored id is looked up per realmId; only an empty result leads on to the
                // server query.
                userId = AccountStore.getInstance().getUserId(context, realmId);
                if (TextUtils.isEmpty(userId)) {
                    Logger.logDebug("SSOSingleUserAuth", "getUserId  case 2");
                    // The account name is read before the query because it is the key under which
                    // a successful answer is saved.
                    String accountName = SsoUserAuthHelper.getAccountName(context);
                    Logger.logDebug("SSOSingleUserAuth", "getUserId  case 3");
                    ServerInfo info = SsoUserAuthHelper.queryUserId(context, realmId, extra);
                    Logger.logDebug("SSOSingleUserAuth", "info == " + info);
                    if (info != null) {
                        userId = info.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            Logger.logDebug("SSOSingleUserAuth", "getUserId  case 4");
                            AccountStore.getInstance().putUserId(context, accountName, userId);
                        } else {
                            // An empty id from the server is replaced by its error code, which
                            // then goes through the final mapping.
                            userId = info.getErrorCode();
                        }
                    } else {
                        userId = "USS-C0206";
                    }
                }
            }
            result = userId;
        } else {
            userId = NormalSingleUserAuthHelper.getStoredUserId(context);
            if (TextUtils.isEmpty(userId)) {
                Logger.logDebug("UserAuthManager", "getUserId  case 3");
                // The non-SSO path also asks SsoUserAuthHelper.queryUserId; if that returns null,
                // result stays USS-C0206.
                ServerInfo info = SsoUserAuthHelper.queryUserId(context, realmId, extra);
                Logger.logDebug("UserAuthManager", "info == " + info);
                if (info != null) {
                    result = info.getUserId();
                    if (!TextUtils.isEmpty(result)) {
                        Logger.logDebug("UserAuthManager", "getUserId  case 4");
                        String currentUser = manager.getCurrentUserId(context);
                        // A fetched id is saved as the Userid extra of the current user.
                        AccountStore.getInstance().putExtra(context, "Userid", currentUser, result, null);
                    } else {
                        result = info.getErrorCode();
                    }
                }
            } else {
                result = userId;
            }
        }
        // Empty or null results become USS-C1000; otherwise the USS- prefix alone decides which
        // field is filled.
        if (TextUtils.isEmpty(result)) {
            accountInfo.setUserId("USS-C1000");
        } else if (result.startsWith("USS-")) {
            accountInfo.setUserId(result);
        } else {
            accountInfo.setUserName(result);
        }
        return accountInfo;
    }

    public static void addLogoutListener(Context context, String realmId, LogoutCallback callback) {
        // The logout callback is passed to UserAuthManager.init.
        UserAuthManager.getInstance().init(context, callback);
    }

    public static void setDebug(boolean debug) {
        UserAuthManager.getInstance();
        // Logger output is switched off whenever debug is false.
        Logger.disabled = !debug;
    }

    public static void setTokenListener(Context context, TokenCallback tokenCallback, String realmId) {
        UserAuthManager.getInstance();
        // The registry has one token slot for all callers, so this replaces any earlier listener.
        CallbackRegistry.getInstance().tokenCallback = tokenCallback;
    }

    /**
     * Registers tokenCallback before calling getStData, so the listener is already in the registry
     * when the request starts; the outcome reaches callback through AuthResultAdapter as a flag
     * plus the token or error code.
     */
    public static void fetchToken(Context context, String realmId, AuthCallback callback, TokenCallback tokenCallback) {
        STInfoCallback adapter = new AuthResultAdapter(callback);
        setTokenListener(context, tokenCallback, realmId);
        UserAuthManager.getInstance().getStData(context, realmId, false, adapter, null);
    }
}
