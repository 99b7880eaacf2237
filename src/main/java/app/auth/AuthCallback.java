/*
 * Receives a finished request as a success flag plus one string, which holds the token or the
 * error code.
 */
package app.auth;

public interface AuthCallback {
    void onFinished(boolean success, String result);
}
