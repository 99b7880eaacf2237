/*
 * Carries a numeric reason code and a readable message for a download that stopped or an install
 * that failed; DownloadRequest builds one per failure and hands it to the listener's onStop or
 * onErrorInstall.
 */
package app.base.common.net.http;

/**
 * Why a download stopped or its install failed.
 */
public class DownloadError {
    /**
     * The codes are plain ints, compared by value; each constant marks one failure point in
     * DownloadRequest.run or install.
     */
    public static final int MOBILE_NOT_ALLOWED = 1;
    public static final int NETWORK = 2;
    public static final int HTTP = 3;
    public static final int MD5_MISMATCH = 4;
    public static final int FILE = 5;
    public static final int INSTALL = 6;

    public final int code;
    public final String message;

    public DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DownloadError{" + code + ", " + message + "}";
    }
}
