/*
 * Thin wrappers over android.util.Log that write every message under one shared tag, with the
 * caller's tag put in front of the text.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "Reaper";

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(TAG, tag + ": " + msg, tr);
    }
}
