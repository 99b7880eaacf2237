/*
 * Each constructor calls applyAttributes after the platform constructor, and that method reads the
 * size attribute, defaulting to "normal". Only when SystemUtils.isGamePhone() is true does it swap
 * in another indeterminate drawable and apply size limits from that size's dimension resources.
 * setSizeLimits calls the platform ProgressBar setters setMinWidth, setMaxWidth, setMinHeight and
 * setMaxHeight by reflection through invokeIntSetter. Any reflection failure is printed and
 * skipped, so the bar keeps whatever size the platform style gave it.
 */
package zui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.system.SystemUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import zui.platform.R;

public class ProgressBar extends android.widget.ProgressBar {
    public ProgressBar(Context context) {
        super(context);
        applyAttributes(context, null, 0, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // Only the three-argument form supplies the Zui progress bar style as the fallback for the
        // size attribute; the one- and two-argument forms pass 0, so only XML and theme values are
        // read.
        applyAttributes(context, attrs, defStyleAttrs, R.style.Widget_Zui_ProgressBar);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        super(context, attrs, defStyleAttrs, defStyleRes);
        applyAttributes(context, attrs, defStyleAttrs, defStyleRes);
    }

    public final void applyAttributes(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar, defStyleAttrs, defStyleRes);
        String size = a.getString(R.styleable.ProgressBar_size);
        // With no size attribute the "normal" branch below applies; any other unknown string
        // matches no branch and leaves the size limits untouched, though the drawable is still
        // replaced.
        if (size == null) {
            size = "normal";
        }
        // The size String was already copied out, so recycling here does not affect the
        // comparisons below.
        a.recycle();

        if (SystemUtils.isGamePhone()) {
            setIndeterminateDrawable(context.getDrawable(R.drawable.progressbar_loading_zui_legion));
            if ("small".equals(size)) {
                // The same dimension is passed as both minimum and maximum, so each axis is pinned
                // to one value; for example, a min width of 24 px gives minWidth = maxWidth = 24.
                setSizeLimits(getResources().getDimensionPixelSize(R.dimen.progress_bar_min_width_small_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_width_small_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_height_small_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_height_small_legion));
            } else if ("large".equals(size)) {
                setSizeLimits(getResources().getDimensionPixelSize(R.dimen.progress_bar_min_width_large_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_width_large_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_height_large_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_height_large_legion));
            } else if ("normal".equals(size)) {
                setSizeLimits(getResources().getDimensionPixelSize(R.dimen.progress_bar_min_width_mid_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_width_mid_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_height_mid_legion),
                        getResources().getDimensionPixelSize(R.dimen.progress_bar_min_height_mid_legion));
            }
        }
    }

    /**
     * Set the minimum and maximum width and height of the progress bar.
     *
     * @param minWidth    The minimum width.
     * @param maxWidth    The maximum width.
     * @param minHeight   The minimum height.
     * @param maxHeight   The maximum height.
     */
    public final void setSizeLimits(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        try {
            // The setters are looked up on the platform class by name, and the four calls run in
            // order: width limits first, then height limits.
            Class class_ProgressBar = Class.forName("android.widget.ProgressBar");
            invokeIntSetter(class_ProgressBar, "setMinWidth", minWidth);
            invokeIntSetter(class_ProgressBar, "setMaxWidth", maxWidth);
            invokeIntSetter(class_ProgressBar, "setMinHeight", minHeight);
            invokeIntSetter(class_ProgressBar, "setMaxHeight", maxHeight);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * getMethod only finds a public method with exactly one int parameter. The value goes to
     * whichever setter is named, despite the parameter name. Exceptions thrown inside the setter
     * arrive wrapped in InvocationTargetException and are only printed.
     */
    public final void invokeIntSetter(Class clazz, String methodName, int width) {
        try {
            Method method = clazz.getMethod(methodName, new Class[] {int.class});
            method.setAccessible(true);
            method.invoke(this, width);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
