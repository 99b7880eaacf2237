/*
 * Collects small UI helpers: dp-to-pixel conversion, launching another app, span builders that
 * enlarge or restyle part of a string, and setters for a view's stroke or a text view's font.
 */
package app.hardware;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syteza.legion.App;

public class UiUtils {


    //dp转化成px
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * dip转为PX
     */
    public static int dipToPx(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }


    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first occurrence of key is styled; if key is absent, content is returned unstyled.
     */
    public static SpannableStringBuilder highlightText(int textSize, String key, String content, int baselineShift) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (content.contains(key)) {
            int start = content.indexOf(key);
            int end = start + key.length();
            builder.setSpan(new FontColorSpan(textSize, baselineShift), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;

    }

    /**
     * The background must inflate to a GradientDrawable or the cast fails. mutate() gives this
     * view its own drawable state, so the 1 dp stroke does not spread to other views using the
     * same resource. color is a color resource id, not a color value.
     */
    public static void setStrokeColor(View view,int color,int bg){
        view.setBackgroundResource(bg);
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        drawable.setStroke(UiUtils.dipToPx(view.getContext(), 1), view.getContext().getColor(color));
        view.setBackground(drawable);
    }

    /**
     * Enlarges the first occurrence of key in content and sets it in the bold font.
     */
    public static SpannableStringBuilder buildSizeSpan(int cumSize, String key, String content, int fontRes) {
        // Precondition: key must occur in content. If it does not, indexOf returns -1 and setSpan
        // is given a negative start. cumSize is read as dp, because the dip flag of
        // AbsoluteSizeSpan is true.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int start = content.indexOf(key);
        int end = start + key.length();
        builder.setSpan(new AbsoluteSizeSpan(cumSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface dKyT = ResourcesCompat.getFont(App.instance, fontRes);
        Typeface typeface = Typeface.create(dKyT, Typeface.BOLD);
        builder.setSpan(new TypefaceSpan(typeface), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * The font is loaded through the view's own context, while buildSizeSpan loads its font
     * through App.instance.
     */
    public static void setFont(TextView mTxtTitle, int fontRes) {
        Typeface tf = ResourcesCompat.getFont(mTxtTitle.getContext(), fontRes);
        mTxtTitle.setTypeface(tf);
    }
}
