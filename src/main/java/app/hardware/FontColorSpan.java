package app.hardware;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the text size in px and moves the baseline by baselineShift px (negative raises the text).
 */
public class FontColorSpan extends MetricAffectingSpan {
    private final int textSize;
    private final int baselineShift;

    public FontColorSpan(int textSize, int baselineShift) {
        this.textSize = textSize;
        this.baselineShift = baselineShift;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        paint.setTextSize(textSize);
        paint.baselineShift += baselineShift;
    }
}
