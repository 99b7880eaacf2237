/*
 * Draws a round gauge that shows a CPU or GPU clock value, its share of a maximum, and a
 * temperature band along the lower left. onDraw resets the one shared Paint and then paints four
 * layers in a fixed order: the temperature crescent, the outer percent ring with its ticks, the
 * inner value ring with its pointer, and the texts. Every layer reads and changes mPaint in turn,
 * so each step must set or clear any shader, xfermode and colour it relies on. The mode field
 * chooses one of three colour sets and type chooses the label and a mirrored text layout. setCpu
 * and setTemperature pass the old and new values to the superclass animation hooks, and drawing
 * reads the animated values back from getAnimCpu and getAnimTemperature.
 */
package com.syteza.game.service.console.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import com.syteza.game.service.console.ExtKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.internal.ProgressionUtilKt;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * All geometry hangs off centerX and centerY, which the constructors set, so any size field
 * changed here moves the rings, ticks and number labels together.
 */
public final class XpuUsageView extends UsageView {
    /**
     * The value 1 selects the power-saving colours, 2 selects the rampage colours, and any other
     * value selects the game colours, in every switch below.
     */
    public int mode = 1;
    /**
     * The result of cpuGHzMax(7) is scaled by 1000 and truncated, so a return of 2.85 gives 2850;
     * this is the full-scale value that both rings divide the animated clock by.
     */
    public final int maxCpu = (int) (ExtKt.cpuGHzMax(7) * 1000f);
    /**
     * Full-scale temperature: drawTemperature divides by this and caps the ratio at 1, so a
     * reading of 30 fills half the band and 90 fills all of it.
     */
    public final float maxTemp = 60f;
    public float centerX, centerY;

    /**
     * The matrices rotate each SweepGradient so that gradient position 0 lines up with the start
     * angle of the arc it shades.
     */
    public final Matrix mMatrix,mMatrixTemp,mMatrixOuter;

    public final Paint mPaint = new Paint();
    public int type;
    public int cpu;

    public final int mXpuValueTextSize = ExtKt.dp2px(getContext(),28/*dp*/);
    public final int mXpuValueTextColor = Color.parseColor("#FFFFFFFF");
    public final int mXpuLabelTextSize = ExtKt.dp2px(getContext(),14/*dp*/);
    public final int mXpuLabelTextColor_MODE_POWER_SAVING = Color.parseColor("#596dff");
    public final int mXpuLabelTextColor_MODE_GAME = Color.parseColor("#FFFFFFFF");
    public final int mXpuLabelTextColor_MODE_RAMPAGE = Color.parseColor("#FF2736");
    public final int mXpuLabelMarginCenter = ExtKt.dp2px(getContext(),33/*dp*/);
    public final int mXpuUnitTextSize = ExtKt.dp2px(getContext(),10/*dp*/);
    public final int mXpuUnitTextColor = Color.parseColor("#99FFFFFF");

    public final int mNumTextSize = ExtKt.dp2px(getContext(),10.0F/*dp*/);
    public final int mNumTextColor = Color.parseColor("#99FFFFFF");

    public final int m0MarginTop = ExtKt.dp2px(getContext(),182.0F/*dp*/);
    public final int m20MarginStart = ExtKt.dp2px(getContext(),57.0F/*dp*/);
    public final int m20MarginTop = ExtKt.dp2px(getContext(),145.0F/*dp*/);
    public final int m40MarginStart = ExtKt.dp2px(getContext(),57.0F/*dp*/);
    public final int m40MarginTop = ExtKt.dp2px(getContext(),66.0F/*dp*/);
    public final int m60MarginTop = ExtKt.dp2px(getContext(),31.0F/*dp*/);
    public final int m80MarginStart = ExtKt.dp2px(getContext(),185.0F/*dp*/);
    public final int m80MarginTop = ExtKt.dp2px(getContext(),66.0F/*dp*/);
    public final int m100MarginStart = ExtKt.dp2px(getContext(),181.0F/*dp*/);
    public final int m100MarginTop = ExtKt.dp2px(getContext(),146.0F/*dp*/);

    public final int mXpuUnitMarginCenter = ExtKt.dp2px(getContext(),33.0F/*dp*/);

    public final int tempBgColor = Color.parseColor("#18191E");
    public final int circleScaleColor = Color.parseColor("#33FFFFFF");
    public final int circleScaleBgColor = Color.parseColor("#18191E");
    public final int circleScaleHightlightColor_MODE_POWER_SAVING = Color.parseColor("#FF596DFF");
    public final int circleScaleHightlightColor_MODE_GAME = Color.parseColor("#B3FFFFFF");
    public final int circleScaleHightlightColor_MODE_RAMPAGE = Color.parseColor("#FFFF2736");
    public final int circleValueBgColor = Color.parseColor("#B5353A46");
    public final int valueHighlightStartColor_MODE_POWER_SAVING = Color.parseColor("#3B4585");
    public final int valueHighlightStartColor_MODE_GAME = Color.parseColor("#686B71");
    public final int valueHighlightStartColor_MODE_RAMPAGE = Color.parseColor("#672935");
    public final int valueHighlightMiddleColor_MODE_POWER_SAVING = Color.parseColor("#596DFF");
    public final int valueHighlightMiddleColor_MODE_GAME = Color.parseColor("#FFFFFF");
    public final int valueHighlightMiddleColor_MODE_RAMPAGE = Color.parseColor("#FF2736");
    public final int valueHighlightEndColor_MODE_POWER_SAVING = Color.parseColor("#BDC5FF");
    public final int valueHighlightEndColor_MODE_GAME = Color.parseColor("#FFFFFF");
    public final int valueHighlightEndColor_MODE_RAMPAGE = Color.parseColor("#FF8F97");

    public final int outerRightHarfCircleStartColor = -16776961;
    public final int outerRightHarfCircleEndColor = -256;

    /**
     * Each gradient array ends with this colour at position 1, which lies beyond the end of the
     * arc that is actually drawn.
     */
    public final int colorPlaceholder = -1;

    public final int[] outerColorArray = {outerRightHarfCircleStartColor, outerRightHarfCircleEndColor, colorPlaceholder};
    public final int[] valueHighlightColors_MODE_POWER_SAVING = {valueHighlightStartColor_MODE_POWER_SAVING, valueHighlightMiddleColor_MODE_POWER_SAVING, valueHighlightEndColor_MODE_POWER_SAVING, -1};
    public final int[] valueTempColors_MODE_POWER_SAVING = {Color.parseColor("#596DFF"), Color.parseColor("#BDC5FF"), colorPlaceholder};
    public final int[] valueTempColors_MODE_GAME = {Color.parseColor("#878C93"), Color.parseColor("#FFFFFF"), colorPlaceholder};
    public final int[] valueTempColors_MODE_RAMPAGE = {Color.parseColor("#ff2736"), Color.parseColor("#ff8f97"), colorPlaceholder};
    public final int[] valuePercentOuterColors_MODE_POWER_SAVING = {Color.parseColor("#1A596DFF"), Color.parseColor("#B3596DFF"), colorPlaceholder};
    public final int[] valuePercentOuterColors_MODE_GAME = {Color.parseColor("#A0ECF6FF"), Color.parseColor("#B3ECF6FF"), colorPlaceholder};
    public final int[] valuePercentOuterColors_MODE_RAMPAGE = {Color.parseColor("#33FF2736"), Color.parseColor("#B3FF2736"), colorPlaceholder};
    public final int[] valuePercentOuterBigColors_MODE_POWER_SAVING = {Color.parseColor("#1A596DFF"), Color.parseColor("#66596DFF"), colorPlaceholder};
    public final int[] valuePercentOuterBigColors_MODE_GAME = {Color.parseColor("#66ECF6FF"), Color.parseColor("#A0ECF6FF"), colorPlaceholder};
    public final int[] valuePercentOuterBigColors_MODE_RAMPAGE = {Color.parseColor("#33FF2736"), Color.parseColor("#66FF2736"), colorPlaceholder};

    /**
     * The pointer arrays are filled in the initializer block below, derived from the highlight
     * arrays, so those arrays must be assigned first.
     */
    public final int[] valueHighlightColorsPointer_MODE_POWER_SAVING;
    public final int[] valueHighlightColors_MODE_GAME;
    public final int[] valueHighlightColorsPointer_MODE_GAME;
    public final int[] valueHighlightColors_MODE_RAMPAGE;
    public final int[] valueHighlightColorsPointer_MODE_RAMPAGE;


    {
        // pointer gradients: the placeholder colour is moved to the front
        List<Integer> valueHighlightColorsPointer_MODE_POWER_SAVING_T = ArraysKt.toMutableList(valueHighlightColors_MODE_POWER_SAVING);
        valueHighlightColorsPointer_MODE_POWER_SAVING_T.remove(Integer.valueOf(colorPlaceholder));
        // The result is {placeholder, start, middle, end}, shifted one place so that the pointer
        // gradient in drawValueCircle can reuse the arc's stops after rotation.
        valueHighlightColorsPointer_MODE_POWER_SAVING_T.add(0,colorPlaceholder);
        valueHighlightColorsPointer_MODE_POWER_SAVING = CollectionsKt.toIntArray((Collection<Integer> )valueHighlightColorsPointer_MODE_POWER_SAVING_T);

        valueHighlightColors_MODE_GAME =
                new int[]{valueHighlightStartColor_MODE_GAME,
                valueHighlightMiddleColor_MODE_GAME, valueHighlightEndColor_MODE_GAME,colorPlaceholder};

        List<Integer> valueHighlightColorsPointer_MODE_GAME_T = ArraysKt.toMutableList(valueHighlightColors_MODE_GAME);

        valueHighlightColorsPointer_MODE_GAME_T.remove(Integer.valueOf(colorPlaceholder));
        valueHighlightColorsPointer_MODE_GAME_T.add(0,colorPlaceholder);

        valueHighlightColorsPointer_MODE_GAME = CollectionsKt.toIntArray((Collection<Integer> )valueHighlightColorsPointer_MODE_GAME_T);

        valueHighlightColors_MODE_RAMPAGE =
                new int[]{valueHighlightStartColor_MODE_RAMPAGE,
                        valueHighlightMiddleColor_MODE_RAMPAGE, valueHighlightEndColor_MODE_RAMPAGE,colorPlaceholder};

        List<Integer> valueHighlightColorsPointer_MODE_RAMPAGE_T = ArraysKt.toMutableList(valueHighlightColors_MODE_RAMPAGE);

        valueHighlightColorsPointer_MODE_RAMPAGE_T.remove(Integer.valueOf(colorPlaceholder));
        valueHighlightColorsPointer_MODE_RAMPAGE_T.add(0,colorPlaceholder);

        valueHighlightColorsPointer_MODE_RAMPAGE = CollectionsKt.toIntArray((Collection<Integer> )valueHighlightColorsPointer_MODE_RAMPAGE_T);
    }

    public int scaleBgCircleWidth = ExtKt.dp2px(getContext(),16/*dp*/);

    ///the gap between circle and Outer Part of arc(the radius of circle is 107.0dp).
    public int rightMargin = ExtKt.dp2px(getContext(),14/*dp*/);

    ///outer circle displays the current percent of xpu occupied
    public int xpuPercentOuterRingRadius = ExtKt.dp2px(getContext(),91/*dp*/);

    /**
     * The stroke is centred on the path, so taking off half the 16dp width keeps the outer edge of
     * the background ring at 91dp: 91 - 8 = 83dp.
     */
    public float xpuPercentOuterRingRealRadius = xpuPercentOuterRingRadius - scaleBgCircleWidth / 2F;

    public int xpuPercentHightOuterRingRadius = ExtKt.dp2px(getContext(),94/*dp*/);
    public int xpuPercentHighOuterRingWidth = ExtKt.dp2px(getContext(),2/*dp*/);
    /**
     * Uses integer division, so an odd pixel width drops half a pixel; 94dp less half of 2dp puts
     * the thin ring's outer edge at 94dp.
     */
    public int xpuPercentHighOuterRingRadius = xpuPercentHightOuterRingRadius - xpuPercentHighOuterRingWidth / 2;

    ///inner circle displays the current percent of xpu occupied
    public int xpuValueOuterRingRadius = ExtKt.dp2px(getContext(),68/*dp*/);
    public int xpuValueRingWidth = ExtKt.dp2px(getContext(),14/*dp*/);
    public int pointerLength = ExtKt.dp2px(getContext(),28/*dp*/);

    /**
     * With a 14dp stroke centred at 68 - 7 = 61dp, the value ring's outer edge sits at 68dp, which
     * is also where the pointer tip ends.
     */
    public float xpuValueRadius = xpuValueOuterRingRadius - xpuValueRingWidth / 2f;

    public int circleScaleWidth = ExtKt.dp2px(getContext(),.67F/*dp*/);
    public int circleScaleHeight = ExtKt.dp2px(getContext(),6F/*dp*/);

    public int outCircleRadius = ExtKt.dp2px(getContext(),107/*dp*/);
    public int outCircleWidth = ExtKt.dp2px(getContext(),1/*dp*/);

    /**
     * Fields are initialized in source order, so rightMargin must be declared above this line or
     * this would read 0.
     */
    public int tempCircleCenterMarginCenter = rightMargin;

    /**
     * Clears no flags and sets filtering and anti-aliasing on every paint drawn through the
     * canvas.
     */
    public final PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public float temperature;

    /**
     * Kept as one shared instance, unlike the CLEAR and SRC_IN modes, which drawTemperature
     * creates on each frame.
     */
    public final PorterDuffXfermode xfermodeDstAtTop = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);

    public XpuUsageView(Context context) throws IOException {
        super(context);

        // Field initializers run after super() returns, so the dp sizes are already set here. A
        // left strip of tempCircleCenterMarginCenter width is left for the temperature crescent,
        // and centerY = outCircleRadius puts the top of the gauge at y = 0.
        centerX = (float)(tempCircleCenterMarginCenter + outCircleRadius);
        centerY = (float)(outCircleRadius);
        mMatrix = new Matrix();
        // Rotating by 90 moves gradient position 0 from the 3 o'clock direction to 6 o'clock,
        // where drawArc's start angle of 90 begins.
        mMatrix.setRotate(90,centerX,centerY);

        mMatrixTemp = new Matrix();
        // The temperature gradient turns about the raised centre of the temperature circle, not
        // the gauge centre, so its position 0 matches the temperature arc's start.
        mMatrixTemp.setRotate(90,centerX,centerY - tempCircleCenterMarginCenter);

        mMatrixOuter = new Matrix();
        mMatrixOuter.setRotate(-90,centerX,centerY);
    }


    /**
     * Same setup as the single-argument constructor; the three copies must be kept in step.
     */
    public XpuUsageView(Context context, AttributeSet attrs) throws IOException {
        super(context, attrs);

        centerX = (float)(tempCircleCenterMarginCenter + outCircleRadius);
        centerY = (float)(outCircleRadius);
        mMatrix = new Matrix();
        mMatrix.setRotate(90,centerX,centerY);

        mMatrixTemp = new Matrix();
        mMatrixTemp.setRotate(90,centerX,centerY - tempCircleCenterMarginCenter);

        mMatrixOuter = new Matrix();
        mMatrixOuter.setRotate(-90,centerX,centerY);
    }

    /**
     * Same setup again; the matrices depend on centerX and centerY, so they must be built after
     * those are set.
     */
    public XpuUsageView(Context context, AttributeSet attrs, int defStyleAttr) throws IOException {
        super(context, attrs, defStyleAttr);

        centerX = (float)(tempCircleCenterMarginCenter + outCircleRadius);
        centerY = (float)(outCircleRadius);
        mMatrix = new Matrix();
        mMatrix.setRotate(90,centerX,centerY);

        mMatrixTemp = new Matrix();
        mMatrixTemp.setRotate(90,centerX,centerY - tempCircleCenterMarginCenter);

        mMatrixOuter = new Matrix();
        mMatrixOuter.setRotate(-90,centerX,centerY);
    }

    public final int getCpu() {
        return cpu;
    }

    public final int getMaxCpu() {
        return this.maxCpu;
    }

    public final float getMaxTemp() {
        return this.maxTemp;
    }

    public final int getMode() {
        return this.mode;
    }

    public final float getTemperature() {
        return this.temperature;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filter is set on the canvas on every frame because the canvas passed in is not kept
        // between calls.
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        Paint mPaint = this.mPaint;

        // Reset clears the fake-bold, alignment, shader and xfermode left from the previous frame,
        // so every frame starts from the same paint state.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

        // The order matters: later layers paint over earlier ones, and drawValueCircle's layer
        // blends only against what that layer itself holds.
        drawTemperature(canvas);

        drawPercentCircle(canvas);

        drawValueCircle(canvas);

        drawTexts(canvas);
    }

    /**
     * Uses the same mode mapping as the other switches: 1 gives power saving, 2 gives rampage, and
     * any other value gives game.
     */
    private final int getLabelColor() {
        int labelColor;
        switch(mode) {
            case 1:
                labelColor = mXpuLabelTextColor_MODE_POWER_SAVING;
                break;
            case 2:
                labelColor = mXpuLabelTextColor_MODE_RAMPAGE;
                break;
            default:
                labelColor = mXpuLabelTextColor_MODE_GAME;
        }

        return labelColor;
    }

    /**
     * Builds a crescent inside an offscreen layer and then paints the temperature gradient only
     * where the crescent remains.
     */
    private final void drawTemperature(Canvas canvas) {
        Paint paint = this.mPaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) outCircleWidth);

        SweepGradient outerShader = new SweepGradient(this.centerX, this.centerY, outerColorArray, new float[]{0.0F, 0.5F, 1.0F});
        outerShader.setLocalMatrix(mMatrixOuter);
        paint.setShader(outerShader);

        // The layer starts transparent, so the CLEAR and SRC_IN steps below act only on this
        // layer's pixels and not on what is already on the view.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight(), null, 31);

        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(tempBgColor);
        paint.setXfermode(null);
        // The circle's centre is lifted by the margin and its radius grows by the same amount, so
        // its left edge is at x = 0 and its bottom still meets the gauge circle at y = 2 *
        // outCircleRadius; the band is margin-thick on the left and narrows to nothing at the
        // bottom.
        canvas.drawCircle(this.centerX, this.centerY - (float)this.tempCircleCenterMarginCenter,
                (float)this.outCircleRadius + (float)this.rightMargin, paint);

        paint.setColor(outerRightHarfCircleStartColor);
        // CLEAR removes the gauge's own disc from the layer, which leaves only the ring between
        // the two circles.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(this.centerX, this.centerY, (float)this.outCircleRadius, paint);
        paint.setColor(outerRightHarfCircleEndColor);
        // This rectangle erases the upper-left area above the raised centre, and the next one
        // erases the whole right half, so what remains is the lower-left quarter of the crescent.
        canvas.drawRect(0.0F, 0.0F, this.centerX, this.centerY - (float)this.tempCircleCenterMarginCenter, paint);
        canvas.drawRect(this.centerX, 0.0F, 2 * this.centerX, 2 * this.centerY, paint);

        // getAnimTemperature comes from the superclass; for example a value of 45 gives 45 / 60 =
        // 0.75.
        float tempRatio = this.getAnimTemperature() / this.maxTemp;
        float limitedTemp = tempRatio <= 1.0F ? tempRatio : 1.0F;

        // SRC_IN keeps the arc only where the crescent's pixels survived, so the wedge below can
        // be drawn large without spilling.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setStrokeWidth((float)this.rightMargin);
        int[] tempColors;
        switch(getMode()) {
            case 1:
                tempColors = valueTempColors_MODE_POWER_SAVING;
                break;
            case 2:
                tempColors = valueTempColors_MODE_RAMPAGE;
                break;
            default:
                tempColors = valueTempColors_MODE_GAME;
        }
        // The stops {0, ratio, 1} spread the two mode colours over exactly the filled part, and
        // the placeholder lies past it.
        SweepGradient tempShader = new SweepGradient(this.centerX, this.centerY - (float)this.tempCircleCenterMarginCenter,
                tempColors, new float[]{0.0F, limitedTemp, 1.0F});
        tempShader.setLocalMatrix(mMatrixTemp);
        paint.setShader(tempShader);
        // The oval spans from -2 * margin to 2 * centerY vertically, so its centre is the raised
        // temperature centre; the wedge starts at the bottom and sweeps up to 90 degrees, for
        // example 67.5 degrees at a ratio of 0.75.
        canvas.drawArc(0.0F, -((float)this.tempCircleCenterMarginCenter + (float)this.rightMargin),
                this.centerX * 2, this.centerY * 2, 90.0F, 90 * limitedTemp, true, paint);

        paint.setXfermode(null);
        paint.setShader(null);

        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws the full background ring first, then the highlighted arc and ticks for the current
     * share of maxCpu.
     */
    private final void drawPercentCircle(Canvas canvas) {
        Paint paint = this.mPaint;
        paint.setColor(circleScaleBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)scaleBgCircleWidth);
        canvas.drawCircle(this.centerX, this.centerY, xpuPercentOuterRingRealRadius, paint);

        // This ratio is not capped, unlike the temperature ratio; for example 1400 / 2800 gives
        // 0.5.
        float progress = (float)this.getAnimCpu() / (float)this.maxCpu;

        // The highlight must come before the ticks because it clears the shader at its end, and
        // the ticks colour themselves with setColor alone.
        this.drawScaleHighLightPart(canvas, progress);

        this.drawScaleLine(canvas, progress);
    }

    private final void drawTexts(Canvas canvas) {
        // For any type other than 0, everything in this method, glyphs included, is flipped
        // horizontally about centerX.
        float scaleX = this.type == 0 ? 1.0F : -1.0F;
        int saveCount = canvas.save();
        canvas.scale(scaleX, 1.0F, this.centerX, this.centerY);

        // The try/finally makes sure the canvas flip is undone even if a draw call throws.
        try {
            // drawNumbers runs before setTextAlign(CENTER), and onDraw's reset returns the
            // alignment to its default, so the numbers use the default alignment.
            this.drawNumbers(canvas);
            Paint paint = this.mPaint;
            paint.setTextSize((float)this.mXpuValueTextSize);
            paint.setColor(this.mXpuValueTextColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            ExtKt.drawTextCenter(canvas, String.valueOf(this.getCpu()), this.centerX, this.centerY, this.mPaint);
            paint.setTextSize((float)this.mXpuLabelTextSize);
            paint.setColor(this.getLabelColor());
            paint.setFakeBoldText(true);
            // Only type 0 is labelled CPU; every other value is labelled GPU.
            String label = this.getType() == 0 ? "CPU" : "GPU";
            ExtKt.drawTextCenter(canvas, label, this.centerX, this.centerY - (float)this.mXpuLabelMarginCenter, this.mPaint);
            paint.setTextSize((float)this.mXpuUnitTextSize);
            paint.setColor(this.mXpuUnitTextColor);
            paint.setFakeBoldText(false);
            ExtKt.drawTextCenter(canvas, "MHz", this.centerX, this.centerY + (float)this.mXpuUnitMarginCenter, this.mPaint);
        } finally {
            canvas.restoreToCount(saveCount);
        }

    }


    /**
     * Places the scale numbers at fixed dp positions; 0 and 60 sit on centerX, so the flip in
     * drawTexts leaves their x unchanged.
     */
    private final void drawNumbers(Canvas canvas) {
        Paint paint = this.mPaint;
        paint.setTextSize((float)this.mNumTextSize);
        paint.setColor(this.mNumTextColor);
        paint.setStyle(Paint.Style.FILL);
        ExtKt.drawTextCenter(canvas, "0", this.centerX, (float)this.m0MarginTop, this.mPaint);
        // In the else branch the pairs of positions are swapped, 20 with 100 and 40 with 80, and
        // the flip applied in drawTexts then mirrors them about centerX.
        if (this.type == 0) {
            ExtKt.drawTextCenter(canvas, "20", (float)this.m20MarginStart, (float)this.m20MarginTop, this.mPaint);
            ExtKt.drawTextCenter(canvas, "100", (float)this.m100MarginStart, (float)this.m100MarginTop, this.mPaint);
            ExtKt.drawTextCenter(canvas, "40", (float)this.m40MarginStart, (float)this.m40MarginTop, this.mPaint);
            ExtKt.drawTextCenter(canvas, "80", (float)this.m80MarginStart, (float)this.m80MarginTop, this.mPaint);
        } else {
            ExtKt.drawTextCenter(canvas, "20", (float)this.m100MarginStart, (float)this.m100MarginTop, this.mPaint);
            ExtKt.drawTextCenter(canvas, "100", (float)this.m20MarginStart, (float)this.m20MarginTop, this.mPaint);
            ExtKt.drawTextCenter(canvas, "40", (float)this.m80MarginStart, (float)this.m80MarginTop, this.mPaint);
            ExtKt.drawTextCenter(canvas, "80", (float)this.m40MarginStart, (float)this.m40MarginTop, this.mPaint);
        }

        ExtKt.drawTextCenter(canvas, "60", this.centerX, (float)this.m60MarginTop, this.mPaint);
    }

    /**
     * Draws 11 ticks, one every 30 degrees, covering the same 300 degrees as the highlight arc.
     */
    private final void drawScaleLine(Canvas canvas, float progress) {
        this.mPaint.setStrokeWidth((float)this.circleScaleWidth);
        canvas.save();
        // The last element of 0..100 step 10 is 100, so the loop runs for the indices 0, 10, ...
        // 100 and stops on the check at the bottom.
        int last = ProgressionUtilKt.getProgressionLastElement(0, 100, 10);
        if (last >= 0) {
            for (int index = 0; ; index += 10) {
                int lineColor;
                // Tick i sits at 3i degrees and the arc ends at 300 * progress degrees, so this
                // test lights exactly the ticks the arc reaches; at a progress of 0.5, ticks 0 to
                // 50 (six ticks) are lit.
                if (index <= 100 * progress) {
                    switch(this.mode) {
                        case 1:
                            lineColor = this.circleScaleHightlightColor_MODE_POWER_SAVING;
                            break;
                        case 2:
                            lineColor = this.circleScaleHightlightColor_MODE_RAMPAGE;
                            break;
                        default:
                            lineColor = this.circleScaleHightlightColor_MODE_GAME;
                    }
                } else {
                    lineColor = circleScaleColor;
                }

                this.mPaint.setColor(lineColor);
                // The rotations add up on the canvas, so tick i ends 30 * i / 10 degrees clockwise
                // from the bottom; the save and restore around the loop undo all ten turns.
                if (index != 0) {
                    canvas.rotate(30.0F, this.centerX, centerY);
                }

                // Each tick starts 3 px inside the outer edge of the background ring, straight
                // below the centre, and runs inward by circleScaleHeight.
                canvas.drawLine(this.centerX, (float)this.outCircleRadius + xpuPercentOuterRingRadius - 3,
                        this.centerX, (float)this.outCircleRadius + xpuPercentOuterRingRadius - circleScaleHeight - 3, this.mPaint);
                if (index == last) {
                    break;
                }
            }
        }

        canvas.restore();
    }

    /**
     * Draws two arcs of the same sweep: a thin one at the outer edge and a wide one over the
     * background ring, each with its mode gradient.
     */
    private final void drawScaleHighLightPart(Canvas canvas, float progress) {
        Paint paint = this.mPaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)this.xpuPercentHighOuterRingWidth);

        int[] outerColors;
        switch(getMode()) {
            case 1:
                outerColors = valuePercentOuterColors_MODE_POWER_SAVING;
                break;
            case 2:
                outerColors = valuePercentOuterColors_MODE_RAMPAGE;
                break;
            default:
                outerColors = valuePercentOuterColors_MODE_GAME;
        }

        // The stops {0, progress, 1} make the second colour fall exactly at the arc's end.
        SweepGradient shader = new SweepGradient(this.centerX, this.centerY, outerColors, new float[]{0.0F, progress, 1.0F});
        shader.setLocalMatrix(this.mMatrix);
        paint.setShader(shader);

        float highRadius = (float)this.xpuPercentHighOuterRingRadius;
        // The scale covers 300 degrees rather than a full turn; at a progress of 0.5 both arcs
        // sweep 150 degrees from the bottom.
        float sweepAngle = 300 * progress;

        canvas.drawArc(centerX - highRadius, centerY - highRadius, centerX + highRadius, centerY + highRadius,
                90.0F, sweepAngle, false, this.mPaint);

        paint.setStrokeWidth((float)this.scaleBgCircleWidth);
        int[] outerBigColors;
        switch(getMode()) {
            case 1:
                outerBigColors = valuePercentOuterBigColors_MODE_POWER_SAVING;
                break;
            case 2:
                outerBigColors = valuePercentOuterBigColors_MODE_RAMPAGE;
                break;
            default:
                outerBigColors = valuePercentOuterBigColors_MODE_GAME;
        }

        SweepGradient gradient = new SweepGradient(this.centerX, this.centerY, outerBigColors, new float[]{0.0F, progress, 1.0F});
        gradient.setLocalMatrix(this.mMatrix);
        paint.setShader(gradient);

        float realRadius = this.xpuPercentOuterRingRealRadius;
        canvas.drawArc(centerX - realRadius, centerY - realRadius, centerX + realRadius, centerY + realRadius,
                90.0F, sweepAngle, false, this.mPaint);

        // The shader is cleared so that drawScaleLine's setColor takes effect.
        this.mPaint.setShader(null);
    }

    /**
     * Paints the background ring directly, then the value arc and pointer into an offscreen layer
     * that is composited back at the end.
     */
    private final void drawValueCircle(Canvas canvas) {
        Paint paint = this.mPaint;
        paint.setColor(circleValueBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)this.xpuValueRingWidth);
        canvas.drawCircle(this.centerX, this.centerY, this.xpuValueRadius, paint);
        float progress = (float)this.getAnimCpu() / (float)this.maxCpu;
        // The layer is opened after the background circle, so DST_ATOP blends the pointer only
        // with the arc drawn into this layer.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), null, 31);

        int[] highlightColors;
        switch(getMode()) {
            case 1:
                highlightColors = valueHighlightColors_MODE_POWER_SAVING;
                break;
            case 2:
                highlightColors = valueHighlightColors_MODE_RAMPAGE;
                break;
            default:
                highlightColors = valueHighlightColors_MODE_GAME;
        }

        // Stops {0, 0.7p, p, 1}: at p = 0.5 the middle colour lands at 0.35 and the end colour at
        // 0.5, which is where the arc stops.
        float middlePosition = progress * 0.7F;
        SweepGradient shader = new SweepGradient(this.centerX, this.centerY, highlightColors,
                new float[]{0.0F, middlePosition, progress, 1.0F});
        shader.setLocalMatrix(this.mMatrix);
        paint.setShader(shader);
        // The layer is still empty where the arc is drawn, so DST_ATOP draws the arc's own colours
        // there.
        this.mPaint.setXfermode(this.xfermodeDstAtTop);

        // Unlike the 300-degree outer scale, the inner ring maps full scale to a whole turn.
        float sweepAngle = 360f * progress;
        canvas.drawArc(this.centerX - xpuValueRadius, this.centerY - xpuValueRadius,
                this.centerX + xpuValueRadius, this.centerY + xpuValueRadius, 90f, sweepAngle, false, this.mPaint);

        this.mPaint.setStrokeWidth(0.0F);
        this.mPaint.setStyle(Paint.Style.FILL);

        int[] pointerColors;
        switch(getMode()) {
            case 1:
                pointerColors = valueHighlightColorsPointer_MODE_POWER_SAVING;
                break;
            case 2:
                pointerColors = valueHighlightColorsPointer_MODE_RAMPAGE;
                break;
            default:
                pointerColors = valueHighlightColorsPointer_MODE_GAME;
        }

        // The pointer is drawn on a canvas turned by 360p degrees, so its stops are shifted back
        // by p. At p = 0.5 the stops {0, 0.5, 0.85, 1} turned by 180 degrees land on 0, 0.35 and
        // 0.5, the same places as the arc's stops.
        float restPosition = 1 - progress;
        SweepGradient pointerShader = new SweepGradient(this.centerX, this.centerY, pointerColors,
                new float[]{0.0F, restPosition, restPosition + middlePosition, 1.0F});
        pointerShader.setLocalMatrix(this.mMatrix);
        this.mPaint.setShader(pointerShader);

        canvas.save();
        // Turning the canvas by the arc's sweep puts the pointer, drawn at the bottom, at the
        // arc's end.
        canvas.rotate(sweepAngle, this.centerX, this.centerY);
        // The oval has radius pointerLength and is centred (68 - 28)dp below the gauge centre; the
        // 10-degree wedge next to straight down reaches its tip at the ring's outer edge.
        canvas.drawArc(this.centerX - pointerLength, xpuValueOuterRingRadius + this.centerY - pointerLength * 2,
                this.centerX + pointerLength, this.centerY + xpuValueOuterRingRadius, 80.0F, 10.0F, true, this.mPaint);
        canvas.restore();
        // Restores the rotation first and then composites the layer; the shader and xfermode are
        // cleared after, so drawTexts starts from plain fill paint.
        canvas.restoreToCount(saveCount);
        this.mPaint.setShader(null);
        this.mPaint.setXfermode(null);
    }

    /**
     * The old value is handed to cpuChangeAnim before the field is overwritten; an equal value
     * starts nothing.
     */
    public final void setCpu(int value) {
        if(this.cpu != value) {
            this.cpuChangeAnim(this.cpu, value);
            this.cpu = value;
        }
    }

    /**
     * Only a change requests a redraw; postInvalidate also works when called from a thread other
     * than the UI thread.
     */
    public final void setMode(int value) {
        if(this.mode != value) {
            this.mode = value;
            this.postInvalidate();
        }

    }

    /**
     * As with setCpu, the old temperature must be read before it is replaced, and an equal value
     * does nothing.
     */
    public final void setTemperature(float value) {
        if(this.temperature != value) {
            this.tempChangeAnim(this.temperature, value);
            this.temperature = value;
        }

    }

    /**
     * Stores the value only and requests no redraw, so the label and flip change on the next draw.
     */
    public final void setType(int value) {
        this.type = value;
    }
}
