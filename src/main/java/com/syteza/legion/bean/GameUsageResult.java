/*
 * Maps a usage response whose data holds seconds totals and a per-day list; the getter and setter
 * reach that list through data.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameUsageResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    /**
     * Returns null when data or its list is missing; an empty list is returned as it is.
     */
    public List<DateAndDurBean> getDateAndDurList() {
        if (data != null) {
            if (data.sevenDayData != null) {
                return data.sevenDayData;
            }
        }
        return null;
    }

    /**
     * Creates data on demand so the list can be stored even when the response had none; the new
     * DataBean's totals stay 0.
     */
    public void setDateAndDurList(List<DateAndDurBean> item) {
        if (data == null) {
            data = new DataBean();
        }
        data.sevenDayData = item;
    }

    public static class DataBean implements Serializable {

        @SerializedName("sumSeconds")
        public int sumSeconds;
        @SerializedName("maxSeconds")
        public int maxSeconds;
        @SerializedName("avgSeconds")
        public int avgSeconds;
        @SerializedName("sevenDayData")
        public List<DateAndDurBean> sevenDayData;

    }
}
