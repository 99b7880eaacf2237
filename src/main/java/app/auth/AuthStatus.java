/*
 * Online/offline result of AuthManager.getStatus; the constructor discards its int argument.
 */
package app.auth;

public enum AuthStatus {
    ONLINE(1),    OFFLINE(2);

    private AuthStatus(int value) {
    }
}
