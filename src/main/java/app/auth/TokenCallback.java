/*
 * Receives a token string; setTokenListener stores one in CallbackRegistry and replaces any
 * earlier one.
 */
package app.auth;

public interface TokenCallback {
    void onToken(String token);
}
