package com.lenovo.lps.reaper.sdk.util;

/**
 * LV0 events are flushed to the database at once; LV1 events wait for the next batch.
 */
public enum EventPriority {
    LV0,
    LV1
}
