/*
 * Checks that calls to AnalyticsHelper end up as rows in the tracking SDK's database. Events are
 * sent in a fixed order: one while AppContext has no application, one with a null parameter map,
 * three accepted ones, a one-minute clock advance, then a closing event. The rows are read back
 * through a DbMaster session opened on the storage's own database. They are then matched by
 * category against the fields and parameter slots each call supplied, and against the storage's
 * current session.
 */
package app.core.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.lps.reaper.sdk.db.DbMaster;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.Session;
import com.lenovo.lps.reaper.sdk.db.event.EventCache;
import com.lenovo.lps.reaper.sdk.db.event.EventDbStorage;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import app.core.AppContext;

// Its own sandbox puts the SDK's clock under the test's control.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lenovo.lps.reaper")
public class AnalyticsHelperTest {
    @Test
    public void trackedEventsBecomeRows() {
        // The app's start initialized the tracker; without an application events are dropped.
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the application before the first call is what makes "early" the case checked as
        // absent later; it is restored before any other event.
        AppContext.INSTANCE.setApplication(null);
        AnalyticsHelper.trackEvent2("early", "a", "l");
        AppContext.INSTANCE.setApplication(app);
        File db = new File(app.getDatabasePath("reaper"), "acme_reaper.db");

        // A null parameter map; the assertions below show such an event is never stored.
        AnalyticsHelper.trackEventWithValueAndParams("noParams", "a", "l", 1, null);
        AnalyticsHelper.trackEvent2("open", "show", "home");
        AnalyticsHelper.trackEventWithParams("game", "click", "list", EventParamBuilder.buildGameParams("Chess", "com.chess"));
        AnalyticsHelper.trackEventWithValueAndParams("mode", "set", "console", 3, EventParamBuilder.buildLidModeParams("42", "pc"));
        // Cached until the flush interval has passed; the next event flushes them all.
        EventDbStorage storage = EventCache.getInstance().storage;
        // Zero here means the three accepted calls so far (open, game, mode) are only cached, not
        // yet written.
        assertEquals(0, storage.countEvents());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        AnalyticsHelper.trackEvent2("close", "hide", "home");

        assertTrue(db.exists());
        List<Event> rows = new DbMaster(new StandardDatabase(storage.database)).newDbSession().getEventDao().loadAll();
        // Four rows: open, game, mode and close; neither early nor noParams reaches the database.
        assertEquals(4, rows.size());
        HashMap<String, Event> byCategory = new HashMap<>();
        // Keyed by category; every category here is used once, so no row overwrites another.
        for (Event e : rows) byCategory.put(e.getCategory(), e);
        assertFalse(byCategory.containsKey("early"));
        assertFalse(byCategory.containsKey("noParams"));
        assertEquals("home", byCategory.get("open").getLabel());
        // Slot 2 of the parameter map holds the package name passed to buildGameParams.
        assertEquals("com.chess", byCategory.get("game").getParamMap().getValue(2));
        Event mode = byCategory.get("mode");
        assertEquals("set", mode.getAction());
        assertEquals("console", mode.getLabel());
        assertEquals(3, mode.getValue().intValue());
        assertEquals("mode", mode.getParamMap().getKey(2));
        assertEquals("pc", mode.getParamMap().getValue(2));
        Session session = storage.currentSession;
        // The stored event copies its session id and view time from storage.currentSession, and
        // its visit count is expected to be 1.
        assertEquals(session.getSessionId(), mode.getSessionId());
        assertEquals(session.getCurrentView(), mode.getSessionTimeCur());
        assertEquals(1, mode.getVisits().intValue());
    }
}
