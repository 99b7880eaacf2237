package app.binding2;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import c.a.a.n.q.d.z;
import c.a.a.r.f_2;

import app.hardware.UiUtils;

import e.u.g_2;

public final class ViewBindings {
    /**
     * Corners are rounded by 8 dp, converted to pixels.
     */
    public static final void loadRoundedImage(ImageView imageView, String url) {
        c.a.a.b_2.a(imageView).a(url).a(new f_2().a(new z(UiUtils.dpToPx(imageView.getContext(), 8.0F)))).a(imageView);
    }

    public static final void applyGradientText(TextView textView, int startColor, int middleColor, int endColor) {
        float textSize = textView.getPaint().getTextSize();
        // Width is measured from the current text, so text set later keeps the old gradient extent
        // until this runs again.
        float width = textView.getPaint().measureText(textView.getText().toString());
        Integer[] colors = new Integer[]{startColor, middleColor, endColor};
        // Start blends to middle over the first 90% of the extent, then middle to end over the
        // last 10%.
        float[] positions = new float[]{0.0F, 0.9F, 1.0F};
        int[] colorArray = g_2.a(colors);
        // The gradient runs diagonally from the origin to (text width, text size). CLAMP repeats
        // the edge colors beyond that.
        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, width, textSize, colorArray, positions, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    public static final void addPageChangeListener(ViewPager2 pager, ViewPager2.i_2 listener) {
        pager.a(listener);
    }
}
