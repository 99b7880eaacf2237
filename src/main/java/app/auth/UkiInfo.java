/*
 * Profile result delivered through ResultCallback: avatar bitmap, gender, alias, error code, and
 * first and last names. All fields are public, and alias is the only value with a getter.
 */
package app.auth;

import android.graphics.Bitmap;

public class UkiInfo {
    public Bitmap avatar;
    public String gender;
    public String alias;
    public String errorCode;
    /**
     * firstName and lastName have no setter or getter here, so they can be reached only through
     * the fields.
     */
    public String firstName;
    public String lastName;

    public UkiInfo() {
    }

    public String getAlias() {
        return this.alias;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The avatar is printed through the Bitmap's own toString rather than its pixels, and the
     * error code is labelled in lowercase as errorcode.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UkiInfo{avatar=");
        builder.append(this.avatar);
        builder.append(", gender=\'");
        builder.append(this.gender);
        builder.append('\'');
        builder.append(", alias=\'");
        builder.append(this.alias);
        builder.append('\'');
        builder.append(", errorcode=\'");
        builder.append(this.errorCode);
        builder.append('\'');
        builder.append(", firstName=\'");
        builder.append(this.firstName);
        builder.append('\'');
        builder.append(", lastName=\'");
        builder.append(this.lastName);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }
}
