/*
 * Background thread that builds a user's profile info and passes it to the callback exactly once,
 * on this thread. It gets a service ticket synchronously through the manager, uses it for an
 * account info query and a profile query, and copies alias, gender and avatar into a UkiInfo. Any
 * step that fails ends with a UkiInfo carrying only an error code.
 */
package auth.singleuser;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.auth.ResultCallback;
import app.auth.STInfo;
import app.auth.UkiInfo;
import app.auth.server.ProfileInfo;
import app.auth.server.ServerApi;
import app.auth.server.TokenResponse;
import app.ui.util.AccountTypeHelper;

public class UserInfoThread extends Thread {
	
	public final UserAuthManager manager;
	public final Context context;
	public final String token;
	public final ResultCallback callback;

	public UserInfoThread(UserAuthManager manager, 
			Context context, String token, ResultCallback callback) {
		this.manager = manager;
		this.context = context;
		this.token = token;
		this.callback = callback;
	}

	@Override
	public void run() {
        // The cached ticket is tried first and a fresh one only on failure. The null callback
        // makes both calls block here.
        STInfo stInfo = manager.getStData(context, token, false, null, null);
        if (!stInfo.isSuccess()) {
            stInfo = manager.getStData(context, token, true, null, null);
        }
        UkiInfo ukiInfo = new UkiInfo();
        
        if (stInfo.isSuccess()) {
            TokenResponse response = ServerApi.queryAccountInfo(context, token, stInfo.getToken());
            String errorCode = response.getErrorCode();
            if (!TextUtils.isEmpty(errorCode)) {
                // USS-0540 gets one retry with a fresh ticket. Any other error code, or a failed
                // retry, ends the thread with that code.
                if ("USS-0540".equalsIgnoreCase(errorCode)) {
                    stInfo = manager.getStData(context, token, true, null, null);
                    if (stInfo.isSuccess()) {
                        response = ServerApi.queryAccountInfo(context, token, stInfo.getToken());
                        errorCode = response.getErrorCode();
                        if (!TextUtils.isEmpty(errorCode)) {
                            ukiInfo.setErrorCode(errorCode);
                            callback.onResult(ukiInfo);
                            return;
                        }
                    } else {
                        ukiInfo.setErrorCode("USS-C1000");
                        callback.onResult(ukiInfo);
                        return;
                    }
                } else {
                    ukiInfo.setErrorCode(errorCode);
                    callback.onResult(ukiInfo);
                    return;
                }
            }
            // The profile query uses the latest ticket, which is the retried one if USS-0540
            // occurred.
            ProfileInfo profile = ServerApi.queryProfile(context, token, stInfo.getToken());
            errorCode = profile.getErrorCode();
            if (!TextUtils.isEmpty(errorCode)) {
                ukiInfo.setErrorCode(errorCode);
                callback.onResult(ukiInfo);
            } else {
                // Alias and gender come from the account info response, and the avatar comes from
                // the profile.
                ukiInfo.setAlias(response.getAlias());
                ukiInfo.setGender(response.getGender());
                
                String avatarPath = profile.getAvatarUrl();
                Bitmap avatar = null;
                // The avatar downloads on this thread. If there is no URL or the load fails, the
                // avatar is left unset and the result is still sent.
                if (!TextUtils.isEmpty(avatarPath)) {
                    avatar = AccountTypeHelper.loadBitmap(avatarPath);
                }
                if (avatar != null) {
                    ukiInfo.setAvatar(avatar);
                }
                callback.onResult(ukiInfo);
            }
        } else {
            // Both ticket attempts failed. The real error codes are not carried on, and USS-C1000
            // is reported instead.
            ukiInfo.setErrorCode("USS-C1000");
            callback.onResult(ukiInfo);
        }
	}
}
