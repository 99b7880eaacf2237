/*
 * An animator update listener that ignores every frame update it receives.
 */
package app.listview;

import android.animation.ValueAnimator;

public class NoOpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public void onAnimationUpdate(ValueAnimator animation) {
    }
    
}
