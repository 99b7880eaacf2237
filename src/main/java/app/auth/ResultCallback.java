/*
 * Delivers a UkiInfo profile; AuthManager.getUserInfo passes one to fetchUserInfo.
 */
package app.auth;

public interface ResultCallback {
    void onResult(UkiInfo info);
}
