/*
 * Background thread that asks the Android account manager for an auth token of the given type. It
 * can first invalidate the cached token, and it adds package, app name and source details to the
 * options. The account manager then reports to an AuthTokenCallback or AuthTokenFallbackCallback,
 * chosen by whether the context is an Activity. Both pass the result to
 * SsoUserAuthHelper.parseAuthResult. An exception before that point reaches the callback directly
 * as failure USS-C1000.
 */
package auth.singleuser;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.auth.STInfoCallback;
import app.ui.util.AccountTypeHelper;
import app.ui.util.AppInfoProvider;
import app.ui.util.DeviceInfo2;
import app.ui.util.Logger;

import java.io.IOException;

public final class SsoAuthThread extends Thread {
    /**
     * When true, run discards the account manager's cached token first, and sends this same value
     * as get_st_no_from_catche.
     */
    public final boolean useCache;
    public final Context context;
	public final String authTokenType;
	public final Bundle options;
    

    public final STInfoCallback callback;

	public SsoAuthThread(boolean useCache, Context context, String authTokenType,
			Bundle options, STInfoCallback callback) {
		this.useCache = useCache;
		this.context = context;
		this.authTokenType = authTokenType;
		this.options = options;
		this.callback = callback;
	}	
	
    @Override
    public void run() {
    	try {
    		// The token is read without failure notification and then invalidated, so the next
    		// getAuthTokenByFeatures call cannot hand back that cached value. The three checked
    		// exceptions are ignored, so the request still goes ahead.
    		if (useCache) {
    		    Context context = this.context;
                String tokenServiceType = authTokenType;
                Context context2 = context;
                AccountManager accountManager = AccountManager.get(context2);
                Account userAccount = SsoUserAuthHelper.getFirstAccount(
                		context2, AccountTypeHelper.getAccountType(context2));
                if (userAccount != null) {
                    try {
                        String oldStData = accountManager.blockingGetAuthToken
                                (userAccount, tokenServiceType, false);
                        if (oldStData != null) {
                            accountManager.invalidateAuthToken
                                    (AccountTypeHelper.getAccountType(context2), oldStData);
                        }
                    } catch (OperationCanceledException e) {
                    } catch (AuthenticatorException e) {
                    } catch (IOException e) {
                    }
                }
    		}
    		
            // The caller's options bundle is changed in place. If it is null, the exception is
            // caught below and reported as USS-C1000.
            this.options.putString("androidPackageName", this.context.getPackageName());
            String androidAppName = AppInfoProvider.getInstance().getAppName();
            this.options.putString("androidApplicationName", androidAppName);
			this.options.putString("source", DeviceInfo2.getAppInfo(context));
            this.options.putBoolean("get_st_no_from_catche", this.useCache);
            // Passing the Activity lets the account manager start its own login screen. The same
            // bundle is used as both the add-account options and the token options, and no
            // features are required.
            if (this.context instanceof Activity) {
            	AccountManager.get(context).getAuthTokenByFeatures(
            			AccountTypeHelper.getAccountType(this.context), authTokenType, null, 
            			(Activity) this.context, options, options, 
            			new AuthTokenCallback(this), null);
            } else {
            	AccountManager.get(context).getAuthTokenByFeatures(
            			AccountTypeHelper.getAccountType(context), authTokenType, null, 
            			null, options, options, 
            			new AuthTokenFallbackCallback(this), null);
            }
		} catch (Exception e) {
			// This callback runs on this worker thread, not the UI thread.
			callback.onInfo(SsoUserAuthHelper.buildResult(false, "USS-C1000", null));
			Logger.debug("SSOSingleUserAuth", e.toString());
		}
    }

    
}
