package auth.singleuser;

import android.content.Context;

/** Runnable that performs the logout for an app id. */
public final class LogoutTask implements Runnable {
	public final Context context;
	public final String appId;
	
	public LogoutTask(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}
	
	@Override
	public void run() {
		// Holds only the context and app id; all the logout work happens in
		// NormalAuthRequester.logout.
		NormalAuthRequester.logout(context, appId);
	}
}
