package zui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.system.SystemUtils;

import zui.platform.R;

/**
 * An item of a bottom bar, showing an image and a text.
 */
public class BottomBarItem extends LinearLayout implements View.OnTouchListener {
    /**
     * Context created with the clamped font scale in the constructor. applyTextSize and
     * resolveTextColor read their resources from it, not from the view's own context.
     */
    public Context context;
    public ImageView image;
    public Drawable imageDrawable;
    public android.widget.TextView textView;
    public ColorStateList textColor;
    public boolean interactive;
    public boolean focused;
    public int textDisabledColor;
    public LinearLayout container;
    public String text;
    public float fontMaxScale;
    public boolean horizontal;
    public OnSelectedListener onSelectedListener;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Theme_Zui);
    }

    /**
     * Attributes are read before inflateViews because it relies on them. horizontal picks the
     * layout, textColor gets a fallback only when null, and focused feeds the first refreshState.
     */
    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        new Rect();
        interactive = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem, defStyleAttr, defStyleRes);
        imageDrawable = a.getDrawable(R.styleable.BottomBarItem_android_src);
        text = a.getString(R.styleable.BottomBarItem_android_text);
        textColor = a.getColorStateList(R.styleable.BottomBarItem_android_textColor);
        int textSize = a.getDimensionPixelSize(R.styleable.BottomBarItem_android_textSize, 0);
        focused = a.getBoolean(R.styleable.BottomBarItem_android_state_focused, false);
        // With no attribute, text stops growing beyond 1.5 times its base size.
        fontMaxScale = a.getFloat(R.styleable.BottomBarItem_fontMaxScale, 1.5F);
        a.recycle();

        // defStyleRes is 0 here, so isHorizontal comes from the theme or defStyleAttr only.
        a = context.obtainStyledAttributes(attrs, R.styleable.Theme_Zui, defStyleAttr, 0);
        horizontal = a.getBoolean(R.styleable.Theme_Zui_isHorizontal, false);
        a.recycle();

        // Update the max font scale.
        Configuration overrideConfiguration = new Configuration(getResources().getConfiguration());
        // Example: system fontScale 2.0 with fontMaxScale 1.5 gives 1.5. A scale of 1.3 is left
        // unchanged.
        if (overrideConfiguration.fontScale > fontMaxScale) {
            overrideConfiguration.fontScale = fontMaxScale;
        }
        // Views inflated from this context resolve sp sizes against the clamped scale. The
        // parameter is reassigned, so every later use in this constructor sees the clamped
        // context.
        context = context.createConfigurationContext(overrideConfiguration);

        // Must be set before applyTextSize, which reads this field.
        this.context = context;

        inflateViews(this.context);

        // The default size depends on imageDrawable, which was already read from the attributes
        // even though the image is not shown yet.
        applyTextSize(textSize);

        if (text != null) {
            setText(text);
        }

        if (imageDrawable != null) {
            image.setImageDrawable(imageDrawable);
        }

        // Runs last and overrides setText. An empty attribute text hides the text view even though
        // setText made it visible.
        updateVisibility();
    }

    /**
     * Ignored while disabled or non-interactive. Otherwise the listener is told on every call,
     * even when the value did not change.
     */
    private void setFocuseState(boolean isFocused) {
        if (!isEnabled() || !interactive) {
            return;
        }
        focused = isFocused;
        if (null != onSelectedListener) {
            onSelectedListener.onFocusChanged(this, focused);
        }
    }

    /**
     * Attaches the layout to this view. Both layouts must define the image, text and container
     * ids, or the findViewById results below are null.
     */
    public final void inflateViews(Context context) {
        if (horizontal || SystemUtils.isPadDevice()) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.bottom_bar_item_horizontal, this, true);
        } else {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.bottom_bar_item, this, true);
        }
        image = findViewById(R.id.bottombar_item_image);
        textView = findViewById(R.id.bottombar_item_text);
        if (textColor == null) {
            // ensure a non-null text color.
            textColor = textView.getTextColors();
        }
        textDisabledColor = getResources().getColor(R.color.bottom_tabbar_item_text_disabled);

        container = findViewById(R.id.bottombar_item_container);
        container.setOnTouchListener(this);
        refreshState(focused);
    }

    /**
     * Sets Text Size.
     *
     * @param size The size of the font.
     */
    public void setTextSize(int size) {
        this.applyTextSize(size);
    }

    /**
     * Sets the image drawable. A null drawable hides the image.
     *
     * @param drawable will be to set as image resource.
     */
    public void setImageResource(Drawable drawable) {
        // A null drawable only hides the image. The previous imageDrawable is kept and still
        // returned by getImageResource.
        if (drawable != null) {
            imageDrawable = drawable;
            image.setVisibility(VISIBLE);
            image.setImageDrawable(imageDrawable);
        } else {
            image.setVisibility(GONE);
        }
    }

    /**
     * Resource id 0 hides the text. The text field is not changed, so refreshState and
     * updateVisibility still go by the last string text.
     */
    public void setText(int redId) {
        if (redId != 0) {
            textView.setText(redId);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * Sets text content. If the text is null, the text view is hidden.
     *
     * @param text The text to be displayed.
     */
    public void setText(String text) {
        // Also updates the text field. refreshState recolors the text only when that field is
        // non-null.
        this.text = text;
        if (text != null) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * Get image resource.
     *
     * @return Drawable image drawable
     */
    public Drawable getImageResource() {
        return imageDrawable;
    }

    /**
     * Get text content.
     *
     * @return CharSequence text
     */
    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * Sets text color for this item.
     *
     * @param color The color of the text.
     */
    public void setTextColor(ColorStateList color) {
        textColor = color;
        // Applies at once, using the current focus and enabled state.
        textView.setTextColor(resolveTextColor(focused, textView.isEnabled()));
    }

    /**
     * Sets the text color used when the item is disabled.
     *
     * @param color The color when the item is disabled.
     */
    public void setTextDisabledColor(int color) {
        // Not applied until the next color resolution, such as setEnabled.
        textDisabledColor = color;
    }

    /**
     * Get text color.
     *
     * @return ColorStateList mTextColor
     */
    public ColorStateList getTextColor() {
        return textColor;
    }

    /**
     * Set selected value on the image. Does nothing if there is no image view.
     *
     * @param selected true if the view should be selected or false otherwise.
     */
    @Override
    public void setSelected(boolean selected) {
        // Selection is kept on the image view only; this layout's own selected state is never
        // changed. The null check covers calls made before inflateViews has found the image.
        if (image != null) {
            image.setSelected(selected);
            invalidate();
        }
    }

    /**
     * Is the item selected.
     *
     * @return true if the view should be selected or false otherwise.
     */
    public boolean isSelected() {
        return image != null && image.isSelected();
    }

    /**
     * Disable all components of the item.
     *
     * @param enabled Set the enabled state of the view.true if this view is enabled, false otherwise.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (image != null) {
            image.setEnabled(enabled);
            if (imageDrawable != null) {
                // Copies the image's state into the drawable so a selector picks its enabled or
                // disabled variant. The image then shows that single frame.
                imageDrawable.setState(image.getDrawableState());
                image.setImageDrawable(imageDrawable.getCurrent());
            }
        }
        if (textView != null) {
            textView.setTextColor(resolveTextColor(focused, enabled));
            textView.setEnabled(enabled);
        }
        invalidate();
    }

    /**
     * Does the item have focus.
     *
     * @return boolean true if focused, otherwise false.
     */
    public boolean isFocused() {
        return focused;
    }

    /**
     * Sets focus to the item.
     *
     * @param lightup true if focused, otherwise false.
     */
    public void setFocused(boolean lightup) {
        // Both steps return early when disabled or non-interactive, so focus then neither changes
        // nor notifies.
        this.refreshState(lightup);
        setFocuseState(lightup);
    }

    /**
     * Sets the listener for the bar item.
     *
     * @param listener listener to set on the item.
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Set the visibility of the text and image.
     */
    public final void updateVisibility() {
        // An empty string is treated like null and hides the text.
        if (text == null || text.length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        if (imageDrawable == null) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the color for the text and the state of the item
     *
     * @param focused whether the item is focused.
     * @param enabled whether the item is enabled.
     * @return Color value.
     */
    public final int resolveTextColor(boolean focused, boolean enabled) {
        int color;
        // Disabled takes priority over focus.
        if (!enabled) {
            return textDisabledColor;
        } else if (null != textColor) {
            if (focused) {
                // Only state_focused is matched. If the list has no such entry, the result is 0
                // (fully transparent).
                color = textColor.getColorForState(new int[]{android.R.attr.state_focused}, 0);
            } else {
                color = textColor.getDefaultColor();
            }
            return color;
        } else {
            Log.e("BottomBarItem", "mTextColor is null!");
            // Fallback when no color list is set: white, plus an error log.
            return context.getResources().getColor(android.R.color.white);
        }
    }

    /**
     * Set the status of the item. If the item has an image-selector, reset the image state.
     * If the item has a text, set the text color for the state.
     *
     * @param lightup the state of the view.
     */
    public final void refreshState(boolean lightup) {
        if (!isEnabled() || !interactive) {
            return;
        }

        if (SystemUtils.isVersionBelow("12") && imageDrawable != null) {
            LinearLayout itemContainer = container;
        }
        if (imageDrawable != null) {
            // Lit maps to state_pressed and unlit to state_enabled only. The image gets the
            // current frame rather than the selector, so it changes again only when this method or
            // setEnabled runs.
            if (lightup) {
                imageDrawable.setState(new int[]{android.R.attr.state_pressed});
            } else {
                imageDrawable.setState(new int[]{android.R.attr.state_enabled});
            }
            image.setImageDrawable(imageDrawable.getCurrent());
        }
        if (text != null) {
            textView.setTextColor(resolveTextColor(lightup, true));
        }
        invalidate();
    }

    //Text size
    public final void applyTextSize(int size) {
        // Size 0 means use the default. The value is in pixels, and the default is chosen by
        // whether imageDrawable is set at the time of the call.
        if (size == 0) {
            // Default font size: the large size when there is no icon, the normal size otherwise.
            int textSize = imageDrawable == null ?
                    context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_item_text_size_large)
                    : context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_item_text_size);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public interface OnSelectedListener {
        /**
         * Called when the focused state of a bar item has changed.
         *
         * @param bottomBarItem The Button whose state has changed.
         * @param isFocused     The new focus state of bottomBarItem.
         */
        void onFocusChanged(BottomBarItem bottomBarItem, boolean isFocused);
    }
}
