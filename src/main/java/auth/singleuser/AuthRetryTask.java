/*
 * Runs on the UI thread, where NormalAuthThread posts it. A failure with code USS-0120 does not
 * reach the callback: it restarts the login flow with the thread's context, app id, callback and
 * extras. Any other result goes straight to the callback.
 */
package auth.singleuser;

import app.auth.STInfo;

public class AuthRetryTask implements Runnable {
	public final NormalAuthThread thread;
	public final STInfo result;

    public AuthRetryTask(NormalAuthThread thread, STInfo result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
	public void run() {
        if (!result.isSuccess() && "USS-0120".equalsIgnoreCase(result.getErrorCode())) {
            NormalSingleUserAuthHelper.login(
            		thread.context, thread.appId, thread.callback, thread.extras);
        } else {
        	thread.callback.onInfo(result);
        }
	}
}
