package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Stands in for the security centre's memory cleaner: on the clean broadcast
 * (com.syteza.gamehelper_memory_clean_task_broadcast) it frees the given number of bytes of the device's used memory,
 * as ActivityManager.getMemoryInfo then reports, and keeps the processes the sender asked it to spare.
 */
public final class MemoryCleaner extends BroadcastReceiver {
    public static final String ACTION = "com.syteza.gamehelper_memory_clean_task_broadcast";
    public static final String PERMISSION = "com.lenovo.safecenter.permission.accelerate_broadcast";

    public final long freeBytes;
    public int cleans;
    public ArrayList<String> spared;

    private MemoryCleaner(long freeBytes) {
        this.freeBytes = freeBytes;
    }

    public static MemoryCleaner install(Context context, long freeBytes) {
        MemoryCleaner cleaner = new MemoryCleaner(freeBytes);
        // the cleaner holds the permission the sender asks of its receivers; here every app shares one grant list
        shadowOf((Application) context.getApplicationContext()).grantPermissions(PERMISSION);
        context.getApplicationContext().registerReceiver(cleaner, new IntentFilter(ACTION), Context.RECEIVER_EXPORTED);
        return cleaner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        cleans++;
        spared = intent.getStringArrayListExtra("extra_game_list");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        info.availMem = Math.min(info.totalMem, info.availMem + freeBytes);
        shadowOf(am).setMemoryInfo(info);
    }
}
