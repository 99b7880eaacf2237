/*
 * Background thread that fetches a service ticket for a known user, reports an error toast, and
 * hands the result back to the caller. The SSO setting chooses the account manager path or the
 * plain request path. The result is then normalised so that any failure carries an error code.
 * Delivery posts an AuthRetryTask to the UI thread when the context is an Activity, and calls the
 * callback on this thread otherwise.
 */
package auth.singleuser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.auth.STInfo;
import app.auth.STInfoCallback;
import app.ui.util.AccountTypeHelper;
import app.ui.util.ErrorManager;
import app.ui.util.Logger;

public final class NormalAuthThread extends Thread {
	public final Context context;
	public final String appId;
	public final boolean useAltLogin;
	public final String userId;
	public final STInfoCallback callback;
	public final Bundle extras;

	public NormalAuthThread(Context context, String appId, boolean useAltLogin, 
			String userId, STInfoCallback callback, Bundle extras) {
		this.context = context;
		this.appId = appId;
		this.useAltLogin = useAltLogin;
		this.userId = userId;
		this.callback = callback;
		this.extras = extras;
	}
	
	@Override
	public void run() {
        STInfo result = null;
        if (AccountTypeHelper.isSsoEnabled(context)) {
            // A null callback makes getStData2 run synchronously on this thread, so result is
            // filled in here.
            result = SsoUserAuthHelper.getStData2(context, appId, useAltLogin, null, null);
            result.isSuccess();
        } else {
            // useAltLogin chooses the request that skips any cached ticket.
            if (useAltLogin) {
                result = NormalAuthRequester.requestStNoCache(context, appId, userId, null, null, null);
            } else {
                result = NormalAuthRequester.requestSt(context, appId, userId, null, null, null);
            }
        }
		
        // A success without a token is turned into failure USS-C0207, so later steps never see a
        // successful result whose token is null.
        if (result.isSuccess() && result.getToken() == null) {
            result = SsoUserAuthHelper.buildResult(false, "USS-C0207", null);
        }
        // After this step a failed result always has a non-null error code, which the substring
        // below depends on.
        if (!result.isSuccess() && result.getErrorCode() == null) {
            result = SsoUserAuthHelper.buildResult(false, "USS-C1000", null);
        }
        
        if (!result.isSuccess()) {
            String errorCode = result.getErrorCode();
            // The first five characters are dropped before the toast, e.g. "USS-0120" becomes
            // "120". A code shorter than five characters throws and is only logged.
            if (!errorCode.equalsIgnoreCase("USS-0195") && 0 != errorCode.length()) {
                try {
                    String subErrorCode = errorCode.substring(5);
                    ErrorManager.getInstance().showErrorToast(subErrorCode, context);
                } catch (Exception e) {
                    Logger.error("NormalSingleUserAuth", errorCode);
                }
            }
        } else {
            // On success the toast is called with an empty code.
            ErrorManager.getInstance().showErrorToast("", context);
            NormalSingleUserAuthHelper.getStoredUserId(context);
        }
        
        // Only the Activity path goes through AuthRetryTask, which can restart login on USS-0120.
        // A non-Activity caller gets the failure on this worker thread.
        if (context instanceof Activity) {
            try {
                ((Activity) context).runOnUiThread(new AuthRetryTask(this, result));
            } catch (Exception e) {
                Logger.debug("NormalSingleUserAuth", e.toString());
            }
        } else {
            callback.onInfo(result);
        }
	}
}
