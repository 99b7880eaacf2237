/*
 * Pairs a package name with seconds played, the item type of the recent and ranking lists.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackAndDurBean implements Serializable {

    @SerializedName("packageName")
    public String packageName;
    @SerializedName("gameSeconds")
    public long gameSeconds;
}
