package app.auth.server;

/**
 * Account data of the signed-in user; errorCode is set instead when the query failed.
 */
public class TokenResponse {
    public String errorCode;
    public String alias;
    public String gender;

    public String getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public String getGender() {
        return gender;
    }
}
