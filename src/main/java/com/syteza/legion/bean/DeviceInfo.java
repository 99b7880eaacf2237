/*
 * Builds device info from a JSON string with Gson and attaches a name passed in separately.
 */
package com.syteza.legion.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    public String deviceName;
    @SerializedName("cpuName")
    public String cpuName;
    @SerializedName("refresh")
    public String refresh;

    /**
     * Any deviceName key in the JSON is overwritten by the argument, because Gson binds the
     * unannotated field by its own name.
     */
    public static DeviceInfo parse(String deviceName, String json) {
        Gson gson = new Gson();

        DeviceInfo deviceInfo = gson.fromJson(json, DeviceInfo.class);
        deviceInfo.deviceName = deviceName;
        return deviceInfo;
    }
}
