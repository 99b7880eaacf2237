/*
 * Maps a response made of a code, a message and a game list; the list sits under the JSON key data
 * but in the field dataX.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameListResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<GameListItemBean> dataX;

    /**
     * Same as reading dataX: null when absent, otherwise the list, which may be empty.
     */
    public List<GameListItemBean> getGameList() {
        if (dataX != null) {
            return dataX;
        }
        return null;
    }

}
