/*
 * Process-wide holder of one callback per kind, reached through the eagerly created INSTANCE; each
 * public field keeps only its latest assignment.
 */
package app.auth;

public class CallbackRegistry {
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();

    public DrawableCallback avatarCallback;
    public StringCallback nameCallback;
    public TokenCallback tokenCallback;
    public ErrorCallback errorCallback;

    public CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }
}
