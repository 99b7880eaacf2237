/*
 * Filters and formats Android log output using a bitmask level that is fixed from the build type
 * when the class loads. Each public log method checks its bit in logLevel and prefixes the message
 * with the caller's simple class, method and line from getCallerLocation. It then writes under a
 * tag, by default a fixed one. The $default helpers fill omitted arguments according to a bitmask,
 * and the short overloads route through them to the full versions.
 */
package app.hardware;

import android.os.Build;
import android.util.Log;

public final class Logger {
    public static final Logger INSTANCE = new Logger();

    public static final String TAG = Logger.class.getName();
    /**
     * Bit flags tested against logLevel; 31 has every bit from 1 to 16 set, so it enables all four
     * levels.
     */
    private static final int VERBOSE = 1;
    private static final int INFO = 4;
    private static final int WARN = 8;
    private static final int ERROR = 16;
    /**
     * Public and non-final, so any code can change the level after the class loads.
     */
    public static int logLevel;

    // Log level by build type; the hash codes are those of "eng", "user" and "userdebug"
    static {
        // Starting value; a null or unrecognised build type keeps it, so every level is logged.
        logLevel = 31;
        String str = Build.TYPE;
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != 100574) {
                if (hashCode == 3599307) {
                    if (str.equals("user")) {
                        // WARN | ERROR is 24, so user builds drop info and verbose output while
                        // warnings and errors still appear.
                        logLevel = WARN | ERROR;
                    } else {
                        Log.e("LegionZone", "unknown build type, type = " + Build.TYPE);
                    }
                } else if (hashCode == 343691624 && str.equals("userdebug")) {
                    logLevel = 31;
                } else {
                    Log.e("LegionZone", "unknown build type, type = " + Build.TYPE);
                }
            } else if (str.equals("eng")) {
                logLevel = 31;
            } else {
                Log.e("LegionZone", "unknown build type, type = " + Build.TYPE);
            }
        } else {
            Log.e("LegionZone", "unknown build type, type = " + Build.TYPE);
        }
    }

    /**
     * Always uses the fixed tag; there is no tag or throwable overload for this level.
     */
    public static final void logInfo(String message) {
        if ((logLevel & INFO) != 0) {
            Log.i("LegionZone", INSTANCE.getCallerLocation() + " " + message);
        }
    }

    /**
     * Returns "Class::method[line]" of the first stack frame outside this logger.
     */
    public final String getCallerLocation() {
        try {
            StackTraceElement[] tmp = new Throwable().getStackTrace();
            for (StackTraceElement st : tmp) {
                String className = st.getClassName();
                String TAG = Logger.TAG;
                // A prefix match on the logger's full class name also skips its nested and
                // anonymous classes; the first other frame is taken as the caller.
                if (!className.startsWith(TAG)) {
                    String className2 = st.getClassName();
                    String simpleClassName = className2.substring(className2.lastIndexOf('.') + 1);
                    String methodName = st.getMethodName();
                    int lineNumber = st.getLineNumber();
                    return simpleClassName + "::" + methodName + "[" + lineNumber + "]";
                }
            }
        } catch (Exception e) {
            Log.e("LegionZone", "log failed", e);
        }
        // Reached when every frame belongs to the logger or reading the stack fails; the message
        // is then logged with only a leading space before it.
        return "";
    }

    /**
     * Bit 1 of i replaces str with an empty string, and bit 2 replaces str2 with the fixed tag;
     * obj is ignored. For example, i = 2 keeps the message and uses the fixed tag.
     */
    public static void logWarn$default(String str, String str2, int i, Object obj) {
        logWarn((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "LegionZone" : str2);
    }

    public static final void logWarn(String message) {
        logWarn$default(message, null, 2, null);
    }

    public static final void logWarn(String message, String tag) {
        if ((logLevel & WARN) != 0) {
            Log.w(tag, INSTANCE.getCallerLocation() + " " + message);
        }
    }

    public static void logWarnWithThrowable$default(String str, Throwable th, String str2, int i, Object obj) {
        // Bit 1 empties the message, bit 2 drops the throwable and bit 4 substitutes the fixed
        // tag.
        logWarnWithThrowable((i & 1) != 0 ? "" : str, (i & 2) != 0 ? null : th, (i & 4) != 0 ? "LegionZone" : str2);
    }

    public static final void logWarnWithThrowable(String message, Throwable throwable) {
        logWarnWithThrowable$default(message, throwable, null, 4, null);
    }

    public static final void logWarnWithThrowable(String message, Throwable throwable, String tag) {
        if ((logLevel & WARN) != 0) {
            if(throwable == null){
                Log.w(tag, INSTANCE.getCallerLocation() + " " + message);
            } else {
                Log.w(tag, INSTANCE.getCallerLocation() + " " + message, throwable);
            }
        }
    }

    public static void logVerbose$default(String str, String str2, int i, Object obj) {
        logVerbose((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "LegionZone" : str2);
    }

    public static final void logVerbose(String message) {
        logVerbose$default(message, null, 2, null);
    }

    public static final void logVerbose(String message, String tag) {
        if ((logLevel & VERBOSE) != 0) {
            Log.v(tag, INSTANCE.getCallerLocation() + " " + message);
        }
    }

    public static void logErrorWithThrowable$default(String str, Throwable th, String str2, int i, Object obj) {
        logErrorWithThrowable((i & 1) != 0 ? "" : str, (i & 2) != 0 ? null : th, (i & 4) != 0 ? "LegionZone" : str2);
    }

    public static final void logErrorWithThrowable(String message) {
        // Mask 6 sets bits 2 and 4, so this logs the message at error level with no throwable and
        // the fixed tag.
        logErrorWithThrowable$default(message, null, null, 6, null);
    }

    public static final void logErrorWithThrowable(String message, Throwable throwable, String tag) {
        if ((logLevel & ERROR) != 0) {
            if (throwable == null) {
                Log.e(tag, INSTANCE.getCallerLocation() + " " + message);
            } else {
                Log.e(tag, INSTANCE.getCallerLocation() + " " + message, throwable);
            }
        }
    }

    public static final void logError(String message) {
        logErrorWithThrowable$default(message, null, null, 6, null);
    }
}
