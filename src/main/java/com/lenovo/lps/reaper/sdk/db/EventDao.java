/*
 * Maps Event objects to rows of the event table for greenDAO. createTable and dropTable issue the
 * schema SQL; the two bindValues overloads copy each non-null field into the 1-based statement
 * parameter one above its column index; readEntity and readKey read the same columns back from a
 * cursor starting at offset. Two fields pass through converters: priority becomes an int in PRIO
 * and paramMap becomes JSON text in PARAM_MAP, each converted on write and back on read. After an
 * insert, updateKeyAfterInsert stores SQLite's row id in the entity.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.util.EventPriority;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "event".
 */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "event";

    /**
     * Each DAO keeps one converter of each kind and uses it for every bind and read of its column.
     */
    private final EventPriorityConverter priorityConverter = new EventPriorityConverter();
    private final ParamMapConverter paramMapConverter = new ParamMapConverter();

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE is skipped for an existing table, so a changed column
        // list never reaches an existing database through this call.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines indexes 0 to 18, which the Properties ordinals, the bind
        // indexes minus one and the cursor offsets all follow.
        db.execSQL("CREATE TABLE " + constraint + "\"event\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"ACTION\" TEXT," + // 2: action
                "\"LABEL\" TEXT," + // 3: label
                "\"VALUE\" INTEGER," + // 4: value
                "\"TIME\" INTEGER," + // 5: time
                "\"PRIO\" INTEGER," + // 6: priority
                "\"RANDOM_VAL\" INTEGER," + // 7: randomVal
                "\"SESSION_ID\" INTEGER," + // 8: sessionId
                "\"SESSION_TIME_FIRST\" INTEGER," + // 9: sessionTimeFirst
                "\"SESSION_TIME_PRE\" INTEGER," + // 10: sessionTimePre
                "\"SESSION_TIME_CUR\" INTEGER," + // 11: sessionTimeCur
                "\"VISITS\" INTEGER," + // 12: visits
                "\"NET_SUB_TYPE\" TEXT," + // 13: netSubType
                "\"NETWORK_STATUS\" TEXT," + // 14: networkStatus
                "\"APP_CHANNEL\" TEXT," + // 15: appChannel
                "\"APP_VERSION_CODE\" INTEGER," + // 16: appVersionCode
                "\"APP_VERSION_NAME\" TEXT," + // 17: appVersionName
                "\"PARAM_MAP\" TEXT);"); // 18: paramMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored event; with ifExists false a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"event\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Clears parameters left from a reused statement; without it a null field would keep the
        // previous event's value instead of binding NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the next id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // String fields bind with bindString at their column index plus one; category, column 1,
        // goes to parameter 2.
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }

        // Integer fields are widened to long for bindLong and land unchanged in their INTEGER
        // column.
        Integer value = entity.getValue();
        if (value != null) {
            stmt.bindLong(5, value);
        }

        // time is bound as the long it holds; no unit conversion happens here.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }

        // The enum is stored as the int priorityConverter returns, bound at parameter 7 for column
        // 6, PRIO.
        EventPriority priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(7, priorityConverter.convertToDatabaseValue(priority));
        }

        Integer randomVal = entity.getRandomVal();
        if (randomVal != null) {
            stmt.bindLong(8, randomVal);
        }

        // Session fields bind at parameters 9 to 13, one above their columns 8 to 12.
        Integer sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(9, sessionId);
        }

        Long sessionTimeFirst = entity.getSessionTimeFirst();
        if (sessionTimeFirst != null) {
            stmt.bindLong(10, sessionTimeFirst);
        }

        Long sessionTimePre = entity.getSessionTimePre();
        if (sessionTimePre != null) {
            stmt.bindLong(11, sessionTimePre);
        }

        Long sessionTimeCur = entity.getSessionTimeCur();
        if (sessionTimeCur != null) {
            stmt.bindLong(12, sessionTimeCur);
        }

        Integer visits = entity.getVisits();
        if (visits != null) {
            stmt.bindLong(13, visits);
        }

        String netSubType = entity.getNetSubType();
        if (netSubType != null) {
            stmt.bindString(14, netSubType);
        }

        String networkStatus = entity.getNetworkStatus();
        if (networkStatus != null) {
            stmt.bindString(15, networkStatus);
        }

        String appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindString(16, appChannel);
        }

        // appVersionCode is an Integer, so a version code of 0 is still bound; only null is
        // skipped.
        Integer appVersionCode = entity.getAppVersionCode();
        if (appVersionCode != null) {
            stmt.bindLong(17, appVersionCode);
        }

        String appVersionName = entity.getAppVersionName();
        if (appVersionName != null) {
            stmt.bindString(18, appVersionName);
        }

        // The map is written as JSON text; for slot 1 holding key k and value v with no extras
        // this binds {"1":["k","v"],"extras":{}} at parameter 19.
        ParamMap paramMap = entity.getParamMap();
        if (paramMap != null) {
            stmt.bindString(19, paramMapConverter.convertToDatabaseValue(paramMap));
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's own statement type; a change
     * to one must be made to the other, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }

        Integer value = entity.getValue();
        if (value != null) {
            stmt.bindLong(5, value);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }

        EventPriority priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(7, priorityConverter.convertToDatabaseValue(priority));
        }

        Integer randomVal = entity.getRandomVal();
        if (randomVal != null) {
            stmt.bindLong(8, randomVal);
        }

        Integer sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(9, sessionId);
        }

        Long sessionTimeFirst = entity.getSessionTimeFirst();
        if (sessionTimeFirst != null) {
            stmt.bindLong(10, sessionTimeFirst);
        }

        Long sessionTimePre = entity.getSessionTimePre();
        if (sessionTimePre != null) {
            stmt.bindLong(11, sessionTimePre);
        }

        Long sessionTimeCur = entity.getSessionTimeCur();
        if (sessionTimeCur != null) {
            stmt.bindLong(12, sessionTimeCur);
        }

        Integer visits = entity.getVisits();
        if (visits != null) {
            stmt.bindLong(13, visits);
        }

        String netSubType = entity.getNetSubType();
        if (netSubType != null) {
            stmt.bindString(14, netSubType);
        }

        String networkStatus = entity.getNetworkStatus();
        if (networkStatus != null) {
            stmt.bindString(15, networkStatus);
        }

        String appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindString(16, appChannel);
        }

        Integer appVersionCode = entity.getAppVersionCode();
        if (appVersionCode != null) {
            stmt.bindLong(17, appVersionCode);
        }

        String appVersionName = entity.getAppVersionName();
        if (appVersionName != null) {
            stmt.bindString(18, appVersionName);
        }

        ParamMap paramMap = entity.getParamMap();
        if (paramMap != null) {
            // As in the other overload, paramMapConverter builds a fresh JSON string on each bind.
            stmt.bindString(19, paramMapConverter.convertToDatabaseValue(paramMap));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column holding ID; isNull is checked first since getLong on NULL
        // returns 0, not null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its index, in the order of Event's constructor
        // arguments, and every NULL column becomes a null field; a PARAM_MAP text that
        // ParamMapConverter cannot parse throws IllegalArgumentException and fails the whole read.
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // action
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // value
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : priorityConverter.convertToEntityProperty(cursor.getInt(offset + 6)), // priority
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // randomVal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sessionId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // sessionTimeFirst
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sessionTimePre
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // sessionTimeCur
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // visits
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // netSubType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // networkStatus
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // appChannel
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // appVersionCode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // appVersionName
            cursor.isNull(offset + 18) ? null : paramMapConverter.convertToEntityProperty(cursor.getString(offset + 18)) // paramMap
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Refills an existing entity from the same columns; every field is overwritten, so a NULL
        // column clears a value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Integer columns come back through getInt and Long ones through getLong, matching each
        // field's boxed type.
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // The PRIO int is turned back into an EventPriority by the same converter that wrote it.
        entity.setPriority(cursor.isNull(offset + 6) ? null : priorityConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
        entity.setRandomVal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSessionId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSessionTimeFirst(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSessionTimePre(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSessionTimeCur(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setVisits(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setNetSubType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNetworkStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAppChannel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAppVersionCode(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAppVersionName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Builds a new ParamMap from the stored JSON, so the entity's old ParamMap object is
        // replaced, not updated.
        entity.setParamMap(cursor.isNull(offset + 18) ? null : paramMapConverter.convertToEntityProperty(cursor.getString(offset + 18)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so SQLite's row id equals it; it is written back to the
        // entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Event entity) {
        // An entity has a key only after an insert or a set id; an unsaved event returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
