/*
 * Result holder for AuthManager.resolveUserId: userId receives codes starting USS-, userName any
 * other id, and both start null.
 */
package app.auth;

public class AccountInfo {
    public String userId = null;
    public String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
