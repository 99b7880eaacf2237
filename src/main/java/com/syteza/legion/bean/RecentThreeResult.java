/*
 * Maps a response made of a code, a message and a list of package and duration pairs.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentThreeResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<PackAndDurBean> data;

    /**
     * Returns data as it is, or null when the key was absent, so an empty list stays distinct from
     * a missing one.
     */
    public List<PackAndDurBean> getGameList() {
        if (data != null) {
            return data;
        }
        return null;
    }

}
