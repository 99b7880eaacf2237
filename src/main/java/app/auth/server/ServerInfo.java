package app.auth.server;

/**
 * A token answer of the account server: the token and its ttl in seconds, the user id, or an
 * error code when the request failed.
 */
public class ServerInfo {
    public String token;
    public String ttl;
    public String userId;
    public String errorCode;

    public String getToken() {
        return token;
    }

    public String getTtl() {
        return ttl;
    }

    public String getUserId() {
        return userId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ServerInfo{userId='" + userId + "', ttl='" + ttl + "', errorCode='" + errorCode + "'}";
    }
}
