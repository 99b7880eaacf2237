/*
 * Account manager callback that SsoAuthThread uses when its context is not an Activity. It parses
 * the future the same way, through parseAuthResult.
 */
package auth.singleuser;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

public class AuthTokenFallbackCallback implements AccountManagerCallback<Bundle> {
	public final SsoAuthThread request;
	
	public AuthTokenFallbackCallback(SsoAuthThread request) {
		this.request = request;
	}
	
	@Override
	public void run(AccountManagerFuture<Bundle> future) {
		SsoUserAuthHelper.parseAuthResult(
				future, request.callback, request.authTokenType, request.context);
	}
}
