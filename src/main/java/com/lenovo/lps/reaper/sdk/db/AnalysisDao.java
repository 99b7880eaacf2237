/*
 * Maps Analysis objects to the one-column analysis table for greenDAO: createTable and dropTable
 * issue the schema SQL, the two bindValues overloads write the id into statement parameter 1, and
 * readKey and readEntity read it back from cursor column offset. After an insert,
 * updateKeyAfterInsert copies SQLite's row id into the entity.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "analysis".
 */
public class AnalysisDao extends AbstractDao<Analysis, Long> {

    public static final String TABLENAME = "analysis";

    public AnalysisDao(DaoConfig config) {
        super(config);
    }

    public AnalysisDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"analysis\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"analysis\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Analysis entity) {
        // Statements can be reused, so old bindings are cleared; otherwise a null id would keep
        // the previous row's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets AUTOINCREMENT pick the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Analysis entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong on a NULL column gives 0, not null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Analysis readEntity(Cursor cursor, int offset) {
        Analysis entity = new Analysis( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Analysis entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(Analysis entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so the row id is the ID value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Analysis entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Analysis entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
