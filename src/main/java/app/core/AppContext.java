/*
 * Static holder of the application Context, read directly by PrefStore and AnalyticsHelper, so it
 * must be set before either is used.
 */
package app.core;

import android.content.Context;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    public static Context application;

    public final Context getApplication() {
        return application;
    }

    public final void setApplication(Context context) {
        application = context;
    }
}
