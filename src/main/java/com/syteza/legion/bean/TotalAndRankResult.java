/*
 * Maps a response carrying total seconds played and a ranked list of package and duration pairs.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TotalAndRankResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    /**
     * Returns the list itself, not a copy, or null when data is missing.
     */
    public ArrayList<PackAndDurBean> getRank() {
        if (data != null) {
            return data.gameList;
        }
        return null;
    }

    /**
     * Falls back to 0 when data is missing, which reads the same as a real zero total.
     */
    public long getTotalSeconds() {
        if (data != null) {
            return data.totalSeconds;
        }
        return 0;
    }

    public static class DataBean implements Serializable {

        @SerializedName("totalSeconds")
        public long totalSeconds;
        @SerializedName("gameList")
        public ArrayList<PackAndDurBean> gameList;

    }
}
