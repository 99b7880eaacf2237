/*
 * Account manager and server helpers for SSO accounts. getStData2 is the entry point. With no
 * callback it blocks the caller: it checks the ticket cached in the account store, then calls
 * getAuthToken and turns the bundle into an STInfo. With a callback it starts an SsoAuthThread,
 * whose account manager callbacks come back through parseAuthResult. buildResult builds every
 * STInfo here, and its one string argument is either the token or the error code.
 */
package auth.singleuser;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.auth.STInfo;
import app.auth.STInfoCallback;
import app.auth.server.ServerApi;
import app.auth.server.ServerInfo;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import app.ui.util.AppInfoProvider;
import app.ui.util.DeviceInfo2;
import app.ui.util.ErrorManager;
import app.ui.util.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Utilities for SSO accounts. 
 */
public class SsoUserAuthHelper {

	/**
	 * Returns 1 when no account of the type exists, 2 otherwise.
	 */
	public static int getStatus(Context context) {
        // Only the first account of the configured type counts. 1 means no account of that type,
        // and 2 means at least one exists.
        Account account = getFirstAccount(context, AccountTypeHelper.getAccountType(context));
        if (null == account) {
            Logger.debug("SSOSingleUserAuth", "getStatus offline");
            return 1;
        } else {
            return 2;
        }
	}

	public static String getAccountName(Context context) {
		Account account = getFirstAccount(context, AccountTypeHelper.getAccountType(context));
		return account == null ? null : account.name;
	}
	

	/**
	 * Gets the service ticket data from the server and stores the returned values.
	 */
	public static ServerInfo fetchStData(Context context, String authToken, String authTokenType) {
        // Both arguments are required, or no server call is made. The token and TTL are stored
        // under the auth token as key, and each is saved only when the server returned it.
        if (authToken != null && authTokenType != null) {
            ServerInfo info = ServerApi.fetchStInfo(context, authToken, authTokenType);
            if (info != null) {
                String token = info.getToken();
                if (token != null) {
                    AccountStore.getInstance().saveToken(context, authToken, token);
                }
                String ttl = info.getTtl();
                if (ttl != null) {
                    AccountStore.getInstance().saveTtl(context, authToken, ttl);
                }
            }
            // Whatever the server returned is passed back, including null.
            return info;
        } else {
            Logger.info("UserAuthHelper", "authToken is null or authTokenType is null");
            return null;
        }
	}
	
	/**
	 * Asks the server for the user id of the ST's owner; errorCode is set when that fails.
	 */
	public static ServerInfo queryUserId(Context context, String st, String realm) {
		return ServerApi.queryUserId(context, st, realm);
	}

	/**
	 * Scans every account of the configured type and returns the first whose name matches exactly,
	 * case-sensitively, or null.
	 */
	public static Account findAccountByName(Context context, String name) {
		AccountManager accountManager = AccountManager.get(context);
		Account accounts[] = accountManager.getAccountsByType(
				AccountTypeHelper.getAccountType(context));
		Log.d("UserAuthHelper", "getAccountByName:accounts.length ==" + accounts.length);
		for (Account aa : accounts) {
			if (aa.name.equals(name)) {
				return aa;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first account the account manager lists for the type. It returns null for a null
	 * or empty array.
	 */
	public static Account getFirstAccount(Context context, String type) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(type);
        if (accounts != null && accounts.length > 0) {
            return accounts[0];
        } else {
            return null;
        }
	}

	/**
	 * Times are in seconds. The ticket is valid while the clock is at or after the sold time and
	 * before that time plus the TTL minus a two-hour margin. Example: sold 1000 and TTL 10800 give
	 * a cut-off of 4600. Then 3000 is valid, 5000 is not, and 900 is not, because the clock runs
	 * behind the sold time. A TTL of 7200 or less is never valid. Non-numeric text makes
	 * Long.valueOf throw here.
	 */
	public static boolean isStDataValid(String st, String stTtl, String stSoldTime) {
        if (st != null) {
            Logger.info("UserAuthHelper", "getStData(): cache soldtime == " + stSoldTime);
            Logger.info("UserAuthHelper", "getStData(): cache soldttl == " + stTtl);
            
            if (stSoldTime != null && stTtl != null) {
                long soldTimeSecond = Long.valueOf(stSoldTime).longValue();
                long second = Long.valueOf(stTtl).longValue();
                
                long outTime = (soldTimeSecond + second) - (2L * 60L * 60L);
                
                long currentTime = System.currentTimeMillis() / 1000L;
                
                if (currentTime < soldTimeSecond) {
                    Logger.info("UserAuthHelper", "getStData(): system time changed, st is invalid");
                    return false;
                } else if (currentTime < outTime) {
                    Logger.info("UserAuthHelper", "getStData(): cache stdata is valid");
                    return true;
                }
            }
        }
        return false;
	}
	
	public static void parseAuthResult(AccountManagerFuture<Bundle> future,
                                STInfoCallback callback, String authTokenType, Context context) {
        // If the result is an AuthenticatorException or any other unexpected exception, these
        // defaults stand: code USS-C0208 and this message.
        String errorMessage = "AuthenticatorException";
        // Holds the token instead of an error code on success.
        String errorCode = "USS-C0208";
        Logger.debug("SSOSingleUserAuth", "[sdk parseBuddleResultInfo] ==AccountManagerCallback==");
        String ttl = null;
		boolean success = false;
		
        try {
            Bundle bundle = future.getResult();
            if (bundle == null) {
                // A null bundle is handled the same as an AuthenticatorException.
                throw new AuthenticatorException();
            }
            
            String resultCode = bundle.getString("errorCode");
            // A non-empty errorCode in the bundle beats any token in it.
            if (resultCode != null && !"".equals(resultCode)) {
                Logger.debug("SSOSingleUserAuth", "[sdk parseBuddleResult] errorCode:********** " + resultCode);
                errorMessage = bundle.getString("errorMessage");
                errorCode = resultCode;
            } else {
            	String authToken = bundle.getString("authtoken");
                if (authToken != null) {
                	success = true;
                    ttl = bundle.getString("authtoken_ttl");
                    errorMessage = null;
                    // On success the token is put in errorCode, because buildResult reads the same
                    // argument as the token when success is true.
                    errorCode = authToken;
                } else {
                	errorCode = "USS-C1000";
                	errorMessage = null;
                }
            }
        } catch (OperationCanceledException e) {
            Logger.info("SSOSingleUserAuth", "[sdk parseBuddleResult] android.accounts.OperationCanceledException");
            // Cancelling, for example leaving the login screen, gives USS-C0001.
            errorCode = "USS-C0001";
            errorMessage = "OperationCanceledException";
        } catch (AuthenticatorException e) {
            Logger.info("SSOSingleUserAuth", "[sdk parseBuddleResult] AuthenticatorException:" + e.getMessage());
        } catch (IOException e) {
            Logger.debug("SSOSingleUserAuth", "[sdk parseBuddleResult] IOException:" + e.getMessage());
        	errorCode = "USS-C1000";
        	errorMessage = null;
        } catch (Exception e) {
            Logger.info("SSOSingleUserAuth", "[sdk parseBuddleResult] AuthenticatorException:" + e.getMessage());
        }
        
        if (!success) {
            ErrorManager.getInstance().logError(errorCode, errorMessage);
        }
        // With no callback the result is built but not delivered.
        if (callback != null) {
        	callback.onInfo(buildResult(success, errorCode, ttl));
        }
	}
	
	/**
	 * When success is false, the token argument becomes the error code and ttl is dropped. For
	 * example, buildResult(false, "USS-C1000", null) sets only the error code.
	 */
	public static STInfo buildResult(boolean success, String token, String ttl) {
		STInfo result = new STInfo();
		result.setSuccess(success);
		if (success) {
			result.setToken(token);
			result.setTokenTtl(ttl);
		} else {
			result.setErrorCode(token);
		}
		return result;
	}

	/**
	 * token is the auth token type. With a null callback this blocks the calling thread and
	 * returns the real result, so it must not run on the UI thread. With a callback it starts an
	 * SsoAuthThread and returns an empty STInfo at once, and the outcome comes only through the
	 * callback.
	 */
	public static STInfo getStData2(Context context, String token,
			boolean noCache, STInfoCallback callback, Bundle param) {
        STInfo result = null;
        if (callback == null) {
            // sync model
            try {
                String stToken;
                String stTokenTtl;

                Account account = getFirstAccount(context, AccountTypeHelper.getAccountType(context));
                if (null == account) {
                    Logger.debug("SSOSingleUserAuth", "account == null");
                    // No account of the type fails with a null error code, so it never reaches the
                    // server.
                    return buildResult(false, null, null);
                }
                // The cache holds the ticket, its time and its TTL, keyed by account name and
                // token type.
                stToken = AccountStore.getInstance().getAuthTokenData(context, account.name, token, "authtoken");
                String st = stToken;
                String stTime = AccountStore.getInstance().getAuthTokenData(context, account.name, token, "authtokenTime");
                String stTtl = AccountStore.getInstance().getAuthTokenData(context, account.name, token, "authtokenTtl");
                // noCache drops the cached ticket from the store and always goes to the account
                // manager. Otherwise a ticket that passes isStDataValid is returned without a
                // call.
                if (noCache) {
                	// Ignore cached st and get from account manager.
                	AccountStore.getInstance().invalidateStData(context, st, true);
                } else if (isStDataValid(st, stTtl, stTime)) {
                	return buildResult(true, st, stTtl);
                }
                

                // The sync path builds its own options, so param is not used here.
                Bundle options = new Bundle();
				options.putString("source", DeviceInfo2.getAppInfo(context));
                options.putString("androidPackageName", context.getPackageName());
                String androidAppName = AppInfoProvider.getInstance().getAppName();
                options.putString("androidApplicationName", androidAppName);
                options.putBoolean("get_st_no_from_catche", noCache);
                AccountManager accountManager = AccountManager.get(context);

                Bundle authResult;
                // With an Activity the manager can show its own prompts, and getResult waits with
                // no timeout.
                if (context instanceof Activity) {
                    AccountManagerFuture<Bundle> future =
                    		accountManager.getAuthToken(account, token, options, 
                    				(Activity) context, null, null);
                    authResult = (Bundle) future.getResult();
                } else {
                	// Before API 14 the overload that takes an Activity is used with null. From 14
                	// on, the one with notifyAuthFailure set to false is used. Both wait at most
                	// 120 seconds.
                	if (Build.VERSION.SDK_INT < 14) {
                		AccountManagerFuture<Bundle> future =
                				accountManager.getAuthToken(account, token, options, null, null, null);
                		authResult = (Bundle) future.getResult(120, TimeUnit.SECONDS);
                	} else {
                		AccountManagerFuture<Bundle> future =
                				accountManager.getAuthToken(account, token, options, false, null, null);
                		authResult = (Bundle) future.getResult(120, TimeUnit.SECONDS);
                	}

                }
                
                if (authResult == null) {
                    Logger.debug("SSOSingleUserAuth", "getAuthToken result == null");
                    return buildResult(false, null, null);
                } else {
                    // A returned intent means the user must act first, so no token can be returned
                    // now.
                    Intent intent = (Intent) authResult.getParcelable("intent");
                    if (intent == null) {
                        stToken = authResult.getString("authtoken");
                        String errType = authResult.getString("errorCode");
                        Logger.debug("SSOSingleUserAuth", "syncGetStData error code === " + errType);
                        stTokenTtl = authResult.getString("authtoken_ttl");
                        // A token starting with USS is taken as an error code, not a ticket. A
                        // token shorter than three characters throws here and ends in the catch
                        // below.
                        if (stToken != null && !stToken.substring(0, 3).equalsIgnoreCase("USS")) {
                            return buildResult(true, stToken, stTokenTtl);
                        } else if ("USS-0195".equalsIgnoreCase(errType)) {
                            return buildResult(false, "USS-0195", null);
                        }
                        String errCode;
                        // The prefix is cut, e.g. "USS-0540" becomes "540", and that trimmed code
                        // is what this result carries.
                        if (stToken != null && stToken.length() >= 5) {
                            errCode = stToken.substring(5);
                        } else {
                            errCode = "";
                        }
                        Logger.debug("SSOSingleUserAuth", "syncGetStData errorCode === " + errCode);
                        ErrorManager.getInstance().showErrorToast(errCode, context);
                        return buildResult(false, errCode, null);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Makes sure the manager singleton exists.
                        UserAuthManager.getInstance();
                        // The intent is started and the call reports failure with a null code. Any
                        // token from the user's action does not reach this result.
                        context.startActivity(intent);
                        return buildResult(false, null, null);
                    }
                }
            } catch (Exception e) {
                // Any failure in the sync path, timeouts included, returns failure with a null
                // error code.
                Logger.debug("SSOSingleUserAuth", "syncGetStData exception === " + e.toString());
                return buildResult(false, null, null);
            }
        }
        result = new STInfo();
        new SsoAuthThread(noCache, context, token, param, callback).start();
        return result;
	}
}
