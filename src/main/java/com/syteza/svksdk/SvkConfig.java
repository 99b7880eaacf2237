/*
 * Reads and writes integer entries in the system settings table through Settings.System, for one
 * report mode and one pressure threshold per key. The constructor caches the application context
 * and its ContentResolver, and every getter and setter goes through the private getInt/putInt
 * pair, so no value is held in this object itself. Each threshold method maps the key identifiers
 * TOP_L1 to TOP_R2 to a setting name with a switch, and any key or mode outside the listed
 * constants throws IllegalArgumentException.
 */
package com.syteza.svksdk;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class SvkConfig {

    /**
     * 上报模式：
     * <p>{@link #MODE_USER} - 用户模式，经过系统处理后的事件；
     * <p>{@link #MODE_RAW} - 工程模式，原始数据输出，没有经过系统的任何处理。
     */
    public static final int MODE_USER = 0;
    public static final int MODE_RAW = 1;

    /**
     * 支持的按键类型。
     */
    public static final int TOP_L1 = 1;
    public static final int TOP_R1 = 2;
    public static final int TOP_L2 = 3;
    public static final int TOP_R2 = 4;
    public Context mContext;

    public ContentResolver mContentResolver;

    // 可以提供给外界访问的key
    public interface Keys {
        /**
         * 设置上报模式
         * <p>MODE_USER - 用户模式，经过系统处理后的事件；
         * <p>MODE_RAW - 工程模式，原始数据输出，没有经过系统的任何处理。
         *
         * @see #setMode(int mode)
         * @see #getMode()
         */
        String KEY_MODE = "zui_super_voice_key_report_mode";
    }

    /**
     * 获取压力阈值。
     *
     * @param key 按键
     * @return 压力阈值
     */
    public int getThreshold(int key) {

        // Thresholds that were never written read as 0, because each case passes 0 as the default;
        // for example key TOP_R2 (4) reads the US_KEY_RIGHT2 entry.
        switch (key) {
            case TOP_L1:
                return getInt(US_KEY_LEFT1, 0);
            case TOP_R1:
                return getInt(US_KEY_RIGHT1, 0);
            case TOP_L2:
                return getInt(US_KEY_LEFT2, 0);
            case TOP_R2:
                return getInt(US_KEY_RIGHT2, 0);
            default:
                break;
        }
        // Reached only for keys outside 1 to 4, because every matched case returns directly.
        throw new IllegalArgumentException("异常key: " + key);
    }

    /**
     * 获取上报模式。
     *
     * @return 模式。
     * @see #setMode(int)
     */
    public int getMode() {
        // Falls back to MODE_USER (0) when the setting has never been written; the stored value is
        // not range-checked on read.
        return getInt(Keys.KEY_MODE, MODE_USER);
    }

    /**
     * 设置上报模式
     *
     * @param mode 模式参数。
     * @throws IllegalArgumentException 异常的参数。
     */
    public void setMode(int mode) {
        // Only 0 and 1 pass, so a bad value is rejected before anything is written to settings.
        if (mode != MODE_USER && mode != MODE_RAW) {
            throw new IllegalArgumentException("异常mode: " + mode);
        }
        putInt(Keys.KEY_MODE, mode);
    }

    /**
     * 各按键压力阈值对应的设置项 key
     */
    public static final String US_KEY_LEFT1 = "zui_left_super_voice_key_threshold";
    public static final String US_KEY_RIGHT1 = "zui_right_super_voice_key_threshold";
    public static final String US_KEY_LEFT2 = "zui_left2_super_voice_key_threshold";
    public static final String US_KEY_RIGHT2 = "zui_right2_super_voice_key_threshold";

    public SvkConfig(Context context) {
        // Keeping the application context rather than the given one ties the stored resolver to
        // the application's lifetime; a null context throws NullPointerException here.
        mContext = context.getApplicationContext();
        mContentResolver = mContext.getContentResolver();
    }

    /**
     * 设置压力阈值。
     *
     * @param key      按键
     * @param pressure 压力阈值
     */
    public void setThreshold(int key, int pressure) {
        // The log runs before validation, so an invalid key is logged before the default branch
        // throws.
        Log.d("Threshold", "key: " + key + "pressure: " + pressure);
        switch (key) {
            case TOP_L1:
                putInt(US_KEY_LEFT1, pressure);
                break;
            case TOP_R1:
                putInt(US_KEY_RIGHT1, pressure);
                break;
            case TOP_L2:
                putInt(US_KEY_LEFT2, pressure);
                break;
            case TOP_R2:
                putInt(US_KEY_RIGHT2, pressure);
                break;
            default:
                throw new IllegalArgumentException("异常key: " + key);
        }
    }

    private int getInt(final String name, final int defaultValue) {
        return Settings.System.getInt(mContentResolver, name, defaultValue);
    }

    private void putInt(final String name, final int value) {
        // The boolean result of putInt is ignored, so a failed write is not reported to setMode or
        // setThreshold callers.
        Settings.System.putInt(mContentResolver, name, value);
    }
}
