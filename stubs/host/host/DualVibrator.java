package host;

import android.os.Vibrator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The vibrator of a phone with the dual-vibrator feature (com.syteza.dual.vibrator): its system takes the
 * vibrationsdk's pattern {-1, effect ids, forces, lights} as a command and keeps it with the repeat argument,
 * where a stock system refuses a negative timing.
 */
@Implements(Vibrator.class)
public class DualVibrator extends ShadowVibrator {
    public static int lastRepeat;

    @Implementation
    protected void vibrate(long[] pattern, int repeat) {
        ShadowVibrator.pattern = pattern;
        lastRepeat = repeat;
    }

    /** The same vibrator as the system service hands it out. */
    @Implements(className = "android.os.SystemVibrator")
    public static class OnSystem extends DualVibrator {
    }
}
