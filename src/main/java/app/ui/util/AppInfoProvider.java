/*
 * Holds the host app's application context and label in one lazily created shared instance, filled
 * by init, and answers whether the app's overseas bool resource is set.
 */
package app.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.auth.server.ResourceHelper;

/**
 * Facts about the host app: its context and name, kept by init, and whether it is the overseas
 * version (the app's bool resource account_overseas).
 */
public class AppInfoProvider {
    public static AppInfoProvider instance;

    public Context context;
    public String appName;

    /**
     * The instance is created under the class lock; getContext and getAppName return null until
     * init has been called once.
     */
    public static synchronized AppInfoProvider getInstance() {
        if (instance == null) {
            instance = new AppInfoProvider();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // init is not held.
        this.context = context.getApplicationContext();
        ApplicationInfo info = this.context.getApplicationInfo();
        this.appName = String.valueOf(this.context.getPackageManager().getApplicationLabel(info));
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public static boolean isOverseas(Context context) {
        // An id of 0 means the app defines no account_overseas bool, which counts as not overseas
        // and keeps getBoolean from being called with id 0.
        int id = ResourceHelper.getResourceId(context, "bool", "account_overseas");
        return id != 0 && context.getResources().getBoolean(id);
    }

    public static boolean isOversea(Context context) {
        return isOverseas(context);
    }

    public static boolean isOverseasVersion(Context context) {
        return isOverseas(context);
    }
}
