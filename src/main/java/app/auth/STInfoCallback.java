/*
 * Receives an STInfo token result; AuthResultAdapter forwards it to an AuthCallback.
 */
package app.auth;

public interface STInfoCallback {
    void onInfo(STInfo info);
}
