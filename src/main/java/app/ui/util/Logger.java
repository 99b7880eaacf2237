/*
 * Wraps android.util.Log behind one gate: every method writes only while disabled is false. The
 * short and long-named methods forward to the same calls, and msg goes through String.valueOf, so
 * a null message prints as "null".
 */
package app.ui.util;

import android.util.Log;

/**
 * Log output of the account SDK. Nothing is written while disabled is set; AuthManager.setDebug
 * switches it. debug additionally asks callers for their extra diagnostic lines.
 */
public class Logger {
    /**
     * No method here reads debug; only disabled decides whether anything is written.
     */
    public static boolean debug = false;
    /**
     * Starts true, so nothing is logged until something sets it false.
     */
    public static boolean disabled = true;

    public static void log(String tag, String msg) {
        if (!disabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (!disabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (!disabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (!disabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Also prints the throwable's stack trace after the message.
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (!disabled) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (!disabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }
}
