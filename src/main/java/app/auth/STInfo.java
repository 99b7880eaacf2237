/*
 * Result of a token request: a success flag, then either the token with its ttl text or an error
 * code. AuthManager.getToken and AuthResultAdapter check isSuccess first, then take getToken when
 * it is true and getErrorCode when it is false. Every field is public and mutable, with a matching
 * getter and setter.
 */
package app.auth;

public class STInfo {
    public boolean success;
    public String errorCode;
    public String token;
    public String tokenTtl;

    public STInfo() {
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getToken() {
        return this.token;
    }

    public String getTokenTtl() {
        return this.tokenTtl;
    }

    public boolean isSuccess() {
        return this.success;
    }

    /**
     * Log labels differ from the field names: stinfo is the success flag, st the token and stTTL
     * its ttl, and the token value itself is printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("STInfo{stinfo=");
        builder.append(this.success);
        builder.append(", errorCode=\'");
        builder.append(this.errorCode);
        builder.append('\'');
        builder.append(", st=\'");
        builder.append(this.token);
        builder.append('\'');
        builder.append(", stTTL=\'");
        builder.append(this.tokenTtl);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenTtl(String tokenTtl) {
        this.tokenTtl = tokenTtl;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
