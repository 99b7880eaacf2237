package app.ui.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: drawn in color without underline, a tap goes to the listener.
 */
public class ColorClickableSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final int color;

    public ColorClickableSpan(View.OnClickListener listener, String color) {
        this.listener = listener;
        this.color = Color.parseColor(color);
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
