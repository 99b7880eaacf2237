/*
 * Holds one tracked event as nineteen nullable fields that EventDao maps one to one onto the event
 * table's columns, in the same order as its constructor arguments. Every field is a boxed type or
 * object, so null stands for an absent column value, and the setters and getters store and return
 * references without copying.
 */
package com.lenovo.lps.reaper.sdk.db;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.util.EventPriority;

/**
 * Entity mapped to table "event".
 */
public class Event {

    /**
     * Null until the row is inserted; EventDao.updateKeyAfterInsert then sets it to the SQLite row
     * id.
     */
    private Long id;
    private String category;
    private String action;
    private String label;
    /**
     * Stored in the INTEGER column VALUE; a null value leaves the column NULL rather than 0.
     */
    private Integer value;
    private Long time;
    /**
     * Not stored as itself: EventDao converts it to an int for the PRIO column with its
     * EventPriorityConverter.
     */
    private EventPriority priority;
    private Integer randomVal;
    private Integer sessionId;
    /**
     * The three session times are stored in separate INTEGER columns, indexes 9 to 11, and a null
     * one stays NULL.
     */
    private Long sessionTimeFirst;
    private Long sessionTimePre;
    private Long sessionTimeCur;
    private Integer visits;
    private String netSubType;
    private String networkStatus;
    private String appChannel;
    /**
     * Boxed, unlike AppConfig's int version code, so null and 0 stay distinct in the column.
     */
    private Integer appVersionCode;
    private String appVersionName;
    /**
     * Saved as JSON text in PARAM_MAP by ParamMapConverter; stored text that is not valid JSON
     * makes reading the row throw IllegalArgumentException.
     */
    private ParamMap paramMap;

    public Event() {
    }

    /**
     * Argument order is the column order 0 to 18 that EventDao.readEntity relies on; reordering
     * parameters of the same type, such as the three session Longs, would still compile but swap
     * values.
     */
    public Event(Long id, String category, String action, String label, Integer value, Long time, EventPriority priority, Integer randomVal, Integer sessionId, Long sessionTimeFirst, Long sessionTimePre, Long sessionTimeCur, Integer visits, String netSubType, String networkStatus, String appChannel, Integer appVersionCode, String appVersionName, ParamMap paramMap) {
        this.id = id;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.time = time;
        this.priority = priority;
        this.randomVal = randomVal;
        this.sessionId = sessionId;
        this.sessionTimeFirst = sessionTimeFirst;
        this.sessionTimePre = sessionTimePre;
        this.sessionTimeCur = sessionTimeCur;
        this.visits = visits;
        this.netSubType = netSubType;
        this.networkStatus = networkStatus;
        this.appChannel = appChannel;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.paramMap = paramMap;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public EventPriority getPriority() {
        return priority;
    }

    public void setPriority(EventPriority priority) {
        this.priority = priority;
    }

    public Integer getRandomVal() {
        return randomVal;
    }

    public void setRandomVal(Integer randomVal) {
        this.randomVal = randomVal;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public Long getSessionTimeFirst() {
        return sessionTimeFirst;
    }

    public void setSessionTimeFirst(Long sessionTimeFirst) {
        this.sessionTimeFirst = sessionTimeFirst;
    }

    public Long getSessionTimePre() {
        return sessionTimePre;
    }

    public void setSessionTimePre(Long sessionTimePre) {
        this.sessionTimePre = sessionTimePre;
    }

    public Long getSessionTimeCur() {
        return sessionTimeCur;
    }

    public void setSessionTimeCur(Long sessionTimeCur) {
        this.sessionTimeCur = sessionTimeCur;
    }

    public Integer getVisits() {
        return visits;
    }

    public void setVisits(Integer visits) {
        this.visits = visits;
    }

    public String getNetSubType() {
        return netSubType;
    }

    public void setNetSubType(String netSubType) {
        this.netSubType = netSubType;
    }

    public String getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(String networkStatus) {
        this.networkStatus = networkStatus;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(Integer appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * Returns the held object itself, so changes to it show in the entity and in what the next
     * insert or update writes.
     */
    public ParamMap getParamMap() {
        return paramMap;
    }

    public void setParamMap(ParamMap paramMap) {
        this.paramMap = paramMap;
    }

}
