/*
 * Holds one search hit with its name, package, icon address, size, type and descriptions, bound by
 * Gson to the lowercase or snake_case keys of the search response.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchItemBean implements Serializable {

    @SerializedName("appname")
    public String appname;
    @SerializedName("db_apksize")
    public int db_apksize;
    @SerializedName("appdownloaddesc")
    public String appdownloaddesc;
    @SerializedName("apppack")
    public String apppack;
    @SerializedName("iconaddr")
    public String iconaddr;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("type")
    public int type;
    @SerializedName("humanDesc")
    public String humanDesc;

}
