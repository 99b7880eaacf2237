/*
 * Account manager callback that SsoAuthThread uses when its context is an Activity. It hands the
 * future to parseAuthResult together with the request's callback, token type and context.
 */
package auth.singleuser;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

public class AuthTokenCallback implements AccountManagerCallback<Bundle> {
    public final SsoAuthThread request;

    public AuthTokenCallback(SsoAuthThread request) {
        this.request = request;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        SsoUserAuthHelper.parseAuthResult(
        		future, request.callback, request.authTokenType, request.context);
    }
}
