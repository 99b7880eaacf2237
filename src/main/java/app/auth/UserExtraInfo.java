/*
 * Plain holder for account details in which every field is a String, including flag-like ones such
 * as verified, enabled and isHalf, which are kept as text and never parsed here. Only appkey,
 * areacode, isHalf, thirdPartyName, userName and errorString have getters, so the other values are
 * read through the public fields. toString renders every field for logging.
 */
package app.auth;

public class UserExtraInfo {
    /**
     * uid has a setter but no getter, so readers use the field directly.
     */
    public String uid;
    public String isHalf;
    public String thirdPartyName;
    public String userName;
    public String verified;
    public String aliasName;
    public String enabled;
    /**
     * hasSafeQuestions and realNameAuthenticated are stored exactly as given, with no conversion
     * to boolean.
     */
    public String hasSafeQuestions;
    public String realNameAuthenticated;
    public String errorString;
    public String areacode;
    public String appkey;

    public UserExtraInfo() {
    }

    public String getAppkey() {
        return this.appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getIsHalf() {
        return this.isHalf;
    }

    public String getThirdPartyName() {
        return this.thirdPartyName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setIsHalf(String isHalf) {
        this.isHalf = isHalf;
    }

    public void setRealNameAuthenticated(String realNameAuthenticated) {
        this.realNameAuthenticated = realNameAuthenticated;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAreacode() {
        return this.areacode;
    }

    public String getErrorString() {
        return this.errorString;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public void setHasSafeQuestions(String hasSafeQuestions) {
        this.hasSafeQuestions = hasSafeQuestions;
    }

    /**
     * Fields print in a fixed order that differs from their declaration: thirdPartyName comes
     * before isHalf, and appkey comes last.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserExtraInfo{uid=\'");
        builder.append(this.uid);
        builder.append('\'');
        builder.append(", thirdPartyName=\'");
        builder.append(this.thirdPartyName);
        builder.append('\'');
        builder.append(", isHalf=\'");
        builder.append(this.isHalf);
        builder.append('\'');
        builder.append(", userName=\'");
        builder.append(this.userName);
        builder.append('\'');
        builder.append(", aliasName=\'");
        builder.append(this.aliasName);
        builder.append('\'');
        builder.append(", enabled=\'");
        builder.append(this.enabled);
        builder.append('\'');
        builder.append(", verified=\'");
        builder.append(this.verified);
        builder.append('\'');
        // aliasVerified and aliasRealNameAuthenticated have no backing field; appending a null
        // String writes the text null, so both always print as null.
        builder.append(", aliasVerified=\'");
        builder.append((String) null);
        builder.append('\'');
        builder.append(", hasSafeQuestions=\'");
        builder.append(this.hasSafeQuestions);
        builder.append('\'');
        builder.append(", realNameAuthenticated=\'");
        builder.append(this.realNameAuthenticated);
        builder.append('\'');
        builder.append(", aliasRealNameAuthenticated=\'");
        builder.append((String) null);
        builder.append('\'');
        builder.append(", errorString=\'");
        builder.append(this.errorString);
        builder.append('\'');
        builder.append(", areacode=\'");
        builder.append(this.areacode);
        builder.append('\'');
        builder.append(", appkey=\'");
        builder.append(this.appkey);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
