/*
 * Adds up capacity and used bytes across readable storage volumes returned by the hidden
 * StorageManager.getVolumes, which is reached by reflection, and formats byte counts with decimal
 * (1000-based) units. getStorageTotals returns a map with the keys total and used, or an empty map
 * if any step throws. getTotalBytesForUuid supplies the platform capacity of a volume on Android O
 * and later.
 */
package app.hardware;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StorageInfo {
    /**
     * Indexed 0 to 4 by both formatters; their loops stop at index 4, so the index never leaves
     * this array.
     */
    public static   String[] units = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The two entries are put only after the whole loop finishes, so a failure on any volume
     * discards the partial sums and returns an empty map. Volumes of types other than 0 and 1 are
     * skipped.
     */
    public static HashMap<String, Long> getStorageTotals(Context context) {
        HashMap<String, Long> map = new HashMap<>();
        long total = 0;
        long used = 0;

        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            int osVersion = Build.VERSION.SDK_INT;

            // hidden API, reached through reflection
            Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
            List<Object> volumes = (List<Object>) getVolumes.invoke(sm);
            for (Object volume : volumes) {
                // type is a public field on the hidden volume class, read reflectively; only
                // values 0 and 1 are counted below.
                int type = (int) volume.getClass().getField("type").getInt(volume);
                Logger.logInfo("type: " + type);
                // For type 1 the platform-reported capacity is preferred, falling back to the
                // file-system size when it is zero or negative.
                if (type == 1) {
                    long totalSize = 0;
                    // On Android O and later the size comes from StorageStatsManager via the
                    // volume's file-system UUID. On N_MR1 it comes from the hidden
                    // getPrimaryStorageSize. Below that it stays 0 and is later replaced by the
                    // file-system size.
                    if (osVersion >= Build.VERSION_CODES.O) {
                        Method getFsUuid = volume.getClass().getDeclaredMethod("getFsUuid");
                        String uuid = (String) getFsUuid.invoke(volume);
                        totalSize = getTotalBytesForUuid(context, uuid);
                    } else if (osVersion >= Build.VERSION_CODES.N_MR1) {
                        totalSize = (long) StorageManager.class.getMethod("getPrimaryStorageSize").invoke(sm);
                    }
                    Method isMountedReadable = volume.getClass().getDeclaredMethod("isMountedReadable");
                    long systemSize = 0;
                    if ((boolean) isMountedReadable.invoke(volume)) {
                        Method getPath = volume.getClass().getDeclaredMethod("getPath");
                        File file = (File) getPath.invoke(volume);

                        if (totalSize <= 0) {
                            totalSize = file.getTotalSpace();//  获取总容量空间
                        }

                        // systemSize is only logged: for example, a reported 128e9 against a 110e9
                        // file system gives 18e9.
                        systemSize = totalSize - file.getTotalSpace();
                        // Used is taken against the reported capacity, so the same gap is counted
                        // as used. With 128e9 capacity and 40e9 free, this adds 88e9.
                        used += (totalSize - file.getFreeSpace());
                        total += totalSize;
                    }
                    Logger.logInfo("设备内存大小：" + StorageInfo.formatSize(totalSize) + "\n系统大小：" + StorageInfo.formatSize(systemSize));
                    Logger.logInfo("totalSize = " + StorageInfo.formatSize(totalSize) + " ,used(with system) = " + StorageInfo.formatSize(used) + " ,free = " + StorageInfo.formatSize(totalSize - used));
                } else if (type == 0) {
                    Method isMountedReadable = volume.getClass().getDeclaredMethod("isMountedReadable");
                    if ((boolean) isMountedReadable.invoke(volume)) {
                        Method getPath = volume.getClass().getDeclaredMethod("getPath");
                        File file = (File) getPath.invoke(volume);
                        // Type 0 volumes use only the file-system figures, without a platform
                        // capacity lookup.
                        used += (file.getTotalSpace() - file.getFreeSpace());
                        total += file.getTotalSpace();
                    }
                }
            }
            map.put("total", total);
            map.put("used", used);
            Logger.logInfo("总内存 total = " + StorageInfo.formatSize(total) + "\n已用 used(with system) = " + StorageInfo.formatSize(used) + "\n可用 available = " + StorageInfo.formatSize(total - used));
        } catch (SecurityException e) {
            Logger.logError("缺少权限：permission.PACKAGE_USAGE_STATS");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }


    /**
     * Rounds to a whole number, half up. 1,500,000 becomes 1500 (KB), then 1.5 (MB), then rounds
     * to " 2 MB", with a leading space. Exactly 1000 is not divided, because the test is strictly
     * greater than.
     */
    public static String formatSizeWithUnit(float size) {
        int index = 0;
        while (size > 1000 && index < 4) {
            size = size / 1000;
            index++;
        }
        BigDecimal bd = new BigDecimal(size).setScale(0, BigDecimal.ROUND_HALF_UP);
        float temp = bd.floatValue();//四舍五入取整

        return String.format(Locale.getDefault(), " %.0f %s", temp, units[index]);
    }

    /**
     * 计算总容量
     */
    public static long getTotalBytesForUuid(final Context context, String uuidStr) {
        try {
            UUID uuid;
            if (uuidStr == null) {
                uuid = StorageManager.UUID_DEFAULT;
            } else {
                uuid = UUID.fromString(uuidStr);
            }
            StorageStatsManager statsManager = context.getSystemService(StorageStatsManager.class);
            return statsManager.getTotalBytes(uuid);
        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Keeps one decimal with no separate rounding step; for example, 2,500,000,000 becomes " 2.5
     * GB".
     */
    public static String formatSize(float size) {
        int unIndex = 0;
        while (size > 1000 && unIndex < 4) {
            size = size / 1000;
            unIndex++;
        }
        return String.format(Locale.getDefault(), " %.1f %s", size, units[unIndex]);
    }
}
