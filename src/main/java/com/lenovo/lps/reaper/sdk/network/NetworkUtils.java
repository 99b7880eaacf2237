package com.lenovo.lps.reaper.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lenovo.lps.reaper.sdk.config.AppConfig;

public class NetworkUtils {
    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppConfig.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * The type of the connected network ("WIFI", "MOBILE", ...), or "NONE" when offline.
     */
    public static String getNetworkStatus() {
        NetworkInfo info = getActiveNetwork();
        return info == null ? "NONE" : info.getTypeName();
    }

    /**
     * The subtype of the connected network ("LTE", "NR", ...); empty for Wi-Fi or when offline.
     */
    public static String getNetSubType() {
        NetworkInfo info = getActiveNetwork();
        return info == null ? "" : info.getSubtypeName();
    }
}
