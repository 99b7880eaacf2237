/*
 * Login and ticket helpers used when SSO is off. loginAsync either starts a NormalAuthThread for
 * the stored user or falls back to loginOrPrompt. loginOrPrompt fails at once, hands over to the
 * SSO helper, or starts the login activity. The synchronous requestToken path calls the requester
 * directly, and results for Activity callers are posted to the UI thread.
 */
package auth.singleuser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.auth.STInfo;
import app.auth.STInfoCallback;
import app.auth.server.ResourceHelper;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import app.ui.util.DeviceInfo2;
import app.ui.util.ErrorManager;

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

public class NormalSingleUserAuthHelper {

	public static void login(Context context, String appId, 
			STInfoCallback callback, Bundle extras) {
        loginOrPrompt(context, appId, callback, extras);
	}

	/**
	 * Uses the first account name in the account store. It returns null when the store has no
	 * names or a null array.
	 */
	public static String getUserId(Context context) {
        String[] userIds = AccountStore.getInstance().getAccountNames(context);
        if (userIds != null && userIds.length > 0) {
            return userIds[0];
        }
        return null;
	}

	public static void deliverResult(Context context, STInfoCallback callback, STInfo result) {
        deliverOnUiThread(context, callback, result);
	}

	/**
	 * With no stored user this returns the error code text USS-C0202, not a user id. Otherwise it
	 * returns the stored Userid value for that account.
	 */
	public static String getStoredUserId(Context context) {
        String userId = getUserId(context);
        if (userId == null) {
            return "USS-C0202";
        } else {
            return AccountStore.getInstance().getUserData(context, "Userid", userId);
        }
	}

	/***
     * Synchronously get service ticket for default logged in user.
     */
	public static STInfo requestTokenForDefaultUser(Context context, String appId, boolean noCache) {
        String userId = getUserId(context);
        return requestToken(context, appId, userId, null, noCache, null, null);
	}

	/**
	 * A null user fails at once with USS-C0202, and no request is made. noCache switches to the
	 * request that skips the cached ticket.
	 */
	public static STInfo requestToken(Context context, String appId, 
			String userId, String flag, boolean noCache, String extraKey, String extraValue) {
        if (userId == null) {
            return SsoUserAuthHelper.buildResult(false, "USS-C0202", null);
        }
        STInfo result;
        if (noCache) {
            result = NormalAuthRequester.requestStNoCache(context, appId, userId, flag, extraKey, extraValue);
        } else {
            result = NormalAuthRequester.requestSt(context, appId, userId, flag, extraKey, extraValue);
        }
        if (result.isSuccess()) {
            ErrorManager.getInstance().showErrorToast("", context);
        }
        return result;
	}

	/**
	 * extras must not be null, because getBoolean is called on it. The SSO branch and the activity
	 * branch also write keys into the caller's bundle.
	 */
	public static void loginOrPrompt(Context context, String appId, 
			STInfoCallback callback, Bundle extras) {
        if (extras.getBoolean("auto_onekey_login_no_ui_sso", false)) {
            // The error code carried here is the text of a localised string resource, not a USS
            // code.
            STInfo result =  SsoUserAuthHelper.buildResult(false,
                    context.getResources().getString(ResourceHelper.getIdentifier(
                            context, "string", "auto_oneKeyLogin_times_more_than_limit")), null);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new ResultDispatcher(callback, result));
            } else {
                callback.onInfo(result);
            }
        } else if (AccountTypeHelper.isSsoEnabled(context)) {
            // The flag is cleared in the caller's bundle before it is passed on.
            extras.putBoolean("auto_onekey_login", false);
            SsoUserAuthHelper.getStData2(context, appId, false, 
            		new ContextResultForwarder(context, callback), extras);
        } else {
            // The callback is held statically so the login activity can report back. It is set
            // before the activity starts.
            PsLoginActivity.setAccountCallback(callback);
            Intent intent = new Intent(context, PsLoginActivity.class);
            // NEW_TASK is needed because the context may be a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            extras.putString("rid", appId);
			extras.putString("source", DeviceInfo2.getAppInfo(context));
            intent.putExtras(extras);
            context.startActivity(intent);
        }
	}

	/**
	 * noCache becomes the thread's useAltLogin flag. With no stored user, the login flow runs and
	 * no thread is started.
	 */
	public static void loginAsync(Context context, String appId, 
			STInfoCallback callback, boolean noCache, Bundle param) {
		String userId = getUserId(context);
		
		if (userId == null) {
			loginOrPrompt(context, appId, callback, param);
		} else {
			new NormalAuthThread(context, appId, noCache, userId, callback, param).start();
		}
	}
	
	/**
	 * Delivers the result on the UI thread when the context is an Activity, otherwise directly.
	 */
	public static void deliverOnUiThread(Context context, STInfoCallback callback, STInfo result) {
		// An Activity context gets the result through a ResultDispatcher posted to its UI thread.
		// Any other context gets it on the calling thread.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new ResultDispatcher(callback, result));
		} else {
			callback.onInfo(result);
		}
	}
}
