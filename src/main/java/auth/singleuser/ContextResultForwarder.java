package auth.singleuser;

import android.content.Context;

import app.auth.STInfo;
import app.auth.STInfoCallback;

/** Forwards the result to the wrapped callback, on the UI thread when the context is an Activity. */
public final class ContextResultForwarder implements STInfoCallback {
    public final Context context;
    public final STInfoCallback callback;

    public ContextResultForwarder(Context context, STInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onInfo(STInfo result) {
        // Used as the SSO callback so the caller's callback runs on the UI thread whenever the
        // context is an Activity.
        NormalSingleUserAuthHelper.deliverResult(context, callback, result);
    }
}
