/*
 * Takes one error string; CallbackRegistry keeps one in its errorCallback slot.
 */
package app.auth;

public interface ErrorCallback {
    void onError(String error);
}
