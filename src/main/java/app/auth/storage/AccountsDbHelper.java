/*
 * Owns the SQLite file accounts.db at schema version 115 and builds its six tables and one
 * trigger. SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored
 * version is lower. The upgrade discards every stored row and rebuilds the same schema, so the two
 * lists of statements must stay identical.
 */
package app.auth.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.util.Logger;

public class AccountsDbHelper extends SQLiteOpenHelper {
    public AccountsDbHelper(Context context) {
        // Raising 115 makes existing installs run onUpgrade, which erases all accounts, tokens and
        // extras.
        super(context, "accounts.db", null, 115);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        Logger.logInfo("DBDataStorage", "onCreate");
        database.execSQL("CREATE TABLE accounts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, type TEXT NOT NULL, UNIQUE(name,type))");
        // authtokens allows one row per account _id and token type.
        database.execSQL("CREATE TABLE authtokens (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  accounts_id INTEGER NOT NULL, type TEXT NOT NULL,  authtoken TEXT,  authtokenTtl TEXT,  authtokenTime TEXT,  UNIQUE (accounts_id,type))");
        // authtokens_sso is keyed by account name rather than accounts _id, so the delete trigger
        // does not reach it.
        database.execSQL("CREATE TABLE authtokens_sso (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  accounts_name TEXT NOT NULL, type TEXT NOT NULL,  authtoken TEXT,  authtokenTtl TEXT,  authtokenTime TEXT,  UNIQUE (accounts_name,type))");
        // accounts_id may be null, and each key appears at most once per account.
        database.execSQL("CREATE TABLE extras ( _id INTEGER PRIMARY KEY AUTOINCREMENT, accounts_id INTEGER, key TEXT NOT NULL, value TEXT, UNIQUE(accounts_id,key))");
        database.execSQL("CREATE TABLE meta ( key TEXT PRIMARY KEY NOT NULL, value TEXT)");
        // time is the primary key, so two history rows with the same time conflict.
        database.execSQL("CREATE TABLE history ( time INTEGER PRIMARY KEY, name TEXT)");
        // Deleting an account row removes its authtokens and extras rows by _id.
        database.execSQL(" CREATE TRIGGER accountsDelete DELETE ON accounts BEGIN   DELETE FROM authtokens     WHERE accounts_id=OLD._id ;   DELETE FROM extras     WHERE accounts_id=OLD._id ; END");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase database) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.logInfo("DBDataStorage", "upgrade from version " + oldVersion + " to version " + newVersion);
        // These five drops have no IF EXISTS, so execSQL throws if any of those tables is missing;
        // only history may be absent.
        database.execSQL("DROP TABLE accounts");
        database.execSQL("DROP TABLE authtokens");
        database.execSQL("DROP TABLE authtokens_sso");
        database.execSQL("DROP TABLE extras");
        database.execSQL("DROP TABLE meta");
        database.execSQL("DROP TABLE IF EXISTS history");
        database.execSQL("CREATE TABLE accounts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, type TEXT NOT NULL, UNIQUE(name,type))");
        database.execSQL("CREATE TABLE authtokens (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  accounts_id INTEGER NOT NULL, type TEXT NOT NULL,  authtoken TEXT,  authtokenTtl TEXT,  authtokenTime TEXT,  UNIQUE (accounts_id,type))");
        database.execSQL("CREATE TABLE authtokens_sso (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  accounts_name TEXT NOT NULL, type TEXT NOT NULL,  authtoken TEXT,  authtokenTtl TEXT,  authtokenTime TEXT,  UNIQUE (accounts_name,type))");
        database.execSQL("CREATE TABLE extras ( _id INTEGER PRIMARY KEY AUTOINCREMENT, accounts_id INTEGER, key TEXT NOT NULL, value TEXT, UNIQUE(accounts_id,key))");
        database.execSQL("CREATE TABLE meta ( key TEXT PRIMARY KEY NOT NULL, value TEXT)");
        database.execSQL("CREATE TABLE history ( time INTEGER PRIMARY KEY, name TEXT)");
        database.execSQL(" CREATE TRIGGER accountsDelete DELETE ON accounts BEGIN   DELETE FROM authtokens     WHERE accounts_id=OLD._id ;   DELETE FROM extras     WHERE accounts_id=OLD._id ; END");
    }
}
