/*
 * Opens the SQLite file at schema version 14 and creates the analysis, event and session tables on
 * first open. On any version change it drops all three tables and recreates them empty, so stored
 * rows do not survive an upgrade.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DbOpenHelper extends DatabaseOpenHelper {
    
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 14);
    }
    
    /**
     * Creates underlying database table using DAOs.
     */
    private void createTables(Database db) {
        Log.i("greenDAO", "Creating tables for schema version 14");
        // Passing false adds no IF NOT EXISTS clause, so this works only on a fresh database or
        // right after the drops in onUpgrade; a leftover table would make the CREATE fail.
        AnalysisDao.createTable(db, false);
        EventDao.createTable(db, false);
        SessionDao.createTable(db, false);
    }
    
    /**
     * WARNING: Drops all tables on upgrade and recreates them.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion
                + " to " + newVersion + " by dropping all tables");
        AnalysisDao.dropTable(db, true);
        EventDao.dropTable(db, true);
        SessionDao.dropTable(db, true);
        createTables(db);
    }

    @Override
    public void onCreate(Database db) {
        createTables(db);
    }
}
