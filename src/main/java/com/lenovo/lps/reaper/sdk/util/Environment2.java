/*
 * Reports whether the device declares telephony support, using the package manager of the context
 * that AppConfig holds.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.content.pm.PackageManager;

import com.lenovo.lps.reaper.sdk.config.AppConfig;

public class Environment2 {
    public static boolean hasTelephony() {
        PackageManager pm = AppConfig.getInstance().getContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
