/*
 * A single shared instance holds the app's identifiers, package version, installer, device serial
 * and telephony identifiers, all read by init from the given Context, plus fixed flush and storage
 * limits and the time of the last flush. Each lookup in init sits in its own try block, so a
 * failing one leaves its field at null or 0 without stopping the rest.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lenovo.lps.reaper.sdk.util.Environment2;

/**
 * Set up once by AnalyticsTracker before any event is cached, so EventCache reads the device
 * values from here when it is created.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private Context context;
    private String appId;
    private String resId;
    private boolean testMode;
    private String appChannel;
    private int appVersionCode;
    private String appVersionName;
    private String padSn;
    private String imsi2;
    private String imei1;
    /** Events cached before a flush, and the longest time between two flushes. */
    private final int flushCount = 20;
    /**
     * 60000 ms, so at most one minute between flushes.
     */
    private final long flushInterval = 60000L;
    /** Events kept in the database at most. */
    private final int maxStorageCount = 1000;
    /**
     * Stays 0 until updateLastFlushTime first runs, and holds the wall-clock time in milliseconds
     * afterwards.
     */
    private long lastFlushTime;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Only this method is synchronized; the getters read the fields without the lock.
     */
    public synchronized void init(Context context, String appId, String resId) {
        this.context = context;
        this.appId = appId;
        this.resId = resId;
        PackageManager pm = context.getPackageManager();
        // Version code, version name and installer share one try, so if getPackageInfo throws,
        // appChannel is left unset too.
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            appVersionCode = info.versionCode;
            appVersionName = info.versionName;
            appChannel = pm.getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
        }
        try {
            padSn = Build.getSerial();
        } catch (Exception e) {
        }
        // Without telephony, imsi2 and imei1 stay null; the TelephonyManager cast itself sits
        // outside both try blocks.
        if (Environment2.hasTelephony()) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                imsi2 = tm.getSubscriberId();
            } catch (Exception e) {
            }
            try {
                // Asks for the IMEI of slot index 0 only.
                imei1 = tm.getImei(0);
            } catch (Exception e) {
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getPadSn() {
        return padSn;
    }

    public String getImsi2() {
        return imsi2;
    }

    public String getImei1() {
        return imei1;
    }

    public int getMaxStorageCount() {
        return maxStorageCount;
    }

    public int getFlushCount() {
        return flushCount;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public long getLastFlushTime() {
        return lastFlushTime;
    }

    public void updateLastFlushTime() {
        lastFlushTime = System.currentTimeMillis();
    }
}
