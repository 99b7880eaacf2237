package app.ui.util;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.auth.server.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Account type and mode of the SDK, the chosen country and area code, and small helpers of the
 * account screens. The system accounts belong to the account app ACCOUNT_APP, whose package name
 * is also their account type; SSO mode is on while that app's authenticator is installed.
 */
public class AccountTypeHelper {
    public static final String ACCOUNT_APP = "com.lenovo.lsf.user";

    /** Sign-in types, from the account name or the third-party login. */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_WECHAT = 3;
    public static final int TYPE_QQ = 4;
    public static final int TYPE_WEIBO = 5;
    public static final int TYPE_GOOGLE = 6;
    public static final int TYPE_FACEBOOK = 7;

    public static String areaCode = "+86";
    public static String countryName;

    public static String getAccountType(Context context) {
        return ACCOUNT_APP;
    }

    public static int getAccountType(String accountName) {
        return accountName != null && accountName.contains("@") ? TYPE_EMAIL : TYPE_PHONE;
    }

    /**
     * 0 for a name that is no third-party login.
     */
    public static int getLoginTypeCode(String thirdName) {
        if ("wechat".equals(thirdName)) {
            return TYPE_WECHAT;
        } else if ("qq".equals(thirdName)) {
            return TYPE_QQ;
        } else if ("weibo".equals(thirdName)) {
            return TYPE_WEIBO;
        } else if ("google".equals(thirdName)) {
            return TYPE_GOOGLE;
        } else if ("facebook".equals(thirdName)) {
            return TYPE_FACEBOOK;
        }
        return 0;
    }

    public static boolean isSsoEnabled(Context context) {
        String type = getAccountType(context);
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            if (type.equals(description.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flags of the installed account app, null when it is not installed.
     */
    public static Integer accountAppFlags(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(ACCOUNT_APP, 0);
            return info.flags;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The account app is installed as an ordinary app. */
    public static boolean isUserApkMode(Context context) {
        Integer flags = accountAppFlags(context);
        return flags != null && (flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** The account app is part of the system image. */
    public static boolean isSystemMode(Context context) {
        Integer flags = accountAppFlags(context);
        return flags != null && (flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getAreaCode() {
        return areaCode;
    }

    public static String getCountryCode() {
        return areaCode;
    }

    public static void setAreaCode(String code) {
        areaCode = code;
    }

    public static String getCountryName() {
        return countryName;
    }

    public static void setCountryName(String name) {
        countryName = name;
    }

    /**
     * The hint of the account field: a phone number of the chosen area.
     */
    public static String getAccountHint() {
        Context context = AppInfoProvider.getInstance().getContext();
        return context.getString(ResourceHelper.getResourceId(context, "string", "login_common_et_hint_phone"));
    }

    /**
     * Drops spaces, dashes and a leading area code.
     */
    public static String normalizePhone(String phone) {
        String number = phone.replace(" ", "").replace("-", "");
        if (areaCode != null && number.startsWith(areaCode)) {
            number = number.substring(areaCode.length());
        }
        return number;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Downloads an image; null when that fails.
     */
    public static Bitmap loadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try {
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.error("AccountTypeHelper", "loadBitmap " + url, e);
            return null;
        }
    }

    /**
     * Keeps the user's portrait as files/.lenovo/<userName>.jpg.
     */
    public static void savePortrait(Context context, Bitmap bitmap, String userName) {
        File dir = new File(context.getFilesDir(), ".lenovo");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, userName + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Logger.error("AccountTypeHelper", "savePortrait", e);
        }
    }
}
