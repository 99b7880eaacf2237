/*
 * Holds one DAO per entity for a single session. Each DAO config is cloned from the master's
 * shared map and given its own identity scope of the requested type. The DAOs are then built on
 * those clones and registered by entity class. Callers reach them through the public fields or the
 * getters.
 */
package com.lenovo.lps.reaper.sdk.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DbSession extends AbstractDaoSession {
    public final AnalysisDao analysisDao;
    public final DaoConfig analysisConfig;
    public final EventDao eventDao;
    public final DaoConfig eventConfig;
    public final SessionDao sessionDao;
    public final DaoConfig sessionConfig;

    public DbSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set below private to this session; initializing the
        // master's shared config directly would let every session built from it share one entity
        // cache.
        analysisConfig = daoConfigMap.get(AnalysisDao.class).clone();
        analysisConfig.initIdentityScope(type);

        eventConfig = daoConfigMap.get(EventDao.class).clone();
        eventConfig.initIdentityScope(type);

        sessionConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionConfig.initIdentityScope(type);

        analysisDao = new AnalysisDao(analysisConfig, this);
        eventDao = new EventDao(eventConfig, this);
        sessionDao = new SessionDao(sessionConfig, this);

        registerDao(Analysis.class, analysisDao);
        registerDao(Event.class, eventDao);
        registerDao(Session.class, sessionDao);
    }

    public AnalysisDao getAnalysisDao() {
        return analysisDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }
}
