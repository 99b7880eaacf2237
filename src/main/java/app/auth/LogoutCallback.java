/*
 * Has no arguments; AuthManager.addLogoutListener hands it to UserAuthManager.init.
 */
package app.auth;

public interface LogoutCallback {
    void onComplete();
}
