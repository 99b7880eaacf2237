/*
 * Wraps a store detail response in which the app record sits at data.appInfo.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

public class StoreAppDetailResult {

    /**
     * msg and code are Object, so their runtime type follows the JSON value.
     */
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public Object code;

    /**
     * Returns null when data or appInfo is missing.
     */
    public AppDetailBean getAppDetailBean() {
        if (data != null) {
            return data.appInfo;
        }
        return null;
    }

    public static class DataBean {
        @SerializedName("appInfo")
        public AppDetailBean appInfo;
    }
}
