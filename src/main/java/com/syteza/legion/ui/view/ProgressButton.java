/*
 * Draws a horizontal pill-shaped bar: a translucent track across the whole view, then a fill from
 * the left whose width is progress / maxProgress of the view width, capped at the full width. Both
 * setters store the value and call invalidate, so onDraw repaints with it.
 */
package com.syteza.legion.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled from the start in proportion to progress / maxProgress.
 */
public class ProgressButton extends View {
    /**
     * A maxProgress of zero or less draws only the track, which also avoids a division by zero in
     * onDraw.
     */
    public int maxProgress = 100;
    public int progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setColor(Color.parseColor("#3BD78E"));
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends of the bar semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (maxProgress <= 0 || progress <= 0) {
            return;
        }
        // Example: progress 30 of 100 on a 200-pixel view gives ratio 0.3 and a fill ending at x =
        // 60. Progress above maxProgress is clamped to ratio 1. Only rect.right changes, so the
        // fill reuses the track's top, bottom and left.
        float ratio = Math.min(1f, (float) progress / maxProgress);
        rect.right = getWidth() * ratio;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
