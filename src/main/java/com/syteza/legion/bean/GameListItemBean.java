/*
 * Maps one entry of the game list response; PhoneGameBean's constructor copies these fields.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameListItemBean implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("gameSeconds")
    public long gameSeconds;
    @SerializedName("status")
    public int status;
    /**
     * PhoneGameBean parses this as yyyy-MM-dd HH:mm:ss when lastStartTime is not positive.
     */
    @SerializedName("loginDateTime")
    public String loginDate;
    @SerializedName("lastStartTime")
    public long lastStartTime;
}
