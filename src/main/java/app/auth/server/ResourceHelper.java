/*
 * All lookups go through getResourceId, which resolves a resource by type and name in the
 * context's own package. The SDK's strings, views and server URL therefore come from whatever app
 * hosts it. The toast helpers resolve a string name the same way and show a short toast, and the
 * many alias methods only forward. The validators are regex checks on text, and null gives false.
 */
package app.auth.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import java.lang.reflect.Method;

/**
 * Finds the SDK's resources by name in the host app's package, shows its toasts and checks its
 * input. The account server's base URL is the app's string resource account_server_url.
 */
public class ResourceHelper {

    /**
     * 0 when the app has no resource of that type and name.
     */
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier searches by name at run time, so a renamed or missing resource is not
        // caught at build time.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getViewId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int findResourceId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    /**
     * Compares names only, across public methods including inherited ones, so any overload with
     * that name counts.
     */
    public static boolean hasMethod(Class<?> clazz, String name) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static String getServerUrl(Context context) {
        // The string must exist: an id of 0 makes getString throw Resources.NotFoundException.
        return context.getString(getResourceId(context, "string", "account_server_url"));
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * key is the name of a string resource.
     */
    public static void showToast(Context context, String key) {
        // The key must name an existing string; otherwise the id is 0 and the toast cannot load
        // its text.
        showToast(context, getResourceId(context, "string", key));
    }

    public static void showToastByKey(Context context, String key) {
        showToast(context, key);
    }

    public static void showToastById(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showErrorMessage(Context context, String key) {
        showToast(context, key);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showErrorToast(Context context) {
        showToast(context, "psauthen_error8");
    }

    public static void showNetworkError(Context context) {
        showToast(context, "com_lenovo_lsf_error_net_exception");
    }

    public static void showNoNetworkToast(Context context) {
        showNetworkError(context);
    }

    public static void showPhoneError(Context context) {
        showToast(context, "error_phone_detail");
    }

    public static void showAccountError(Context context) {
        showToast(context, "lenovouser_login_error7");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * A mobile number: eleven digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        // The whole text must fit: e.g. "13812345678" passes, while "+8613812345678" and ten-digit
        // numbers fail.
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isEmail(String text) {
        // Whole-text match against the platform's Patterns.EMAIL_ADDRESS.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidAccount(String text) {
        return isPhoneNumber(text) || isEmail(text);
    }

    /**
     * 6 to 20 characters without spaces.
     */
    public static boolean isPasswordValid(String text) {
        // \S rules out every whitespace character, tabs and newlines included; e.g. "abc123"
        // passes, while "abc 123" and any 21-character text fail.
        return text != null && text.matches("\\S{6,20}");
    }
}
