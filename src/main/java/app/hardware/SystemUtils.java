/*
 * Turns millisecond durations into display strings using localized unit strings from App.instance,
 * and builds size-highlighted spans through UiUtils.buildSizeSpan. It also has device and package
 * helpers: tablet detection via SystemProperties, installed-package lookup, URL opening and
 * process termination. Each duration formatter first truncates to whole seconds with integer
 * division, so anything under 1000 ms counts as zero. String.format calls without a Locale use the
 * default locale's decimal separator.
 */
package app.hardware;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.syteza.legion.App;
import com.syteza.legion.R;

import java.text.DecimalFormat;
import java.util.List;

public class SystemUtils {

    /**
     * Picks the largest unit that reaches 1. For example, 5,400,000 ms is 1.5 h, giving "1.50
     * hour"; 90,000 ms is 0.025 h but 1.5 min, giving "1.5 min"; 45,000 ms gives "45 sec". Zero or
     * negative seconds print with the hour unit, so 500 ms gives "0 hour".
     */
    public static String formatDuration(long miniSec) {
        long seconds = miniSec / 1000;
        float hours;
        if (seconds <= 0) {
            return seconds + " " + App.instance.getString(R.string.hour);
        } else {
            hours = seconds / (60f * 60);
            if (hours >= 1) {
                return (String.format("%.2f", hours) + " " + App.instance.getString(R.string.hour));
            }
            float minutes = seconds / 60f;
            if (minutes >= 1) {
                return (String.format("%.1f", minutes) + " " + App.instance.getString(R.string.min));
            }
            return (seconds + " " + App.instance.getString(R.string.sec));
        }
    }


    /**
     * Same thresholds as formatDuration but with no space before the unit and one decimal for
     * hours. Minutes are truncated, so 150,000 ms gives 2 min.
     */
    public static String formatDurationShort(long miniSec) {
        long seconds = miniSec / 1000;
        if (seconds <= 0) {
            return seconds + App.instance.getString(R.string.hour);
        } else {
            float hours = seconds / (60f * 60);
            if (hours >= 1) {
                return (String.format("%.1f", hours) + App.instance.getString(R.string.hour));
            }
            int minutes = (int) seconds / 60;
            if (minutes >= 1) {
                return (minutes + App.instance.getString(R.string.min));
            }
            return (seconds + App.instance.getString(R.string.sec));

        }
    }

    /**
     * Zero gives the literal "0"; any other value gets two decimals. For example, 1,800,000 ms
     * gives "0.50".
     */
    public static String formatHours(long miniSec) {
        long seconds = miniSec / 1000;
        float hours = seconds / (60f * 60);
        if (hours > 100) {
            return String.format("%.2f", hours);
        } else if (hours > 1000) {
            return (int) hours + "";
        } else {
            if (hours == 0) {
                return "0";
            }
            return String.format("%.2f", hours);
        }
    }


    /**
     * Under one hour the number switches to whole minutes or seconds and carries no unit.
     * formatTimeUnit uses the same thresholds, so pairing the two gives a matching unit: 150,000
     * ms yields "2" here and the minute unit there.
     */
    public static String formatHoursPlain(long miniSec) {
        long seconds = miniSec / 1000;
        if (seconds <= 0) {
            return "0";
        } else {
            float hours = seconds / (60f * 60);
            if (hours >= 1) {
                if (hours > 100) {
                    return String.format("%.2f", hours);
                } else if (hours > 1000) {
                    return hours + "";
                } else {
                    return String.format("%.2f", hours);
                }
            }
            int minutes = (int) seconds / 60;
            if (minutes >= 1) {
                return (minutes + "");
            }
            return (seconds + "");

        }
    }

    /**
     * Its thresholds mirror formatHoursPlain: at least 3600 s gives hour, at least 60 s gives
     * minute, otherwise second. Zero or negative input also gives hour, while formatHoursPlain
     * prints "0" for it.
     */
    public static String formatTimeUnit(long miniSec) {
        long seconds = miniSec / 1000;
        if (seconds <= 0) {
            return App.instance.getString(R.string.hour);
        } else {
            int hours = (int) seconds / (60 * 60);
            if (hours >= 1) {
                return (App.instance.getString(R.string.hour));
            }
            int minutes = (int) seconds / 60;
            if (minutes >= 1) {
                return (App.instance.getString(R.string.min));
            }
            return (App.instance.getString(R.string.sec));
        }
    }

    /**
     * Like formatHours, but each result is followed by a space and string resource 2131886843, the
     * same resource formatTimeAgo uses for its hour bucket.
     */
    public static String formatHoursWithUnit(long miniSec) {
        long seconds = miniSec / 1000;
        float hours = seconds / (60f * 60);
        if (hours > 100) {
            return String.format("%.2f", hours) + " " + App.instance.getString(2131886843);
        } else if (hours > 1000) {
            return (int) hours + " " + App.instance.getString(2131886843);
        } else {
            if (hours == 0) {
                return "0 " + App.instance.getString(2131886843);
            }
            return String.format("%.2f", hours) + " " + App.instance.getString(2131886843);
        }
    }

    /**
     * Above 100 hours only one decimal is kept, so 150 h becomes "150.0" while 2.5 h becomes
     * "2.50".
     */
    public static String formatHoursNoUnit(long miniSec) {
        long seconds = miniSec / 1000;
        float hours = seconds / (60f * 60);
        if (hours > 100) {
            return String.format("%.1f", hours);
        } else if (hours > 1000) {
            return (int) hours + "";
        } else {
            if (hours == 0) {
                return "0";
            }
            return String.format("%.2f", hours);
        }
    }

    /**
     * Same rounding rules as formatHoursNoUnit, with a fixed " h" suffix instead of a localized
     * unit.
     */
    public static String formatHoursH(long miniSec) {
        long seconds = miniSec / 1000;
        float hours = seconds / (60f * 60);
        if (hours > 100) {
            return String.format("%.1f", hours) + " h";
        } else if (hours > 1000) {
            return (int) hours + " h";
        } else {
            if (hours == 0) {
                return "0 h";
            }
            return String.format("%.2f", hours) + " h";
        }
    }

    /**
     * Always in minutes, with one decimal: 90,000 ms gives "1.5 min".
     */
    public static String formatMinutes(long miniSec) {
        long seconds = miniSec / 1000;
        float minutes = seconds / 60f;
        return String.format("%.1f", minutes) + " " + App.instance.getString(R.string.min);
    }

    public static String formatMinutesPlain(long miniSec) {
        long seconds = miniSec / 1000;
        float minutes = seconds / 60f;
        return String.format("%.1f", minutes);
    }

    /**
     * Under 60 s it shows whole seconds, under 60 min whole minutes, and otherwise hours computed
     * from the truncated minutes. For example, 3,750,000 ms is 3750 s, which is 62 min, which
     * gives "1.03" plus the hour unit. Only the time text inside the screen_time2 sentence is
     * enlarged, at size cumSize.
     */
    public static SpannableStringBuilder formatDurationSpan(long miniSec, int cumSize) {
        long seconds = miniSec / 1000;
        String str;
        String time;
        if (seconds < 60) {
            time = seconds + App.instance.getString(R.string.sec);
        } else {
            long minutes = seconds / 60;
            if (minutes < 60) {
                time = minutes + App.instance.getString(R.string.min);
            } else {
                float hours = minutes / 60f;
                time = String.format("%.2f", hours) + App.instance.getString(R.string.hour);
            }
        }
        str = String.format(App.instance.getString(R.string.screen_time2), time);
        SpannableStringBuilder builder = UiUtils.buildSizeSpan(cumSize, time, str,R.font.font_d_ky);

        return builder;
    }

    /**
     * A property that is missing or unreadable comes back as "", which matches none of the values,
     * so such devices are not reported as tablets.
     */
    public static boolean isTablet() {
        return "pad".equalsIgnoreCase(SystemProperties.getProperty("ro.config.zui.devicetype", ""))
                || "PAD_WITH_SIM".equalsIgnoreCase(SystemProperties.getProperty("ro.config.zui.devicetype", ""))
                || "tablet".equalsIgnoreCase(SystemProperties.getProperty("ro.odm.lenovo.device", ""));
    }

    /**
     * Takes minutes directly rather than milliseconds; otherwise it matches the minute and hour
     * branches of formatDurationSpan.
     */
    public static SpannableStringBuilder formatMinuteSpan(long minutes, int cumSize) {
        String time;
        if (minutes < 60) {
            time = minutes + App.instance.getString(R.string.min);
        } else {
            float hours = minutes / 60f;
            time = String.format("%.2f", hours) + App.instance.getString(R.string.hour);
        }
        String str = String.format(App.instance.getString(R.string.screen_time2), time);
        SpannableStringBuilder builder = UiUtils.buildSizeSpan(cumSize, time, str,R.font.font_d_ky);
        return builder;
    }

    /**
     * Elapsed time is measured from now. A timestamp at or after now returns the plain just_now
     * text with no span. Buckets are under 60 s, under 60 min, under 24 h, and otherwise whole
     * days. For example, a gap of 90,000,000 ms is 1500 min, which is 25 h, giving 1 day. Only the
     * number, not its unit, is passed on to be enlarged.
     */
    public static SpannableStringBuilder formatTimeAgo(long miniSec, int cumSize) {
        long diff = System.currentTimeMillis() - miniSec;
        String time;
        String timeNum;
        if (diff <= 0) {
            return new SpannableStringBuilder(App.instance.getString(R.string.just_now));
        }
        long seconds = diff / 1000;
        if (seconds < 60) {
            time = seconds + App.instance.getString(R.string.second_ago);
            timeNum = seconds + "";
        } else {
            long minutes = seconds / 60;
            if (minutes < 60) {
                time = minutes + App.instance.getString(R.string.min_ago);
                timeNum = minutes + "";
            } else {
                long hours = minutes / 60;
                if (hours < 24) {
                    time = hours + App.instance.getString(2131886843);
                    timeNum = hours + "";
                } else {
                    long days = hours / 24;
                    time = days + App.instance.getString(R.string.day);
                    timeNum = days + "";
                }
            }

        }
        String str = String.format(App.instance.getString(R.string.latest_recently_used_time), time);
        SpannableStringBuilder builder = UiUtils.buildSizeSpan(cumSize, timeNum, str,R.font.font_d_ky);
        return builder;
    }

    /**
     * Any failure to start the view intent, such as no activity able to handle the URI, is printed
     * and otherwise ignored.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty name is rejected up front. GET_UNINSTALLED_PACKAGES also finds packages that
     * were removed but kept their data, so those count as installed here.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean matchs = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            matchs = true;
        } catch (PackageManager.NameNotFoundException e) {
            matchs = false;
        }
        return matchs;
    }

    /**
     * Uses 1024-based units. The index is the floor of log base 1024 of the size; for example,
     * 1536 gives index 1, and 1536 / 1024 = 1.5, so "1.5 K". An int tops out near 2e9, so the
     * index stays at or below 3. The pattern adds grouping and at most one decimal.
     */
    public static String formatFileSize(int fileSize) {//将文件大小byte换成KB或者M
        if (fileSize <= 0) return "0";
        String[] units = {"B", "K", "M", "G", "T"};
        int index = (int) (Math.log10(fileSize) / Math.log10(1024));
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(fileSize / Math.pow(1024, index)) + " " + units[index];
    }

    /**
     * Kills every listed process that shares this app's uid, except the current one, and then the
     * current process; System.exit follows in case the process is still running.
     */
    public static void killOtherProcesses(Context context) {
        try {
            android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    for (android.app.ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                        if (processInfo.uid == android.os.Process.myUid() && processInfo.pid != android.os.Process.myPid()) {
                            android.os.Process.killProcess(processInfo.pid);
                        }
                    }
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
