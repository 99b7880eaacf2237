// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served by Maven Central):
// no SVGA movie is loaded; the view holds a run of FRAMES frames, steps to a frame or a percentage,
// plays them with a ValueAnimator, and draws the current frame as a ring swept in proportion.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /**
     * Frame count and rate are fixed in this stub, while the real SVGAImageView takes both from
     * the loaded movie. Here a play from frame f lasts (100 - f) / 20 seconds, so 5 s from frame
     * 0.
     */
    public static final int FRAMES = 100;
    private static final int FPS = 20;

    private int loops;
    private boolean isAnimating;
    private int currentFrame;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#8FF1FF"));
    }

    /**
     * Number of times startAnimation plays the frames; 0 repeats until stopped.
     */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void startAnimation() {
        stopAnimation(false);
        animator = ValueAnimator.ofInt(currentFrame, FRAMES - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((FRAMES - currentFrame) * 1000L / FPS);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(a -> showFrame((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        isAnimating = true;
        animator.start();
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        isAnimating = false;
        if (clear) {
            showFrame(0);
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation(false);
        showFrame(Math.max(0, Math.min(FRAMES - 1, frame)));
        if (andPlay) {
            startAnimation();
        }
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        stepToFrame((int) (FRAMES * percentage), andPlay);
    }

    private void showFrame(int frame) {
        currentFrame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 16f);
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, -90f, 360f * currentFrame / (FRAMES - 1), false, paint);
    }
}
