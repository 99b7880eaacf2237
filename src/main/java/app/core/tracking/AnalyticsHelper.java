/*
 * Forwards events to the analytics tracker singleton. Each method does nothing while
 * AppContext.application is still null, so events sent before it is set are dropped.
 */
package app.core.tracking;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

import app.core.AppContext;

public class AnalyticsHelper {
    public static void initialize(String appId, String resourceId) {
        if (AppContext.application != null) {
            AnalyticsTracker.getInstance().initializeWithDeviceID(AppContext.application, appId, resourceId);
        }

    }

    public static void trackEvent2(String eventKey, String eventValue, String source) {
        if (AppContext.application != null) {
            // No extra data is sent here: the event value is 0 and the ParamMap is empty.
            AnalyticsTracker.getInstance().trackEvent(eventKey, eventValue, source, 0, new ParamMap());
        }

    }

    public static void trackEventWithParams(String eventKey, String eventValue, String source, ParamMap paramMap) {
        if (AppContext.application != null) {
            AnalyticsTracker.getInstance().trackEvent(eventKey, eventValue, source, 0, paramMap);
        }

    }

    public static void trackEventWithValueAndParams(String eventKey, String eventValue, String source, int eventValueValue, ParamMap paramMap) {
        // Unlike trackEventWithParams, a null paramMap also drops the event.
        if (paramMap != null && AppContext.application != null) {
            AnalyticsTracker.getInstance().trackEvent(eventKey, eventValue, source, eventValueValue, paramMap);
        }

    }
}
