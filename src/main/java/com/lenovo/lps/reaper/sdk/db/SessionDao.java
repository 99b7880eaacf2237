/*
 * Maps Session entities to the session table for greenDAO. createTable and dropTable manage the
 * six-column table, the bindValues overloads write an entity into a prepared statement, and the
 * readEntity overloads rebuild one from a cursor row. All of them share one column order: ID,
 * SESSION_ID, FIRST_VIEW, PREVIOUS_VIEW, CURRENT_VIEW, VISITS, matching property indices 0 to 5.
 * ID is declared INTEGER PRIMARY KEY, so it is the SQLite rowid, and updateKeyAfterInsert copies
 * the row id assigned on insert back into the entity.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SessionDao extends AbstractDao<Session, Long> {

    public static final String TABLENAME = "session";

    public SessionDao(DaoConfig config) {
        super(config);
    }

    /** Constructor to use with {@link DbSession}, makes {@link Session} available. */
    public SessionDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

/** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "session", which
        // does nothing when the table is present; with false, an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"session\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SESSION_ID\" INTEGER," + // 1: sessionId
                "\"FIRST_VIEW\" INTEGER," + // 2: firstView
                "\"PREVIOUS_VIEW\" INTEGER," + // 3: previousView
                "\"CURRENT_VIEW\" INTEGER," + // 4: currentView
                "\"VISITS\" INTEGER);"); // 5: visits
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"session\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Session entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without this
        // call, a statement reused for several entities would keep the previous entity's value in
        // that slot instead of writing NULL.
        stmt.clearBindings();
 
        // Bind positions are 1-based, so table column index n uses position n+1; the id is a
        // primitive long and is always bound.
        stmt.bindLong(1, entity.getId());
 
        Integer sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long firstView = entity.getFirstView();
        if (firstView != null) {
            stmt.bindLong(3, firstView);
        }
 
        Long previousView = entity.getPreviousView();
        if (previousView != null) {
            stmt.bindLong(4, previousView);
        }
 
        Long currentView = entity.getCurrentView();
        if (currentView != null) {
            stmt.bindLong(5, currentView);
        }
 
        Integer visits = entity.getVisits();
        if (visits != null) {
            stmt.bindLong(6, visits);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Session entity) {
        // Applies the same binding rules as the SQLiteStatement overload above, for greenDAO's
        // DatabaseStatement wrapper; the two overloads must stay in step.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        Integer sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(2, sessionId);
        }
 
        Long firstView = entity.getFirstView();
        if (firstView != null) {
            stmt.bindLong(3, firstView);
        }
 
        Long previousView = entity.getPreviousView();
        if (previousView != null) {
            stmt.bindLong(4, previousView);
        }
 
        Long currentView = entity.getCurrentView();
        if (currentView != null) {
            stmt.bindLong(5, currentView);
        }
 
        Integer visits = entity.getVisits();
        if (visits != null) {
            stmt.bindLong(6, visits);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading, because getInt and getLong
        // cannot return null and would not keep an absent value as null.
        Session entity = new Session( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // firstView
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // previousView
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // currentView
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // visits
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFirstView(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPreviousView(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCurrentView(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVisits(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Session entity, long rowId) {
        // The rowid returned by the insert becomes the entity id, so an entity inserted with a
        // chosen id keeps it, and the returned key equals that id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Session entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Session entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
