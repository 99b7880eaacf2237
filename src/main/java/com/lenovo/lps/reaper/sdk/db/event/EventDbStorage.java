/*
 * Stores analytics events and per-device session data through greenDAO. openDatabase must run
 * before the other methods, because it opens the SQLite file and fills the DAO fields.
 * updateSession loads or creates the single session row, advances its view times and visit count,
 * and sets sessionReady. insertEvents waits on that flag, stamps each event with session, network
 * and app data, and inserts the batch in one transaction. The load methods return at most 300
 * rows, and the delete methods remove the given rows in one transaction each.
 */
package com.lenovo.lps.reaper.sdk.db.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.config.AppConfig;
import com.lenovo.lps.reaper.sdk.db.Analysis;
import com.lenovo.lps.reaper.sdk.db.AnalysisDao;
import com.lenovo.lps.reaper.sdk.db.DbMaster;
import com.lenovo.lps.reaper.sdk.db.DbOpenHelper;
import com.lenovo.lps.reaper.sdk.db.DbSession;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.EventDao;
import com.lenovo.lps.reaper.sdk.db.EventDao$Properties;
import com.lenovo.lps.reaper.sdk.db.Session;
import com.lenovo.lps.reaper.sdk.db.SessionDao;
import com.lenovo.lps.reaper.sdk.network.NetworkUtils;
import com.lenovo.lps.reaper.sdk.util.EventPriority;
import com.lenovo.lps.reaper.sdk.util.Logger;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.security.SecureRandom;
import java.util.List;

public class EventDbStorage {
    public SQLiteDatabase database;
    public DbContext dbContext;
    public EventDao eventDao;
    public SessionDao sessionDao;
    public AnalysisDao analysisDao;
    public DbMaster master;
    public DbSession session;

    /**
     * Written by updateSession or by the timeout fallback in insertEvents, and read by
     * insertEvents. It is volatile so that a thread waiting in insertEvents sees a value another
     * thread sets.
     */
    public volatile Session currentSession;
    
    /**
     * Cleared by resetSessionReady and set by updateSession's finally block or by the timeout in
     * insertEvents, so inserts block only between those points.
     */
    public volatile boolean sessionReady;
    public int visitWaitCount = 0;
    public SecureRandom random = new SecureRandom(String.valueOf(System.currentTimeMillis()).getBytes());

    public EventDbStorage(Context context, String dbName) {
        dbContext = new DbContext(context);
        dbContext.setDbName(dbName);
    }
    
    public void openDatabase() {
        boolean isTestMode = AppConfig.getInstance().isTestMode();
        // Test mode selects a separate file name, keeping test data apart from normal data.
        String path = isTestMode ? "nova_reaper.db" : "acme_reaper.db";
        DbOpenHelper openHelper = new DbOpenHelper(dbContext, path, null);
        database = openHelper.getWritableDatabase();
        // The master and session are built on the same writable database, so all three DAOs share
        // one connection and one identity scope.
        master = new DbMaster(new StandardDatabase(database));
        session = master.newDbSession();
        eventDao = session.getEventDao();
        sessionDao = session.getSessionDao();
        analysisDao = session.getAnalysisDao();
    }
    
    public void insertEvents(List<Event> events) {
        for (Event event : events) {
            // Wait up to six seconds for updateSession(), then fall back to an empty session.
            visitWaitCount = 0;
            while (!sessionReady) {
                try {
                    Logger.info("EventDbStorage", "waiting for session visits update.");
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Log.e("EventDbStorage", "InterruptedException when waiting for session visits update.");
                    visitWaitCount = 0;
                }
                // Each pass sleeps about one second. After six passes without updateSession, the
                // loop gives up, marks the session ready and stamps events from an empty Session.
                visitWaitCount++;
                if (visitWaitCount >= 6) {
                    visitWaitCount = 0;
                    sessionReady = true;
                    currentSession = new Session();
                    break;
                }
            }
            try {
                // nextInt(Integer.MAX_VALUE) yields a value from 0 to 2147483646.
                event.setRandomVal(random.nextInt(Integer.MAX_VALUE));
                event.setSessionId(currentSession.getSessionId());
                event.setSessionTimeCur(currentSession.getCurrentView());
                event.setSessionTimeFirst(currentSession.getFirstView());
                event.setSessionTimePre(currentSession.getPreviousView());
                event.setVisits(currentSession.getVisits());

                event.setNetSubType(NetworkUtils.getNetSubType());
                event.setNetworkStatus(NetworkUtils.getNetworkStatus());
                event.setAppChannel(AppConfig.getInstance().getAppChannel());
                
                event.setAppVersionCode(AppConfig.getInstance().getAppVersionCode());
                event.setAppVersionName(AppConfig.getInstance().getAppVersionName());
            } catch (Exception e) {
                Logger.warn("EventDbStorage", e.getMessage(), e);
            }
        }
        // The whole batch is written in one transaction, and any stored row with the same key is
        // replaced.
        eventDao.insertOrReplaceInTx(events);
    }
    
    public void updateSession() {
        LazyList sessionCursor = null;
        try {
            sessionCursor = sessionDao.queryBuilder().listLazy();
            
            long currentTimeStamp = System.currentTimeMillis();
            // An empty table means first run: a session row is created with its id taken from the
            // current time and all three view times set to now, counting as visit 1.
            if (sessionCursor.size() <= 0) {
                Session defaultSession = new Session();
                defaultSession.setId(System.currentTimeMillis());
                // Masking with 0x7FFFFFFF clears the sign bit, so the id is never negative; for
                // example, nextInt() returning -5 gives 2147483643.
                defaultSession.setSessionId(new SecureRandom().nextInt() & 0x7FFFFFFF);
                defaultSession.setFirstView(currentTimeStamp);
                defaultSession.setPreviousView(currentTimeStamp);
                defaultSession.setCurrentView(currentTimeStamp);
                defaultSession.setVisits(1);
                sessionDao.insertOrReplace(defaultSession);
                currentSession = defaultSession;
            } else {
                Session session = (Session) sessionCursor.get(0);
                // Example: a stored currentView of 1,000 with visits 3 and now 5,000 gives
                // previousView 1,000, currentView 5,000 and visits 4.
                session.setPreviousView(session.getCurrentView());
                session.setCurrentView(currentTimeStamp);
                session.setVisits(session.getVisits() + 1);
                sessionDao.update(session);
                currentSession = session;
            }
        } catch (Exception ex) {
            Logger.warn("EventDbStorage",
                    ex.getMessage(), ex);
        } finally {
            // The flag is set even when the query or write failed, so waiting inserts resume; an
            // empty Session is the fallback when no session was loaded.
            sessionReady = true;
            if (sessionCursor != null && !sessionCursor.isClosed()) {
                sessionCursor.close();
            }
            if(currentSession == null) {
                currentSession = new Session();
            }
        }
    }
    
    public void deleteAnalyses(Analysis[] analyses) {
        analysisDao.deleteInTx(analyses);
    }
    
    public void deleteEvents(Event[] events) {
        eventDao.deleteInTx(events);
    }
    
    public int countAnalyses() {
        LazyList c = null;
        try {
            c = analysisDao.queryBuilder().listLazy();
            // The lazy list is used only for its size and is closed in finally, so its cursor is
            // released even on error.
            return c.size();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    public int countEvents() {
        LazyList c = null;
        try {
            c = eventDao.queryBuilder().listLazy();
            return c.size();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    public int countByPriority(EventPriority priority) {
        LazyList c = null;
        try {
            QueryBuilder queryBuilder = eventDao.queryBuilder();
            queryBuilder.where(EventDao$Properties.Prio.eq(Integer.valueOf(priority.ordinal())), new WhereCondition[0]);
            c = queryBuilder.listLazy();
            return c.size();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        
    }

    public Analysis[] loadAnalyses() {
        QueryBuilder queryBuilder = analysisDao.queryBuilder();
        // At most 300 rows come back per call; any remaining rows stay in the table for later
        // calls.
        queryBuilder.limit(300);
        List<Analysis> list = queryBuilder.list();
        Analysis[] analyses = new Analysis[list.size()];
        list.toArray(analyses);
        list.clear();
        return analyses;
    }

    public Event[] loadPendingEvents() {
        QueryBuilder queryBuilder = eventDao.queryBuilder();
        queryBuilder.limit(300);
        List<Event> list = queryBuilder.list();
        Event[] events = new Event[list.size()];
        list.toArray(events);
        list.clear();
        return events;
    }

    public Event[] loadEventsByPriority(EventPriority priority) {
        QueryBuilder queryBuilder = eventDao.queryBuilder();
        queryBuilder.where(EventDao$Properties.Prio.eq(Integer.valueOf(priority.ordinal())), new WhereCondition[0]);
        queryBuilder.limit(300);
        List<Event> list = queryBuilder.list();
        Event[] events = new Event[list.size()];
        list.toArray(events);
        list.clear();
        return events;
    }

    /**
     * Deletes every row in all three tables, including the session, so the next updateSession
     * starts again at visit 1.
     */
    public void clearAll() {
        eventDao.deleteAll();
        sessionDao.deleteAll();
        analysisDao.deleteAll();
    }
    
    public AnalysisDao getAnalysisDao() {
        return analysisDao;
    }
    
    /**
     * Call this before updateSession so that insertEvents waits for the refreshed session instead
     * of using the old one.
     */
    public void resetSessionReady() {
        sessionReady = false;
    }
}
