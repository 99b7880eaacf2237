package app.ui.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * IMEIs of the device's SIM slots.
 */
public class SimInfoProvider {
    public static SimInfoProvider instance;

    public final TelephonyManager telephonyManager;

    public SimInfoProvider(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized SimInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SimInfoProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * null when the slot has none or the app may not read it.
     */
    public String getImei(int slot) {
        try {
            return telephonyManager.getImei(slot);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
