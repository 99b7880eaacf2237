package com.syteza.legion.util;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;

import app.hardware.LegionZoneApi;

/**
 * Battery state from the sticky ACTION_BATTERY_CHANGED broadcast, power saving through the engine
 * core API, and the charge-limit switch kept in a system setting.
 */
public class BatteryUtils {
    public static final String CHARGE_LIMIT = "battery_charge_limit";

    public interface BatteryListener {
        void onChargingChanged(boolean charging);
    }

    private static BatteryListener listener;
    private static BroadcastReceiver receiver;

    private static Intent readBatteryState(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private static boolean isCharging(Intent battery) {
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isCharging(Context context) {
        return isCharging(readBatteryState(context));
    }

    /**
     * Level as a whole percentage of the scale; 0 before the system has reported a battery.
     */
    public static int getBatteryPercent(Context context) {
        Intent battery = readBatteryState(context);
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : 0;
    }

    public static void enablePowerSave(Context context) {
        LegionZoneApi.setPowerSaveMode(context, true);
    }

    /**
     * One receiver serves the latest listener; each battery broadcast tells it whether the device
     * is charging.
     */
    public static synchronized void registerListener(Context context, BatteryListener batteryListener) {
        listener = batteryListener;
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    BatteryListener current = listener;
                    if (current != null) {
                        current.onChargingChanged(isCharging(intent));
                    }
                }
            };
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    /**
     * Hands the current charging state to the listener.
     */
    public static void refresh(Context context) {
        BatteryListener current = listener;
        if (current != null) {
            current.onChargingChanged(isCharging(context));
        }
    }

    public static boolean isSettingEnabled(ContentResolver resolver) {
        return Settings.System.getInt(resolver, CHARGE_LIMIT, 0) == 1;
    }

    public static void setChargeLimit(Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(), CHARGE_LIMIT, enabled ? 1 : 0);
    }
}
