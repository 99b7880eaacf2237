package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stands in for the security centre's storage cleaner: install() declares its main activity
 * (com.syteza.safecenter/com.lenovo.fmsafe.cleanmanager.activity.FmCleanMainActivity, action MAIN) with the package
 * manager, so the phone page's start of it resolves as on the device.
 */
public final class CleanManager {
    public static final ComponentName ACTIVITY = new ComponentName("com.syteza.safecenter",
            "com.lenovo.fmsafe.cleanmanager.activity.FmCleanMainActivity");

    private CleanManager() {
    }

    public static void install(Application app) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ACTIVITY);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ACTIVITY, new IntentFilter(Intent.ACTION_MAIN));
    }
}
