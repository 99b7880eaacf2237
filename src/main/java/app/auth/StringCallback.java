/*
 * Takes a single string value; CallbackRegistry stores one as its nameCallback.
 */
package app.auth;

public interface StringCallback {
    void onSuccess(String value);
}
