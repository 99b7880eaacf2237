// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): the members
// the app calls. It holds the data, runs the formatters and draws plain bars, labels and limit lines.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bars at their entry's x, scaled on the left axis from its minimum (or the smallest value) to the
 * largest value or limit line; labels come from the axis and data set formatters.
 */
public class BarChart extends View {
    private BarData data;
    private String noDataText = "No chart data available.";
    /**
     * Pinch-zoom, scale, grid-background, bar-shadow and full-bar-highlight flags are only stored.
     * onDraw reads none of them and the view handles no touch. MPAndroidChart instead zooms,
     * highlights tapped bars, and draws bar shadows and the grid background when these are on.
     */
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean highlightFullBar;
    private boolean drawBorders;
    private boolean fitBars;
    /**
     * The description and legend are kept but never drawn here, and neither is the right axis.
     * MPAndroidChart draws all three by default.
     */
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private float phaseX = 1f;
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setXAxisLineEnabled(boolean enabled) {
        xAxis.setDrawAxisLine(enabled);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, true);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                minX = Math.min(minX, set.getEntryForIndex(i).getX());
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            }
        }
        float half = fitBars ? data.getBarWidth() / 2f : 0.5f;
        float xFrom = minX - half;
        float xTo = maxX + half;
        float yFrom = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        // The top of the range is the largest value or limit line, with no space added above it.
        // MPAndroidChart leaves headroom above the data by default (10% of the range) and does not
        // widen the range to reach a limit line.
        float yTo = data.getYMax();
        for (LimitLine line : axisLeft.getLimitLines()) {
            yTo = Math.max(yTo, line.getLimit());
        }
        if (yTo <= yFrom) {
            yTo = yFrom + 1f;
        }

        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        textPaint.setTypeface(axisLeft.getTypeface());
        // Labels always split the range evenly into getLabelCount() points, and the force flag is
        // ignored; for example, 0 to 100 with 6 labels gives 0, 20, 40, 60, 80 and 100.
        // MPAndroidChart rounds the step to a readable interval unless labels are forced.
        int labelCount = axisLeft.getLabelCount();
        String[] yLabels = new String[labelCount];
        float labelWidth = 0f;
        for (int i = 0; i < labelCount; i++) {
            yLabels[i] = axisLeft.getValueFormatter().getFormattedValue(yFrom + (yTo - yFrom) * i / (labelCount - 1), axisLeft);
            labelWidth = Math.max(labelWidth, textPaint.measureText(yLabels[i]));
        }
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth + dp(6f) : 0f);
        float top = getPaddingTop() + dp(xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? 16f : 24f);
        float right = getWidth() - getPaddingRight() - dp(4f);
        float bottom = getHeight() - getPaddingBottom() - dp(xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? 20f : 4f);
        viewPortHandler.restrainViewPort(left, top, right, bottom);
        float xScale = (right - left) / (xTo - xFrom);
        float yScale = (bottom - top) / (yTo - yFrom);
        float zeroY = bottom - (Math.max(yFrom, 0f) - yFrom) * yScale;

        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(0.5f));
            for (int i = 0; i < labelCount; i++) {
                float y = bottom - (bottom - top) * i / (labelCount - 1);
                canvas.drawText(yLabels[i], left - dp(4f), y + textPaint.getTextSize() / 3f, textPaint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(left, y, right, y, paint);
                }
            }
            if (axisLeft.isDrawZeroLineEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, zeroY, right, zeroY, paint);
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, top, left, bottom, paint);
            }
        }

        for (int index = 0; index < data.getDataSetCount(); index++) {
            IBarDataSet set = data.getDataSetByIndex(index);
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float centre = left + (entry.getX() - xFrom) * xScale;
                float barLeft = centre - data.getBarWidth() / 2f * xScale;
                float barRight = centre + data.getBarWidth() / 2f * xScale;
                float barTop = zeroY - (entry.getY() * phaseY - Math.max(yFrom, 0f)) * yScale;
                RectF bar = new RectF(barLeft, Math.min(barTop, zeroY), barRight, Math.max(barTop, zeroY));
                if (set.getFills() != null && !set.getFills().isEmpty()) {
                    set.getFills().get(i % set.getFills().size()).fillRect(canvas, paint, bar.left, bar.top, bar.right, bar.bottom);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(140, 234, 255));
                    canvas.drawRect(bar, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextSize(dp(set.getValueTextSize()));
                    textPaint.setTypeface(set.getValueTypeface());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    String text = set.getValueFormatter().getFormattedValue(entry.getY(), entry, index, viewPortHandler);
                    canvas.drawText(text, centre, bar.top - dp(4f), textPaint);
                }
            }
        }

        // Only the line is drawn and the limit line's label never appears, whereas MPAndroidChart
        // draws the label beside the line.
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = bottom - (line.getLimit() - yFrom) * yScale;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            paint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(left, y, right, y, paint);
            paint.setPathEffect(null);
        }

        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setTypeface(xAxis.getTypeface());
            textPaint.setTextAlign(Paint.Align.CENTER);
            boolean atBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
            float labelY = atBottom ? bottom + dp(4f) + textPaint.getTextSize() : top - dp(4f);
            float step = Math.max(1f, xAxis.getGranularity());
            for (float x = (float) Math.ceil(minX); x <= maxX; x += step) {
                float cx = left + (x - xFrom) * xScale;
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), cx, labelY, textPaint);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(0.5f));
                    paint.setColor(xAxis.getGridColor());
                    canvas.drawLine(cx, top, cx, bottom, paint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1f));
                paint.setColor(xAxis.getGridColor());
                float y = atBottom ? bottom : top;
                canvas.drawLine(left, y, right, y, paint);
            }
        }

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
