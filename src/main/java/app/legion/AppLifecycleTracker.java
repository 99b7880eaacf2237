/*
 * Counts the activities that have started and not yet stopped, so the app is in the foreground
 * while the count is above zero. registerLifecycle installs one callback set on the application.
 * Only the started and stopped events change the count, and each time it crosses zero a verbose
 * log line is written.
 */
package app.legion;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.hardware.Logger;

/**
 * Follows the app's activities: how many are started, and so whether the app is in the foreground.
 */
public enum AppLifecycleTracker {
    INIT;

    public int startedCount;

    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value, so only the move from 0 to 1 logs;
                // two started activities log once.
                if (startedCount++ == 0) {
                    Logger.logVerbose("AppLifecycleTracker ::: foreground " + activity.getLocalClassName(), "LegionZone");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement compares the new value, so only the last stop, from 1 to 0,
                // logs the background line.
                if (--startedCount == 0) {
                    Logger.logVerbose("AppLifecycleTracker ::: background", "LegionZone");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
