package app.legion.shared.hardware;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.hardware.Logger;

/**
 * Telephony identity of this device. getImei stays "" until readImei has run and the system handed
 * the IMEI out; apps without the privileged phone-state permission are refused.
 */
public class DeviceInfo {
    private static volatile String imei = "";

    public static void readImei(Context context) {
        try {
            TelephonyManager manager = context.getSystemService(TelephonyManager.class);
            String value = manager == null ? null : manager.getImei();
            imei = value == null ? "" : value;
        } catch (SecurityException e) {
            Logger.logWarn("readImei ::: " + e.getMessage());
        }
    }

    public static String getImei() {
        return imei;
    }
}
