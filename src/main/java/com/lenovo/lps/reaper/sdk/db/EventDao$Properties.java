/*
 * Describes each column of the event table to greenDAO queries as a Property of ordinal, Java
 * type, field name, primary-key flag and column name.
 */
package com.lenovo.lps.reaper.sdk.db;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity Event.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class EventDao$Properties {
    /**
     * Ordinals 0 to 18 must match the column order in EventDao.createTable and the cursor offsets
     * in readEntity; Id is the only primary key.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
    public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
    public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
    /**
     * VALUE is typed Integer to match the entity field, which is read back with getInt.
     */
    public final static Property Value = new Property(4, Integer.class, "value", false, "VALUE");
    public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
    /**
     * Typed Integer because the PRIO column holds the number EventPriorityConverter gives, not the
     * EventPriority object; its column name differs from the field name priority.
     */
    public final static Property Prio = new Property(6, Integer.class, "priority", false, "PRIO");
    public final static Property RandomVal = new Property(7, Integer.class, "randomVal", false, "RANDOM_VAL");
    public final static Property SessionId = new Property(8, Integer.class, "sessionId", false, "SESSION_ID");
    public final static Property SessionTimeFirst = new Property(9, Long.class, "sessionTimeFirst", false, "SESSION_TIME_FIRST");
    public final static Property SessionTimePre = new Property(10, Long.class, "sessionTimePre", false, "SESSION_TIME_PRE");
    public final static Property SessionTimeCur = new Property(11, Long.class, "sessionTimeCur", false, "SESSION_TIME_CUR");
    public final static Property Visits = new Property(12, Integer.class, "visits", false, "VISITS");
    public final static Property NetSubType = new Property(13, String.class, "netSubType", false, "NET_SUB_TYPE");
    public final static Property NetworkStatus = new Property(14, String.class, "networkStatus", false, "NETWORK_STATUS");
    public final static Property AppChannel = new Property(15, String.class, "appChannel", false, "APP_CHANNEL");
    public final static Property AppVersionCode = new Property(16, Integer.class, "appVersionCode", false, "APP_VERSION_CODE");
    public final static Property AppVersionName = new Property(17, String.class, "appVersionName", false, "APP_VERSION_NAME");
    /**
     * Typed String since the column holds ParamMapConverter's JSON text, not a ParamMap.
     */
    public final static Property ParamMap = new Property(18, String.class, "paramMap", false, "PARAM_MAP");

}
