/*
 * Static helpers that mostly forward to HardwareInfo, BatteryUtils, StorageInfo and
 * AppMemoryUtility. They add only frequency scaling, byte-size formatting and percentage
 * arithmetic.
 */
package app.hardware;

import android.content.ContentResolver;
import android.content.Context;

import com.syteza.legion.util.BatteryUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

public class PowerUtils {

    /**
     * 获取CPU最小频率
     */
    public static final int getCpuMinFreq(int cid) {
        // Uses the core's current frequency reading, multiplied by 1000 and truncated toward zero:
        // a reading of 1.8 gives 1800.
        double curFreq = HardwareInfo.INSTANCE.readCurrentCpuFreq(cid);
        int curFreq2 = (int) (curFreq * 1000.0);

        return curFreq2;
    }

    /**
     * 获取CPU最大频率
     */
    public static final int getCpuMaxFreq(int cid) {
        // Same scaling applied to the maximum reading: 2.45 gives 2450.
        double maxFreq = HardwareInfo.INSTANCE.readMaxCpuFreq(cid);
        int maxFreq2 = (int) (maxFreq * 1000.0);
        return maxFreq2;
    }

    public static final String getBatteryInfo(Context context) {
        // Result is HardwareInfo's total-memory text.
        return HardwareInfo.INSTANCE.getTotalMemoryText(context);
    }

    public static final long getTotalMemory(Context context) {
        // Result is the used-memory figure from HardwareInfo.
        return HardwareInfo.INSTANCE.getUsedMemory(context);
    }

    public static final String getMemoryInfo(Context context) {
        return HardwareInfo.INSTANCE.getUsedMemoryText(context);
    }

    public static final int getBatteryLevel(Context context) {
        // Result is the GPU's current frequency as reported by HardwareInfo.
        int i = HardwareInfo.INSTANCE.getGpuCurFreq(context);
        return i;
    }

    public static final int getBatteryTemperature(Context context) {
        // Result is the GPU's maximum frequency from HardwareInfo.
        int i = HardwareInfo.INSTANCE.getGpuMaxFreq(context);
        return i;
    }

    /**
     * 是否正在充电
     */
    public static final boolean isCharging(Context context) {

        boolean isCharging = BatteryUtils.isCharging(context);
        return isCharging;
    }

    /**
     * 应用程序 HashMap<packageName,Bytes>
     */
    public static final HashMap<String, Long> getAppUsageMap(Context context) {
        return StorageInfo.getStorageTotals(context);
    }

    /**
     * 进入省电模式
     */
    public static final void enablePowerSave(Context context) {
        BatteryUtils.enablePowerSave(context);
    }

    /**
     * 清理内存
     */
    public static final void clearMemory(Context context) {
        AppMemoryUtility.sendClearMemoryBroadcast(context);
    }

    /**
     * 更新信息
     */
    public static final void refreshBattery(Context context) {
        BatteryUtils.refresh(context);
    }

    /**
     * 获取CPU温度
     */
    public static final int getCpuCount() {//CPU温度
        int CPUtemp = HardwareInfo.INSTANCE.readCpuTemperature();
        return CPUtemp;
    }

    /**
     * 获取GPU温度
     */
    public static final int getCoreCount() {//GPU温度

        int GPUtemp = HardwareInfo.INSTANCE.readGpuTemperature();
        return GPUtemp;
    }

    /**
     * 获取电池容量
     */
    public static final int getBatteryPercent(Context context) {
        return BatteryUtils.getBatteryPercent(context);
    }

    public static final long getAvailableMemory(Context context) {
        // Result is the total-memory figure from HardwareInfo.
        return HardwareInfo.INSTANCE.getTotalMemory(context);
    }


    /**
     * 注册监听器
     */
    public static final void registerBatteryListener(Context context, BatteryUtils.BatteryListener listener) {
        BatteryUtils.registerListener(context, listener);
    }


    /**
     * format Size
     */
    public static final String formatSize(long size) {
        // Units are decimal powers of 1000, not 1024. Each threshold is a strict greater-than, so
        // exactly 1,000,000,000 bytes gives GB = 1.0, falls through and formats as 1000.00M.
        float GB = (float) (size / (Math.pow(1000, 3)));
        float MB = (float) (size / (Math.pow(1000, 2)));
        float KB = (float) (size / (Math.pow(1000, 1)));
        Logger.logInfo("-----memory:" + size);
        String typ = ".00";
        // Always prints two decimal places; for example, 1,500,000 bytes gives MB = 1.5 and the
        // text 1.50M.
        DecimalFormat df = new DecimalFormat(typ);
        if (GB > 1) {
            String value = df.format(GB) + "G";
            return value;
        } else if (MB > 1) {
            String value = df.format(MB) + "M";
            return value;
        } else if (KB > 1) {
            String value = df.format(KB) + "K";
            return value;
        } else {
            // Sizes of 1000 bytes or less, including zero and negatives, are printed as a plain
            // integer.
            String value = size + "B";
            return value;
        }

    }

    public static boolean isSettingEnabled(ContentResolver resolver) {
        // A null resolver yields false without reaching BatteryUtils.
        return resolver != null ? BatteryUtils.isSettingEnabled(resolver) : false;
    }

    public static void setChargeLimit(Context context, boolean enabled) {
        BatteryUtils.setChargeLimit(context, enabled);
    }

    public static final long getPercentage(long real, long all) {
        // Guards against division by zero: a zero total reports 0 percent.
        if (all == 0) {
            return 0;
        }
        BigDecimal bigdecimal = new BigDecimal(real);
        BigDecimal bigdecimal2 = new BigDecimal(all);
        // The ratio is rounded half-up to two decimals before scaling, so 1 of 3 gives 0.33 and
        // then 33, and 2 of 3 gives 67. A part larger than the whole gives over 100.
        return bigdecimal.divide(bigdecimal2, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).longValue();
    }

}
