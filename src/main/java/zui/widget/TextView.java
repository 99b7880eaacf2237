/*
 * Extends the platform TextView with two opt-in behaviours: a cap on how much the system font
 * scale may enlarge the text, and self-drawn line wrapping. The constructors call readAttributes,
 * which reads fontMaxScale and lets applyMaxFontScale shrink the text size. When wrapEnabled is
 * set, onDraw measures each character and draws the lines itself, keeping a trailing ASCII word
 * whole. That path only handles start or left gravity with top or centered vertical gravity. Every
 * other case, or a missing layout, goes to the platform drawing. drawX, drawY and availableWidth
 * are recomputed on each draw.
 */
package zui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;

import zui.platform.R;

/**
 * This extension to Android's conventional {@link android.widget.TextView} brings control of maximum
 * font scale through {@link R.styleable#TextView_fontMaxScale fontMaxScale}.
 * When wrapping is enabled, it draws the text itself and wraps lines that are wider than the
 * view, keeping the last word of a line together.
 */
public class TextView extends android.widget.TextView {
    public static final String TAG = TextView.class.getSimpleName();
    public float maxFontScale;
    public int drawX;
    public int drawY;
    public boolean wrapEnabled;
    public int availableWidth;

    public TextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public TextView(Context context, AttributeSet attrs, int defStrAttr) {
        super(context, attrs, defStrAttr);
        readAttributes(context, attrs, defStrAttr, 0);
    }

    public TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView(Context context) {
        this(context, null);
    }

    public void setMaxFontScale(float maxFontScale) {
        // Values of 1 or less are ignored, so the cap can never make text smaller than its
        // unscaled size.
        if (maxFontScale > 1) {
            // A limit already applied is undone first, so the new one scales the unlimited size.
            float scale = getResources().getConfiguration().fontScale;
            if (this.maxFontScale > 0 && scale > 1 && scale > this.maxFontScale) {
                // Undoes the previous cap before applying the new one: at fontScale 2 with an old
                // cap of 1.5, a 30 px size becomes 30 * 2 / 1.5 = 40 px, and the new cap then
                // scales from 40.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scale / this.maxFontScale);
            }
            this.maxFontScale = maxFontScale;
            applyMaxFontScale();
        }
    }

    public void setWrapEnabled(boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!wrapEnabled) {
            super.onDraw(canvas);
            return;
        }

        int hgravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vgravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // Only start or left horizontal gravity is drawn here, because each line starts at the
        // left padding; bottom gravity would need all line heights first.
        if ((hgravity != Gravity.START && hgravity != Gravity.LEFT)
                || vgravity == Gravity.BOTTOM) {
            super.onDraw(canvas);
            return;
        }

        Layout layout = getLayout();
        // No layout exists before the first layout pass, and its height is needed below for
        // centering.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }

        TextPaint textPaint = getPaint();
        // The text is drawn straight from the view's paint, so its color and drawable state are
        // refreshed here for the current state.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        // The available width is the measured width minus the left and right padding; lines wider
        // than this are wrapped.
        availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String text = getText().toString();
        drawX = getPaddingLeft();
        if (vgravity == Gravity.TOP) {
            // drawText takes a baseline, approximated here as the text size below the top padding.
            drawY = (int) getTextSize() + getPaddingTop();
        } else if (vgravity == Gravity.CENTER_VERTICAL) {
            // Centers by adding half of the leftover height, for example (100 - 40) / 2 = 30, to
            // the text size; the padding is not added on this path.
            drawY = (int) getTextSize() + (getMeasuredHeight() - layout.getHeight()) / 2;
        } else {
            // Do not handle possible multiline as TextView does in this case
            super.onDraw(canvas);
            return;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int textLineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Example: ascent -20 and descent 5 give 25; with a 1.2 multiplier and 2 added, each line
        // advances 32 px.
        int lineHeight = (int) (textLineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        // Carriage returns are dropped and lines split on newlines. Trailing empty strings are
        // dropped by split, so trailing newlines add no lines, while inner empty lines still
        // advance drawY.
        String[] lines = text.replaceAll("\r", "").split("\n");
        for (String line : lines) {
            if (textPaint.measureText(line) <= availableWidth) {
                canvas.drawText(line, drawX, drawY, textPaint);
                drawY += lineHeight;
            } else {
                int lineStart = 0;
                StringBuilder sb = new StringBuilder();
                float width = 0;
                // sb holds the run of ASCII letters since the last space. Other characters neither
                // extend nor clear it, so a run can span digits or punctuation.
                for (int i = 0; i != line.length(); i++) {
                    char chr = line.charAt(i);
                    if (isAsciiLetter(chr)) {
                        sb.append(chr);
                    } else if (' ' == chr) {
                        sb.setLength(0);
                    }
                    width += textPaint.measureText(String.valueOf(chr));
                    if (width > availableWidth) {
                        // to reserve the last word
                        int pos = i - ((sb.length() > 0) ? (sb.length() - 1) : 0);
                        if (pos <= lineStart) {
                            pos = i;
                        }
                        // sb is cleared because the loop re-reads from pos and rebuilds the word
                        // run from there.
                        sb.setLength(0);
                        String bunk = line.substring(lineStart, pos);
                        canvas.drawText(bunk, drawX, drawY, textPaint);
                        // continue measuring from the wrap position
                        i = pos - 1;
                        lineStart = pos;
                        width = 0;
                        drawY += lineHeight;
                    }
                }
                // A width above zero means characters remain after the last wrap, and they are
                // drawn as the final piece of this line.
                if (width > 0) {
                    String bunk = line.substring(lineStart);
                    if (null != bunk) {
                        canvas.drawText(bunk, drawX, drawY, textPaint);
                    }
                    drawY += lineHeight;
                }
            }
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStrAttr, int defStyleRes) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView, defStrAttr, defStyleRes);
            // The default of -1 means no cap, because applyMaxFontScale acts only when the value
            // is above 0.
            maxFontScale = a.getFloat(R.styleable.TextView_fontMaxScale, -1);
            a.recycle();
            applyMaxFontScale();
    }

    public final void applyMaxFontScale() {
        if (maxFontScale > 0) {
            Configuration config = getResources().getConfiguration();
            float scale = config.fontScale;
            // Example: a 40 px size at fontScale 2 with a cap of 1.5 becomes 40 * 1.5 / 2 = 30 px.
            // A scale of 1 or less, or one within the cap, leaves the size alone.
            if (scale > 1 && scale > maxFontScale) {
                float size = getTextSize();
                float newSize = size * maxFontScale / scale;
                Log.d(TAG, "updateTextFontSize:size=" + size + " new size=" + newSize);
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
            }
        }
    }

    /**
     * Only A to Z and a to z count, so accented or non-Latin letters never form a word and may be
     * split at any character.
     */
    public final boolean isAsciiLetter(char ch) {
        return ((ch >= 'a') && (ch <= 'z')) || ((ch >= 'A') && (ch <= 'Z'));
    }
}
