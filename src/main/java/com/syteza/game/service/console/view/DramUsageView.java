/*
 * Draws one rounded bar in two passes on each onDraw. The first pass is a full-width translucent
 * track. The second, drawn only when connected is true and the clamped percentage is above zero,
 * is a fill from the left edge in the colour that mode selects. The setters store a value and
 * request a redraw only when it changes, and the next onDraw reads the fields.
 */
package com.syteza.game.service.console.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The PC's memory load as a horizontal bar filled to the given percentage in the mode's colour;
 * an empty grey track while no PC is connected.
 */
public final class DramUsageView extends View {
    /**
     * 1 selects the quiet colour, 2 the beast colour, and any other value the balance colour.
     */
    public int mode;
    public int percentage;
    public boolean connected;

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF mRect = new RectF();

    public final int colorQuiet = Color.parseColor("#596DFF");
    public final int colorBalance = Color.parseColor("#FFFFFF");
    public final int colorBeast = Color.parseColor("#FF2736");
    public final int colorTrack = Color.parseColor("#33FFFFFF");

    public DramUsageView(Context context) {
        super(context);
    }

    public DramUsageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DramUsageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getModeColor() {
        switch (mode) {
            case 1:
                return colorQuiet;
            case 2:
                return colorBeast;
            default:
                return colorBalance;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Using half the height as the corner radius gives both ends of the bar a full semicircle.
        float corner = height / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(colorTrack);
        // mRect is reused for both passes, so it is reset before each drawRoundRect.
        mRect.set(0f, 0f, getWidth(), height);
        canvas.drawRoundRect(mRect, corner, corner, mPaint);
        // Clamps to 0..100: 150 fills the whole width and -5 draws no fill. With a width of 200
        // and percentage 37, the fill ends at 200 × 37 / 100 = 74 px.
        int percent = Math.max(0, Math.min(percentage, 100));
        if (connected && percent > 0) {
            mPaint.setColor(getModeColor());
            mRect.set(0f, 0f, getWidth() * percent / 100f, height);
            canvas.drawRoundRect(mRect, corner, corner, mPaint);
        }
    }

    public final void setMode(int value) {
        if (this.mode != value) {
            this.mode = value;
            // postInvalidate may be called from any thread; it schedules onDraw on the UI thread
            // rather than drawing immediately.
            this.postInvalidate();
        }
    }

    public final void setPercentage(int value) {
        if (this.percentage != value) {
            this.percentage = value;
            this.postInvalidate();
        }
    }

    public final void setConnected(boolean value) {
        if (this.connected != value) {
            this.connected = value;
            this.postInvalidate();
        }
    }
}
