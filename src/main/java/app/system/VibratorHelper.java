/*
 * Plays vibration patterns only when a dual-vibrator system feature is present and, on request,
 * only when haptic feedback is on in settings. vibratePattern packs seven durations after a
 * leading -1 and passes them to vibrate, which returns whether the vibrator was started.
 */
package app.system;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;

public class VibratorHelper {

    public Context context;

    public boolean hasVibrator = false;

    public Vibrator vibrator;

    public VibratorHelper(Context context) {
        this.context = context;
        // The flag comes from a package-manager system feature, not from the vibrator service.
        this.hasVibrator = this.context.getPackageManager().hasSystemFeature("com.syteza.dual.vibrator");
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    // 以-1开头，依次放入七段时长组成震动模式
    public boolean vibratePattern(int duration1, int duration2, int duration3, int duration4, int duration5, int duration6, int duration7, int repeat, boolean shouldCheckHaptic) {
        int[] intArray = new int[]{-1, duration1,duration2,duration3, duration4, duration5, duration6, duration7};
        long[] patter = new long[intArray.length];
        // Widens each int to long because Vibrator.vibrate takes a long array.
        for (int i = 0; i < patter.length; i++) {
            patter[i] = intArray[i];
        }

        return vibrate(patter, repeat, shouldCheckHaptic);
    }

    public final boolean vibrate(long[] patter, int repeat, boolean shouldCheckHaptic) {
        if (!hasVibrator) {
            return false;
        }

        // Not vibrate when haptic feedback is off
        if (shouldCheckHaptic) {
            // A missing setting reads as 0 and counts as off.
            int hapticFeedBack = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
            if (hapticFeedBack == 0) {
                return false;
            }
        }

        vibrator.vibrate(patter, repeat);
        return true;
    }

}
