// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): the members
// the app calls. It holds the data, runs the formatters and draws plain bars, labels and limit lines.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;
}
