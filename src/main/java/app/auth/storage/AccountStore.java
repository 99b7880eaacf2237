package app.auth.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.util.AccountTypeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own account storage in accounts.db (AccountsDbHelper): the signed-in accounts and
 * their extras (UserName, TgtData, TgtTtl, Signintype, Userid), the STs cached per account and
 * realm (authtokens), the STs of the system accounts (authtokens_sso) and plain settings (meta).
 */
public class AccountStore {
    public static AccountStore instance;

    public AccountsDbHelper helper;

    public static synchronized AccountStore getInstance() {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    public synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new AccountsDbHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * In the order they were added; empty when none is stored.
     */
    public synchronized String[] getAccountNames(Context context) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db(context).query("accounts", new String[]{"name"}, "type=?",
                new String[]{AccountTypeHelper.getAccountType(context)}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names.toArray(new String[0]);
    }

    /**
     * The row id of the account, -1 when it is not stored.
     */
    public synchronized long getAccountId(Context context, String account) {
        Cursor cursor = db(context).query("accounts", new String[]{"_id"}, "name=? AND type=?",
                new String[]{account, AccountTypeHelper.getAccountType(context)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public synchronized long addAccount(Context context, String account) {
        long id = getAccountId(context, account);
        if (id == -1) {
            ContentValues values = new ContentValues();
            values.put("name", account);
            values.put("type", AccountTypeHelper.getAccountType(context));
            id = db(context).insert("accounts", null, values);
        }
        return id;
    }

    /**
     * Its extras and cached STs go with it (trigger accountsDelete).
     */
    public synchronized void removeAccount(Context context, String account) {
        db(context).delete("accounts", "name=? AND type=?",
                new String[]{account, AccountTypeHelper.getAccountType(context)});
    }

    public synchronized String getUserData(Context context, String key, String account) {
        if (account == null) {
            return null;
        }
        long id = getAccountId(context, account);
        Cursor cursor = db(context).query("extras", new String[]{"value"}, "accounts_id=? AND key=?",
                new String[]{String.valueOf(id), key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public String getValue(Context context, String key, String account) {
        return getUserData(context, key, account);
    }

    public String getString(Context context, String key, String account) {
        return getUserData(context, key, account);
    }

    /**
     * Stores an extra of the account, adding the account first when it is not stored yet.
     * accountType is unused by this store, which keeps one account type.
     */
    public synchronized void putExtra(Context context, String key, String account, String value, String accountType) {
        ContentValues values = new ContentValues();
        values.put("accounts_id", addAccount(context, account));
        values.put("key", key);
        values.put("value", value);
        db(context).insertWithOnConflict("extras", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void save(Context context, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        db(context).insertWithOnConflict("meta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void putString(Context context, String key, String value) {
        save(context, key, value);
    }

    public synchronized String getMeta(Context context, String key) {
        Cursor cursor = db(context).query("meta", new String[]{"value"}, "key=?", new String[]{key},
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The ST fetched with the TGT key, kept as a setting.
     */
    public void saveToken(Context context, String key, String token) {
        save(context, key + "#authtoken", token);
    }

    public void saveTtl(Context context, String key, String ttl) {
        save(context, key + "#authtokenTtl", ttl);
    }

    public String getUserId(Context context, String key) {
        return getMeta(context, "Userid#" + key);
    }

    public void putUserId(Context context, String key, String userId) {
        save(context, "Userid#" + key, userId);
    }

    /**
     * column: authtoken, authtokenTtl or authtokenTime of the system account's cached ST.
     */
    public synchronized String getAuthTokenData(Context context, String account, String type, String column) {
        Cursor cursor = db(context).query("authtokens_sso", new String[]{column}, "accounts_name=? AND type=?",
                new String[]{account, type}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Forgets a cached ST: from the system accounts' cache when sso is set, else from the
     * signed-in accounts' cache.
     */
    public synchronized void invalidateStData(Context context, String st, boolean sso) {
        if (st != null) {
            db(context).delete(sso ? "authtokens_sso" : "authtokens", "authtoken=?", new String[]{st});
        }
    }

    /**
     * column: authtoken, authtokenTtl or authtokenTime of the ST cached for the account and realm.
     */
    public synchronized String getStData(Context context, String account, String realm, String column) {
        Cursor cursor = db(context).query("authtokens", new String[]{column}, "accounts_id=? AND type=?",
                new String[]{String.valueOf(getAccountId(context, account)), realm}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * time is the sold time in seconds.
     */
    public synchronized void saveStData(Context context, String account, String realm, String st, String ttl, long time) {
        ContentValues values = new ContentValues();
        values.put("accounts_id", addAccount(context, account));
        values.put("type", realm);
        values.put("authtoken", st);
        values.put("authtokenTtl", ttl);
        values.put("authtokenTime", String.valueOf(time));
        db(context).insertWithOnConflict("authtokens", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
