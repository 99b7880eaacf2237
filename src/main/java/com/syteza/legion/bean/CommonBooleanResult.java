/*
 * Maps a response made of a code, a message and a boolean data value.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonBooleanResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public boolean data;

    /**
     * Returns data unchanged, which is also false when the data key was absent.
     */
    public boolean isGame() {
        if (data){
            return true;
        }
        return false;
    }
}
