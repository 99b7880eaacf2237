package com.lenovo.lps.reaper.sdk.db;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity Analysis.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class AnalysisDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "ID");

}
