/*
 * Maps a response made of a code, a message and a list of per-day play durations.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentSevenResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<DateAndDurBean> data;

    /**
     * Returns the list as it is, or null when the data key is absent.
     */
    public List<DateAndDurBean> getDateAndDurList() {
        if (data != null) {
            return data;
        }
        return null;
    }
}
