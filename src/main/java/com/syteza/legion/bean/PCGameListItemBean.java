/*
 * Holds one PC game row. Gson can map it from gameMinute, gameName and pictureUrl, or PCDataResult
 * can build it from a drawable, a label string id and text.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PCGameListItemBean implements Serializable {

    @SerializedName("gameMinute")
    public long gameMinute;
    @SerializedName("gameName")
    public String gameName;
    @SerializedName("pictureUrl")
    public String pictureUrl;

    public String timeStr;
    public int imageResId;
    public int flagTextId;

    /**
     * The text goes into gameName; timeStr and the other Gson fields stay unset.
     */
    public PCGameListItemBean(int imageResId, String itemText, int flagTextId) {
        this.imageResId = imageResId;
        this.gameName = itemText;
        this.flagTextId = flagTextId;
    }

}
