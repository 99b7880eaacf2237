package app.auth.server;

/**
 * Profile of the signed-in user; errorCode is set instead when the query failed.
 */
public class ProfileInfo {
    public String errorCode;
    public String avatarUrl;
    public String portraitVersion;

    public String getErrorCode() {
        return errorCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPortraitVersion() {
        return portraitVersion;
    }
}
