/*
 * Binding helpers for views. One loads an image with 8dp rounded corners, one paints a three-color
 * gradient across a TextView's current text, and one swaps the page-change callback on a
 * ViewPager2.
 */
package app.binding2;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.ListenerUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.hardware.UiUtils;

import com.lenovo.legionzone.R;

import kotlin.collections.ArraysKt;

public final class ViewBindings {
    public static final void loadRoundedImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(new RequestOptions().transform(new RoundedCorners(UiUtils.dpToPx(imageView.getContext(), 8.0F)))).into(imageView);
    }

    public static final void applyGradientText(TextView textView, int startColor, int middleColor, int endColor) {
        float textSize = textView.getPaint().getTextSize();
        // The width is measured once from the current text, so this must run after the text is
        // set; if the text changes later, the gradient keeps the old span.
        float width = textView.getPaint().measureText(textView.getText().toString());
        Integer[] colors = new Integer[]{startColor, middleColor, endColor};
        // The middle color is reached at 90% of the gradient line and the end color only in the
        // last 10%; CLAMP repeats the edge colors beyond the line.
        float[] positions = new float[]{0.0F, 0.9F, 1.0F};
        // The boxed Integer array is turned into the primitive int array that LinearGradient
        // takes.
        int[] colorArray = ArraysKt.toIntArray(colors);
        // The line runs from (0,0) to (width, textSize), so it slants. For text 200px wide at a
        // 40px size it ends at (200,40), and the middle color sits near (180,36).
        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, width, textSize, colorArray, positions, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        // Only the paint's shader changed, so invalidate is needed to redraw the text with it.
        textView.invalidate();
    }

    /**
     * The callback registered before on this pager is removed, so a new view model does not leave
     * the old callback running; null only removes.
     */
    public static final void addPageChangeListener(ViewPager2 pager, ViewPager2.OnPageChangeCallback listener) {
        // trackListener keeps the new listener in the view tag under page_change_callback and
        // returns the one stored there before; this is how the old callback is found for removal.
        ViewPager2.OnPageChangeCallback old = ListenerUtil.trackListener(pager, listener, R.id.page_change_callback);
        if (old != null) pager.unregisterOnPageChangeCallback(old);
        if (listener != null) pager.registerOnPageChangeCallback(listener);
    }
}
