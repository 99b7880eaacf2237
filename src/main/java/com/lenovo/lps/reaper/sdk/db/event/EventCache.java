/*
 * Buffers events in memory before they are written to the database. addEvent queues each event and
 * attaches a shared map of device extras to its parameters. flush hands the whole list to the
 * EventDbStorage given through setStorage and then empties the list. The isFlushCountReached,
 * isFlushTimeReached and isStorageFull checks read their limits from AppConfig, so a caller can
 * decide when to flush. The instance methods synchronize on the single shared instance.
 */
package com.lenovo.lps.reaper.sdk.db.event;

import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config.AppConfig;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.util.Environment2;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventCache {
    public EventDbStorage storage;
    public AppConfig config = AppConfig.getInstance();
    public List<Event> events = new ArrayList<Event>();
    /**
     * Created when the class is first loaded, so the extras are read from AppConfig at that moment
     * and are not refreshed later.
     */
    public static EventCache instance = new EventCache();
    public HashMap extras;

    public EventCache() {
        extras = new HashMap();

        initExtras();
    }

    public static EventCache getInstance() {
        return instance;
    }
    
    private void initExtras() {
        String padSn = AppConfig.getInstance().getPadSn();
        if (!TextUtils.isEmpty(padSn)) {
            extras.put("padSn_sdk", padSn);
        }

        // The IMSI and IMEI entries are added only on devices that report telephony, and each only
        // when it is non-empty.
        if (Environment2.hasTelephony()) {
            String IMSI = AppConfig.getInstance().getImsi2();
            if (!TextUtils.isEmpty(IMSI)) {
                extras.put("Imsi2_sdk", IMSI);
            }

            if (!TextUtils.isEmpty(AppConfig.getInstance().getImei1())) {                
                extras.put("Imei1_sdk", AppConfig.getInstance().getImei1());   
            }
        }
    }


    public synchronized void addEvent(Event event) {
        events.add(event);
        ParamMap parameters = event.getParamMap();
        if(parameters == null) {
            // An event without a ParamMap gets a new one, so the extras still reach it.
            parameters = new ParamMap();
            event.setParamMap(parameters);
        }
        parameters.putExtras(extras);
    }

    public synchronized void clear() {
        events.clear();
    }

    public synchronized boolean flush() {
        if (events.size() == 0) {
            Logger.warn("EventCache", "event has been flushed!");
            return false;
        }

        // storage must already be set through setStorage. The list is cleared only after
        // insertEvents returns, so a thrown insert leaves the events buffered.
        storage.insertEvents(events);
        events.clear();

        return true;
    }

    public synchronized void setStorage(EventDbStorage storage) {
        this.storage = storage;
    }
    
    public synchronized boolean isHighPriority(Event event) {
        switch (event.getPriority()) {
        case LV0:
            return true;
        default:
        case LV1:
            return false;
        }
    }

    public synchronized boolean isStorageFull() {
        int currnetCount = storage.countEvents();
        int maxCount = AppConfig.getInstance().getMaxStorageCount();
        return currnetCount >= maxCount;
    }

    public synchronized boolean isFlushCountReached() {
        int maxCount = config.getFlushCount();
        return (maxCount <= events.size());
    }

    public synchronized boolean isFlushTimeReached() {
        long currentTimeStamp = System.currentTimeMillis();
        long checkInterval = AppConfig.getInstance().getFlushInterval();
        long lastCheckedTime = AppConfig.getInstance().getLastFlushTime();
        // Example: last flush at 10,000 ms, interval 60,000 ms and now 65,000 ms gives 55,000,
        // which is below the interval, so the result is false.
        return (currentTimeStamp - lastCheckedTime) >= checkInterval;
    }

    public synchronized void resetFlushTimer() {
        AppConfig.getInstance().updateLastFlushTime();
    }
}
