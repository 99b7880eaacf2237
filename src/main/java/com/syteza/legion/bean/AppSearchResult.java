/*
 * Wraps a search response from Gson, with the hits under result.docs; getSearchList hands back
 * that list or null.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppSearchResult implements Serializable {

    @SerializedName("is_success")
    public boolean is_success;
    @SerializedName("result")
    public ResultBean result;

    /**
     * Returns null both when result or docs is missing and when docs is empty, so callers need
     * only one null check for no hits.
     */
    public List<SearchItemBean> getSearchList() {
        if (result != null) {
            if (result.docs != null && result.docs.size() > 0) {
                return result.docs;

            }
        }
        return null;
    }

    public static class ResultBean implements Serializable {
        @SerializedName("numFound")
        public int numFound;
        @SerializedName("docs")
        public List<SearchItemBean> docs;
    }
}
