/*
 * Holds one row of session data, an id, a session number, three Long view values and a visit
 * count, behind plain getters and setters.
 */
package com.lenovo.lps.reaper.sdk.db;

/**
 * Entity mapped to table "session".
 */
public class Session {

    /**
     * A primitive long, so the id is never null and is 0 on an object made with the no-argument
     * constructor, unlike Event's boxed id.
     */
    private long id;
    /**
     * The other fields are boxed, so each may be null until set.
     */
    private Integer sessionId;
    private Long firstView;
    private Long previousView;
    private Long currentView;
    private Integer visits;

    public Session() {
    }

    public Session(long id, Integer sessionId, Long firstView, Long previousView, Long currentView, Integer visits) {
        this.id = id;
        this.sessionId = sessionId;
        this.firstView = firstView;
        this.previousView = previousView;
        this.currentView = currentView;
        this.visits = visits;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public Long getFirstView() {
        return firstView;
    }

    public void setFirstView(Long firstView) {
        this.firstView = firstView;
    }

    public Long getPreviousView() {
        return previousView;
    }

    public void setPreviousView(Long previousView) {
        this.previousView = previousView;
    }

    public Long getCurrentView() {
        return currentView;
    }

    public void setCurrentView(Long currentView) {
        this.currentView = currentView;
    }

    public Integer getVisits() {
        return visits;
    }

    public void setVisits(Integer visits) {
        this.visits = visits;
    }

}
