/*
 * Collects analytics events into an EventCache backed by an event database, through one eagerly
 * created instance. initializeWithDeviceID must run first. Until then, or while storage is full,
 * trackEvent drops events with a warning. Each tracked event gets the current time and priority
 * LV1 and is added to the cache. The cache is flushed at once when the event is high priority or
 * its count or time threshold is reached.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config.AppConfig;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.event.EventCache;
import com.lenovo.lps.reaper.sdk.db.event.EventDbStorage;
import com.lenovo.lps.reaper.sdk.util.EventPriority;
import com.lenovo.lps.reaper.sdk.util.Logger;

public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    /** Folder of the event database inside the app's database folder. */
    private static final String DB_DIR = "reaper";

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    private EventCache cache;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * AppConfig is set up before EventCache is first touched, since the cache reads the device
     * values from it when it is created.
     */
    public synchronized void initializeWithDeviceID(Context context, String appId, String resId) {
        // A second call, even with other ids, only warns; the first setup stays.
        if (cache != null) {
            Logger.warn(TAG, "already initialized.");
            return;
        }
        Context appContext = context.getApplicationContext();
        AppConfig.getInstance().init(appContext, appId, resId);
        EventDbStorage storage = new EventDbStorage(appContext, DB_DIR);
        // The database is opened and its session updated before the storage is handed to the
        // cache.
        storage.openDatabase();
        storage.updateSession();
        EventCache.getInstance().setStorage(storage);
        // cache is assigned last, and both methods lock the instance, so trackEvent sees it only
        // once storage is attached.
        cache = EventCache.getInstance();
    }

    public synchronized void trackEvent(String category, String action, String label, int value, ParamMap paramMap) {
        if (cache == null) {
            Logger.warn(TAG, "not initialized, event dropped: " + category);
            return;
        }
        if (cache.isStorageFull()) {
            Logger.warn(TAG, "event storage is full, event dropped: " + category);
            return;
        }
        Event event = new Event();
        event.setCategory(category);
        event.setAction(action);
        event.setLabel(label);
        event.setValue(value);
        event.setTime(System.currentTimeMillis());
        event.setPriority(EventPriority.LV1);
        event.setParamMap(paramMap);
        cache.addEvent(event);
        if (cache.isHighPriority(event) || cache.isFlushCountReached() || cache.isFlushTimeReached()) {
            cache.flush();
            // The timer restarts after each flush, so the time threshold counts from the last
            // flush.
            cache.resetFlushTimer();
        }
    }
}
