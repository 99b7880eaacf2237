package host;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Stands in for the phone's battery service: report() sends the sticky ACTION_BATTERY_CHANGED broadcast with the
 * level (of a scale of 100) and the charging status, as the system does whenever the battery changes.
 */
public final class HostBattery {
    private HostBattery() {
    }

    public static void report(Context context, int level, boolean charging) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        context.sendStickyBroadcast(battery);
    }
}
