/*
 * Wraps a Context so every database it opens or names lands in a subfolder, named by dbName, of
 * the app's database directory.
 */
package com.lenovo.lps.reaper.sdk.db.event;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Puts the databases opened through it into the folder named by setDbName, inside the app's
 * database folder.
 */
public class DbContext extends ContextWrapper {
    private String dbName;

    public DbContext(Context base) {
        super(base);
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    @Override
    public File getDatabasePath(String name) {
        // super.getDatabasePath yields the path for dbName, which mkdirs turns into a folder; for
        // dbName x and name y.db the result is x/y.db inside the database directory.
        File dir = super.getDatabasePath(dbName);
        dir.mkdirs();
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Goes through getDatabasePath so the subfolder applies here too; mode is not passed on.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
