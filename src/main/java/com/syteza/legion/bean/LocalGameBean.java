/*
 * Holds one locally reported app with its type, install status and usage times, as Gson maps it
 * from mostly snake_case keys. PhoneGameBean's LocalGameBean constructor converts it.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalGameBean {

    @SerializedName("app_id")
    public String appId;
    @SerializedName("appType")
    public int appType;
    @SerializedName("app_label")
    public String appLabel;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("install_status")
    public int installStatus;
    @SerializedName("ruleType")
    public int ruleType;
    @SerializedName("duration")
    public int duration;
    @SerializedName("used_week_time")
    public int usedWeekTime;
    @SerializedName("used_day_time")
    public long usedDayTime;
    @SerializedName("lastStartTime")
    public long lastStartTime;
    @SerializedName("used_week_time_list")
    public List<UsedWeekTimeListBean> usedWeekTimeList;
    /**
     * These two fields have no SerializedName, so Gson binds them by field name if the JSON has
     * such keys.
     */
    public String imageUrl;
    public String downLoadUrl;
    /**
     * Static, so Gson neither reads nor writes it.
     */
    public static final int TYPE_GAME = 101;

    /**
     * True only for appType 101; PhoneGameBean.isGame uses a different test, on bigCategory.
     */
    public boolean isGame() {
        if (appType == TYPE_GAME) {
            return true;
        }
        return false;
    }

    public static class UsedWeekTimeListBean {

        @SerializedName("used_day_time")
        public int usedDayTime;
        @SerializedName("date")
        public long date;
    }
}
