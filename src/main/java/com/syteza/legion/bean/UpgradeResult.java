/*
 * Holds an upgrade-check response that Gson fills from JSON through the SerializedName keys: a
 * status code, a message, and a data object with the release details. Both classes are
 * Serializable, so a parsed result can be stored whole in a Bundle or Intent.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpgradeResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    /**
     * Release details for one package, with the version, download address, MD5 and size in bytes.
     */
    public static class DataBean implements Serializable {

        @SerializedName("releaseTitle")
        public String releaseTitle;
        @SerializedName("releaseContent")
        public String releaseContent;
        @SerializedName("releaseType")
        public int releaseType;
        @SerializedName("packageVersion")
        public String packageVersion;
        @SerializedName("downloadUrl")
        public String downloadUrl;
        @SerializedName("packageMd5")
        public String packageMd5;
        @SerializedName("packageSize")
        public long packageSize;
        @SerializedName("strategyId")
        public int strategyId;
        @SerializedName("personalThresholdMethod")
        public int personalThresholdMethod;
    }

}
