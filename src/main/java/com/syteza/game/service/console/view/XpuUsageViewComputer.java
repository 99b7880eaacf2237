/*
 * Draws four concentric arcs and the text on each onDraw, working from the outside in. Each arc is
 * a full-length grey track with a progress arc of the same radius drawn on top. onDraw derives
 * each ring's radius from the previous one, ratio turns each value into a 0..1 fraction, and
 * drawRing turns that fraction into a sweep angle. The frequency ring and the temperature arc read
 * getAnimCpu and getAnimTemperature, which setCpu and setTemperature feed through cpuChangeAnim
 * and tempChangeAnim. All drawing shares one Paint and one RectF, so each step sets the style it
 * needs.
 */
package com.syteza.game.service.console.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.syteza.game.service.console.ExtKt;

/**
 * The PC's CPU (type 0) or GPU (type 1) dial: the load percent on the outer ring, the frequency
 * against its maximum on the inner ring, the fan speed and the temperature on two thin arcs
 * outside them, and the frequency in MHz in the middle. While no PC is connected the rings stay
 * empty and grey.
 */
public final class XpuUsageViewComputer extends UsageView {
    /**
     * 1 selects the quiet colour, 2 the beast colour, and any other value the balance colour,
     * as in XpuUsageView.
     */
    public int mode;
    public int type;
    public int cpu;
    /**
     * maxCpu and maxFanSpeed are the full-scale values of the frequency and fan rings. At zero or
     * below, ratio yields 0 and the ring stays empty.
     */
    public int maxCpu = 2424;
    public int percent;
    public int fanSpeed;
    public int maxFanSpeed = 5000;
    public float temperature;
    public final float maxTemp = 100f;
    public boolean connected;

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF mArcRect = new RectF();

    public final int colorQuiet = Color.parseColor("#596DFF");
    public final int colorBalance = Color.parseColor("#FFFFFF");
    public final int colorBeast = Color.parseColor("#FF2736");
    public final int colorTrack = Color.parseColor("#33FFFFFF");
    public final int colorUnit = Color.parseColor("#99FFFFFF");

    public final int mRingWidth = ExtKt.dp2px(getContext(), 10);
    public final int mThinRingWidth = ExtKt.dp2px(getContext(), 3);
    public final int mRingGap = ExtKt.dp2px(getContext(), 6);
    public final int mValueTextSize = ExtKt.dp2px(getContext(), 24);
    public final int mLabelTextSize = ExtKt.dp2px(getContext(), 14);
    public final int mUnitTextSize = ExtKt.dp2px(getContext(), 10);

    /**
     * The rings open at the bottom: they start at 120° and sweep at most 300°.
     */
    public static final float START_ANGLE = 120f;
    /**
     * Canvas angles start at the right and grow clockwise, so the arc runs from the lower left at
     * 120° over the top to 420°, which is 60° at the lower right.
     */
    public static final float MAX_SWEEP = 300f;

    public XpuUsageViewComputer(Context context) {
        super(context);
    }

    public XpuUsageViewComputer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XpuUsageViewComputer(Context context, AttributeSet attrs, int defStyleAttr) {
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

    private static float ratio(float value, float max) {
        // Avoids dividing by a zero or negative max, and keeps negative values as an empty ring.
        if (max <= 0f || value <= 0f) {
            return 0f;
        }
        // Caps the fraction at 1, so a temperature of 120 against maxTemp 100 fills the full 300°.
        // A fan at 2500 of 5000 gives 0.5, which is a 150° sweep.
        return Math.min(value / max, 1f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Leaves a margin of mThinRingWidth between the temperature arc's outer edge and the
        // nearer view edge.
        float radius = Math.min(centerX, centerY) - mThinRingWidth;
        // When not connected, every progress value passed below is 0, so only grey tracks are
        // drawn, and the CPU/GPU label takes the track colour as well.
        int highlight = connected ? getModeColor() : colorTrack;

        // outermost the temperature, then the fan speed, the load and the frequency
        float tempRadius = radius - mThinRingWidth / 2f;
        drawRing(canvas, centerX, centerY, tempRadius, mThinRingWidth, highlight,
                connected ? ratio(getAnimTemperature(), maxTemp) : 0f);
        // Example for a 200 px square view with ring widths of 10 and 3 px and a 6 px gap: radius
        // is 97, temperature 95.5, fan 89.5, load 77 and frequency 61. This leaves 3 px between
        // the two thin arcs and 6 px between each of the other neighbouring rings.
        float fanRadius = tempRadius - mThinRingWidth - mRingGap / 2f;
        drawRing(canvas, centerX, centerY, fanRadius, mThinRingWidth, highlight,
                connected ? ratio(fanSpeed, maxFanSpeed) : 0f);
        float percentRadius = fanRadius - mThinRingWidth / 2f - mRingGap - mRingWidth / 2f;
        drawRing(canvas, centerX, centerY, percentRadius, mRingWidth, highlight,
                connected ? ratio(percent, 100f) : 0f);
        float valueRadius = percentRadius - mRingWidth - mRingGap;
        drawRing(canvas, centerX, centerY, valueRadius, mRingWidth, highlight,
                connected ? ratio(getAnimCpu(), maxCpu) : 0f);

        // drawRing left the Paint in stroke mode, so it is switched back to fill before any text
        // is drawn.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mValueTextSize);
        mPaint.setColor(Color.WHITE);
        // The number shows the cpu field directly, while the inner ring follows getAnimCpu.
        ExtKt.drawTextCenter(canvas, String.valueOf(connected ? cpu : 0), centerX, centerY, mPaint);
        mPaint.setTextSize(mLabelTextSize);
        mPaint.setColor(highlight);
        mPaint.setFakeBoldText(true);
        ExtKt.drawTextCenter(canvas, type == 0 ? "CPU" : "GPU", centerX, centerY - mValueTextSize, mPaint);
        // Bold is turned off again because the same Paint draws the unit, the percent and the next
        // frame's value.
        mPaint.setFakeBoldText(false);
        mPaint.setTextSize(mUnitTextSize);
        mPaint.setColor(colorUnit);
        ExtKt.drawTextCenter(canvas, "MHz", centerX, centerY + mValueTextSize * 0.8f, mPaint);
        ExtKt.drawTextCenter(canvas, (connected ? percent : 0) + "%", centerX, centerY + mValueTextSize * 1.4f, mPaint);
    }

    private void drawRing(Canvas canvas, float centerX, float centerY, float radius, float width, int color, float progress) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        mPaint.setColor(colorTrack);
        canvas.drawArc(mArcRect, START_ANGLE, MAX_SWEEP, false, mPaint);
        // At progress 0, only the track is drawn.
        if (progress > 0f) {
            mPaint.setColor(color);
            canvas.drawArc(mArcRect, START_ANGLE, MAX_SWEEP * progress, false, mPaint);
        }
    }

    public final void setCpu(int value) {
        if (this.cpu != value) {
            // The previous value is passed before the field is overwritten, so this call must stay
            // ahead of the assignment.
            this.cpuChangeAnim(this.cpu, value);
            this.cpu = value;
        }
    }

    public final void setMaxCpu(int value) {
        if (this.maxCpu != value) {
            this.maxCpu = value;
            this.postInvalidate();
        }
    }

    public final void setPercent(int value) {
        if (this.percent != value) {
            this.percent = value;
            this.postInvalidate();
        }
    }

    public final void setFanSpeed(int value) {
        if (this.fanSpeed != value) {
            this.fanSpeed = value;
            this.postInvalidate();
        }
    }

    public final void setMaxFanSpeed(int value) {
        if (this.maxFanSpeed != value) {
            this.maxFanSpeed = value;
            this.postInvalidate();
        }
    }

    public final void setTemperature(float value) {
        if (this.temperature != value) {
            this.tempChangeAnim(this.temperature, value);
            this.temperature = value;
        }
    }

    public final void setMode(int value) {
        if (this.mode != value) {
            this.mode = value;
            this.postInvalidate();
        }
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final void setConnected(boolean value) {
        if (this.connected != value) {
            this.connected = value;
            this.postInvalidate();
        }
    }
}
