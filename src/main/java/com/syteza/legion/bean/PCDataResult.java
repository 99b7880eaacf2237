/*
 * Maps a PC usage summary response and turns it into three display rows for the device's games.
 * getPcDeviceGames builds the rows from the often-played name, the most-played name and the
 * longest play length. totalMinute converts the total to milliseconds, and deviceName returns an
 * empty string when data is missing.
 */
package com.syteza.legion.bean;

import android.text.TextUtils;

import app.hardware.SystemUtils;
import com.google.gson.annotations.SerializedName;
import com.syteza.legion.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PCDataResult implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    public String deviceName() {
        if (data != null) {
            return data.deviceName;
        }
        return "";
    }

    /**
     * Always returns a list: empty when data is null, otherwise exactly three rows in fixed order.
     * Blank game names are replaced in data itself with a placeholder text, so later reads of data
     * see it too.
     */
    public List<PCGameListItemBean> getPcDeviceGames() {
        List<PCGameListItemBean> itemBeans = new ArrayList<>();
        if (data != null) {
            if (TextUtils.isEmpty(data.oftenPlayGameName)) {
                data.oftenPlayGameName = "无";
            }
            if (TextUtils.isEmpty(data.maxPlayGameName)) {
                data.maxPlayGameName = "无";
            }
            PCGameListItemBean itemBean = new PCGameListItemBean(R.drawable.ic_device_game_light, data.oftenPlayGameName, R.string.often_play_game);
            PCGameListItemBean itemBean2 = new PCGameListItemBean(R.drawable.ic_most_light, data.maxPlayGameName, R.string.most_play_game);
            // maxPlayMinute becomes milliseconds with int arithmetic before formatting; 90 minutes
            // gives 90*60*1000 = 5,400,000 ms.
            PCGameListItemBean itemBean3 = new PCGameListItemBean(R.drawable.ic_freq_light, SystemUtils.formatHoursWithUnit(data.maxPlayMinute*60*1000), R.string.continue_play_rank_one);
            // The third row carries the duration twice: gameName gets the form with a unit, and
            // timeStr gets the plain form from formatHours.
            itemBean3.timeStr = SystemUtils.formatHours(data.maxPlayMinute*60*1000);
            itemBeans.add(itemBean);
            itemBeans.add(itemBean2);
            itemBeans.add(itemBean3);
        }
        return itemBeans;
    }

    // Total play time converted from minutes to milliseconds.
    public long totalMinute() {
        if (data != null) {
            // The multiply by 1000L runs in long, so 120 minutes gives 7,200,000 ms.
            return data.totalMinute * 60 * 1000L;
        }
        return 0;
    }

    public static class DataBean implements Serializable {

        @SerializedName("deviceName")
        public String deviceName;
        @SerializedName("oftenPlayGameName")
        public String oftenPlayGameName;
        @SerializedName("maxPlayGameName")
        public String maxPlayGameName;
        @SerializedName("maxPlayMinute")
        public int maxPlayMinute;
        @SerializedName("totalMinute")
        public int totalMinute;
    }
}
