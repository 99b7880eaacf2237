/*
 * Gathers device and app identity strings: serial, IMEI, a device id and the kind of that id,
 * locale, an app tag and a uuid. Device ids fall back in the order IMEI, serial, Wi-Fi MAC, and
 * getDeviceIdType names the source getDeviceId would pick. getDeviceKey and getUuid read a single
 * config line of the form key=uuid from another package's data directory and derive a value when
 * that fails. They keep the result in volatile statics under the class lock, so later calls return
 * at once.
 */
package app.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.auth.server.ResourceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

public class DeviceInfo2 {
    /**
     * Cached result of getUuid; while null, the next call resolves it again from the file, the
     * device ids or system settings.
     */
    public static volatile String uuid;
    /**
     * Cached result of getDeviceKey, taken from the config line or from getDeviceIdType.
     */
    public static volatile String deviceKey;
    /**
     * Override set through setAppInfo; while it is null, getAppInfo builds the string from the
     * package.
     */
    public static String appInfo = null;

    public static String getSerial() {
        String serial = null;
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Build.SERIAL exists only from API level 9, so older systems give null.
            if (sdkVersion <= 8) {
                return null;
            }
            // A blank serial stays null; line breaks are removed from a real one.
            if (Build.SERIAL != null && Build.SERIAL.trim().length() > 0)
                serial = Build.SERIAL.replaceAll("\n", "");
            return serial;
        } catch (Exception e) {
        }
        return serial;
    }

    public synchronized static String getDeviceKey(Context context) {
        if (deviceKey != null) {
            return deviceKey;
        }
        BufferedReader reader = null;
        try {
            // Throws NameNotFoundException when that package is absent, which the catch turns into
            // the id-type fallback.
            ApplicationInfo userAppInfo = context.getPackageManager().getApplicationInfo("com.lenovo.lsf.user", PackageManager.GET_META_DATA);
            String configPath = userAppInfo.dataDir + "/files/device.cfg";
            File cfgFile = new File(configPath);
            if (cfgFile.exists()) {
                // the key is the part before "=" in the shared config file
                reader = new BufferedReader(new FileReader(cfgFile));
                String info = reader.readLine();
                if (info != null) {
                    // A line with no "=" gives the whole line as the key.
                    deviceKey = info.split("=")[0];
                }
                return deviceKey;
            } else {
                deviceKey = getDeviceIdType(context);
                return deviceKey;
            }
        } catch (Exception e) {
            deviceKey = getDeviceIdType(context);
            return deviceKey;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static String getImei(Context context) {
        String imei = null;
        try {
            // The id that SimInfoProvider reports for slot 0 is tried first.
            SimInfoProvider simInfoProvider = SimInfoProvider.getInstance(context);
            String simImei = simInfoProvider.getImei(0);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (simImei == null || simImei.length() == 0) {
                try {
                    Class<?>[] paramTypes = {int.class};
                    Object result = null;
                    Object[] params = {0};
                    try {
                        // The reflective call is made only when the TelephonyManager class
                        // declares that method; any failure leaves result null.
                        if (ResourceHelper.hasMethod(telephonyManager.getClass(), "getDeviceIdGemini")) {
                            result = telephonyManager.getClass().getMethod("getDeviceIdGemini", paramTypes).invoke(telephonyManager, params);
                        }
                    } catch (Exception imeiSIM1) {
                    }
                    simImei = (String) result;
                } catch (Exception e) {
                }
            }
            // A missing or empty slot id falls back to TelephonyManager.getDeviceId; any exception
            // on the way leaves null.
            imei = simImei != null && simImei.length() != 0 ? simImei : telephonyManager.getDeviceId();
        } catch (Exception e) {
        }

        return imei;
    }

    public static String getDeviceId(Context context) {

        String id = getImei(context);

        if (id != null) {
            return id;
        }

        //try serial number next
        id = getSerial();
        // Build.UNKNOWN is the text "unknown", so that value counts as no serial.
        if (id != null && !id.equalsIgnoreCase("unknown")) {
            return id;
        }

        //try for mac
        WifiManager wfm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wfm.getConnectionInfo();
        // The MAC comes from the current Wi-Fi connection info and is null when no info is
        // returned.
        return wifi != null ? wifi.getMacAddress() : null;
    }

    /**
     * Returns the label for the first source that getDeviceId would use; "mac" is returned even
     * when no MAC can be read.
     */
    public static String getDeviceIdType(Context context) {
        String id = getImei(context);

        if (id != null) {
            return "imei";
        }

        //try serial number next
        id = getSerial();
        if (id != null && !id.equalsIgnoreCase("unknown")) {
            return "sn";
        }

        //try for mac
        return "mac";
    }

    public static String getLocale(Context context) {
        // Underscores become dashes, so en_US becomes en-US.
        String locale = context.getResources().getConfiguration().locale.toString().replace('_', '-');
        if (locale.contains("#")) {
            // A locale with a script, such as zh_CN_#Hans, gives zh-CN-#Hans; '#' is at index 6,
            // so substring(0, 5) gives zh-CN and drops the dash as well.
            locale = locale.substring(0, locale.indexOf("#") - 1);
        }
        return locale;
    }

    public static String getAppInfo(Context context) {

        // The built value is not stored, so it is rebuilt on every call until setAppInfo supplies
        // one; package com.example.app at version 2.1 gives android:com.example.app-2.1, and a
        // failed lookup keeps the version unknown.
        if (appInfo == null) {
            String appId = context.getPackageName();
            String version = "unknown";
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appId, 0);
                version = packageInfo.versionName;
            } catch (Exception e) {
            }
            return "android:" + appId + "-" + version;
        } else {
            return appInfo;
        }
    }

    public static String getSubscriberId2(Context context) {
        String imsi = null;
        try {
            imsi = "" + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
        }
        return imsi;
    }

    public synchronized static String getUuid(Context context) {
        if (uuid != null) {
            return uuid;
        }
        BufferedReader reader = null;
        try {
            ApplicationInfo userAppInfo = context.getPackageManager().getApplicationInfo("com.lenovo.lsf.user", PackageManager.GET_META_DATA);
            String configPath = userAppInfo.dataDir + "/files/device.cfg";
            File cfgFile = new File(configPath);
            if (cfgFile.exists()) {
                // the uuid is the part after "=" in the shared config file
                reader = new BufferedReader(new FileReader(cfgFile));
                String info = reader.readLine();
                if (info != null) {
                    // A line with no "=" throws ArrayIndexOutOfBoundsException here, and the catch
                    // then falls back to getDeviceId.
                    uuid = info.split("=")[1];
                }
            } else {
                uuid = getDeviceId(context);
            }
        } catch (Exception e) {
            uuid = getDeviceId(context);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        // When neither the file nor the device ids give a value, the id is read back from system
        // settings so the same value can be reused.
        if (TextUtils.isEmpty(uuid)) {
            try {
                uuid = Settings.System.getString(context.getContentResolver(),
                        "com.lenovo.lsf.uuid");
            } catch (Exception e) {
            }
            // A random 32-hex-digit id is made only when settings hold nothing; a failed write,
            // for example without permission for system settings, is ignored, and the id is then
            // cached in memory only.
            if (uuid == null) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                try {
                    Settings.System.putString(context.getContentResolver(),
                            "com.lenovo.lsf.uuid", uuid);
                } catch (Exception e) {
                }
            }
        }
        return uuid;
    }

    /**
     * Replaces the built app string for all later getAppInfo calls; passing null brings back the
     * built form.
     */
    public static void setAppInfo(String entityInfo) {
        appInfo = entityInfo;
    }
}
