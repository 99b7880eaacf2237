/*
 * Maps a response made of a code, a message and string data; data is null when its key is absent.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public String data;
}
