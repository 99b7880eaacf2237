/*
 * Draws a bitmap clipped to a circle of diameter d. The constructor scales the bitmap once to d by
 * d and puts it in a paint shader, and draw fills a circle with that paint so that only the round
 * area shows.
 */
package app.ui.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

    public Paint paint;
    public Bitmap bitmap;
    /**
     * Diameter in pixels. It is used as the scaled bitmap size, the circle size and both intrinsic
     * dimensions.
     */
    public int d;

    /**
     * CLAMP repeats edge pixels past the bitmap's edge, but the circle never leaves the d by d
     * square, so none are drawn.
     */
    public CircleBitmapDrawable(Bitmap bitmap, int d) {
        this.bitmap = bitmap;
        Bitmap b = Bitmap.createScaledBitmap(bitmap, d, d, false);
        BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint  = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        this.d = d;
    }
    
    /**
     * Returns the bitmap as passed in, not the scaled copy that is drawn.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas c) {
        // The circle is placed from the canvas origin, not from getBounds. For example, d = 100
        // gives a circle centred at (50, 50) with radius 50.
        float r = d / 2f;
        c.drawCircle(r, r, r, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return d;
    }

    @Override
    public int getIntrinsicWidth() {
        return d;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * The corners outside the circle stay transparent, so the drawable reports itself as
     * translucent.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
