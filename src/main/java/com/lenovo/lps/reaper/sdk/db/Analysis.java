/*
 * Holds the analysis table's single column, a nullable Long id that AnalysisDao reads, binds and
 * fills in after an insert.
 */
package com.lenovo.lps.reaper.sdk.db;

/**
 * Entity mapped to table "analysis".
 */
public class Analysis {

    private Long id;

    public Analysis() {
    }

    public Analysis(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
