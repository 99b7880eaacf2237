package com.lenovo.lps.reaper.sdk.db;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity Session.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class SessionDao$Properties {
    /** 主键 */
    public final static Property Id           = new Property(0, long.class, "Id", true, "ID");
    /**
     * Property ordinals 0 to 5 must equal the column indices used by readEntity. Only Id carries
     * the primary-key flag.
     */
    public final static Property SessionId    = new Property(1, Integer.class, "sessionId", false, "SESSION_ID");
    /** 首次访问时间 */
    public final static Property FirstView    = new Property(2, Long.class, "firstView", false, "FIRST_VIEW");
    /** 上个访问时间 */
    public final static Property PreviousView = new Property(3, Long.class, "previousView", false, "PREVIOUS_VIEW");
    /** 此次访问时间 */
    public final static Property CurrentView  = new Property(4, Long.class, "currentView", false, "CURRENT_VIEW");
    /** VISIT计数 */
    public final static Property Visits       = new Property(5, Integer.class, "visits", false, "VISITS");

}
