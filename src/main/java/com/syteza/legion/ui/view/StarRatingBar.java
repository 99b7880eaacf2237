/*
 * Draws five stars in a row, each an empty star overdrawn with a filled one that is clipped to
 * part of its width, so a rating like 3.5 fills three stars and half of the fourth. setStar clamps
 * the rating to 0..5 and invalidates. onMeasure asks for room for five stars plus the gaps and
 * padding. onDraw rebuilds the one shared star path at the size that fits and stamps it at each
 * position.
 */
package com.syteza.legion.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars; setStar fills them from the start, the last one partly for a fraction.
 */
public class StarRatingBar extends View {
    public static final int STAR_COUNT = 5;
    public float star;
    public int starSize;
    public int starSpacing;
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path starPath = new Path();

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Star size and gap are given in dp and converted to pixels; at density 2 a star is 24 px
        // and the gap 4 px.
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (12 * density);
        starSpacing = (int) (2 * density);
        emptyPaint.setColor(Color.parseColor("#4DFFFFFF"));
        fillPaint.setColor(Color.parseColor("#FFC53D"));
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with no padding: 5 × 24 + 4 × 4 = 136 px wide and 24 px tall.
        // resolveSize keeps this unless the parent's spec limits it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view shorter than starSize shrinks the stars to fit the content height, while the gaps
        // stay at starSpacing. With no content height, nothing is drawn.
        int size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float left = getPaddingLeft();
        // Centres the stars vertically when the content area is taller than a star.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            // save and restore undo each star's translate and clip, so they don't build up from
            // one star to the next.
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // The fill for star i is star − i clamped to 0..1. With star 3.5, stars 0 to 2 get 1,
            // star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, star - i));
            if (fill > 0f) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
            left += size + starSpacing;
        }
    }

    /**
     * A five-pointed star in a square of the given size, outer points on the circle, inner ones at
     * 0.4 of the radius.
     */
    public final void buildStar(int size) {
        starPath.reset();
        float radius = size / 2f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36° apart, starting straight up at −90° and alternating outer and
            // inner. Every vertex is offset by radius, so the star sits inside the square from (0,
            // 0) to (size, size).
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? radius : radius * 0.4f;
            float x = radius + (float) (r * Math.cos(angle));
            float y = radius + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
