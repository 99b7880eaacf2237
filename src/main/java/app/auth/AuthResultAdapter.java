/*
 * Adapts an STInfo result to AuthCallback by reducing it to a success flag and one string: the
 * token on success, the error code otherwise.
 */
package app.auth;

public final class AuthResultAdapter implements STInfoCallback {
    public final AuthCallback callback;

    public AuthResultAdapter(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInfo(STInfo info) {
        boolean success = info.isSuccess();
        String result = success ? info.getToken() : info.getErrorCode();
        // A null callback is allowed, and the result is then dropped.
        if (callback != null) {
            callback.onFinished(success, result);
        }
    }
}
