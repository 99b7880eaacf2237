/*
 * Builds greenDAO sessions over one database. The constructor registers the analysis, event and
 * session DAO classes, and each newSession variant hands the shared database and config map to a
 * fresh DbSession.
 */
package com.lenovo.lps.reaper.sdk.db;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DbMaster extends AbstractDaoMaster {

    public DbMaster(Database paramDatabase)
    {
        // Schema version 14 matches the value DbOpenHelper passes, so this master and the helper
        // that creates the tables agree on one schema.
        super(paramDatabase, 14);
        registerDaoClass(AnalysisDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(SessionDao.class);
    }

    @Override
    public AbstractDaoSession newSession()
    {
        return new DbSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType paramIdentityScopeType)
    {
        return new DbSession(this.db, paramIdentityScopeType, this.daoConfigMap);
    }
    
    public DbSession newDbSession()
    {
        return new DbSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }
}
