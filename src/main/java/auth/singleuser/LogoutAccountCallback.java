/*
 * Finishes a logout request sent to the account manager. It logs the result and clears
 * NormalAuthRequester.logoutInProgress.
 */
package auth.singleuser;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import app.ui.util.Logger;

public final class LogoutAccountCallback implements AccountManagerCallback {
	@Override
	public void run(AccountManagerFuture future) {
		// getResult can block until the account manager is done. If it throws, the flag is never
		// cleared, because the clear sits inside the try.
		try {
			Logger.info("NormalSingleUserAuthHelper", 
					" Logout AccountManagerCallback:" + future.getResult());
			NormalAuthRequester.logoutInProgress = false;
		} catch (Exception e) {
			// Ignore.
		}
	}
}
