/*
 * Wraps the platform Switch so that XML attributes can place and pad the thumb and so that
 * checking the switch vibrates. Each constructor runs readAttributes after the platform
 * constructor. readAttributes copies four attributes into fields, writes them into private fields
 * of android.widget.Switch by reflection, swaps the thumb drawable on game phones and creates the
 * VibratorHelper. setChecked uses that helper only when the state really changes, the view is
 * attached, and it is either pressed or forceVibration is set.
 */
package zui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import app.system.SystemUtils;
import app.system.VibratorHelper;

import java.lang.reflect.Field;

import zui.platform.R;

/**
 * ZUI Switch widget.
 */
public class Switch extends android.widget.Switch {

    public boolean leftAligned;
    public boolean rightAligned;
    public int thumbPaddingLeft;
    public int thumbPaddingRight;
    public boolean forceVibration;
    public VibratorHelper vibrator;

    public Switch(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument form keeps defStyleAttr at 0 but passes the Zui switch style as
        // defStyleRes, unlike the one-argument form, which passes 0 for both.
        readAttributes(context, attrs, 0, R.style.Widget_Zui_CompoundButton_Switch);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttributes) {
        super(context, attrs, defStyleAttributes);
        readAttributes(context, attrs, defStyleAttributes, R.style.Widget_Zui_CompoundButton_Switch);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttributes, int defStyleRes) {
        super(context, attrs, defStyleAttributes, defStyleRes);
        readAttributes(context, attrs, defStyleAttributes, defStyleRes);
    }

    @Override
    public void setChecked(boolean checked) {
        // The state is captured before super.setChecked so a real change can be told apart from
        // setting the same value again.
        boolean oldStatus = isChecked();
        super.setChecked(checked);
        // The vibrator stays null until readAttributes finishes, so any setChecked call made
        // before that only updates the state.
        if (vibrator != null && isAttachedToWindow()) {
            if (oldStatus != checked && (isPressed() || forceVibration)) {
                vibrator.vibratePattern(2, 40, 40, 15, 15, 100, 100, -1, true);
            } else {
                // Reached when attached with a vibrator but the state did not change, or the
                // change came from code while not pressed and forceVibration is false.
                Log.d("switch", "not vibrated! isPressed()=" + isPressed());
            }
        }
    }

    /**
     * Setting the vibration
     * @param force
     *        true: vibration will also be executed by setChecked(bool);
     *        false: vibration will be executed only while the switch is pressed.
     */
    public void setForceVibration(boolean force) {
        forceVibration = force;
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyleAttr, defStyleRes);
        leftAligned = a.getBoolean(R.styleable.Switch_LeftAligned, false);
        rightAligned = a.getBoolean(R.styleable.Switch_rightAligned, false);
        thumbPaddingLeft = a.getDimensionPixelSize(R.styleable.Switch_ThumbPaddingLeft, 0);
        thumbPaddingRight = a.getDimensionPixelSize(R.styleable.Switch_ThumbPaddingRight, 0);
        a.recycle();
        // Must run after the four fields above are set, since it reads them to decide which
        // private fields to write.
        applyThumbAlignment();

        if (SystemUtils.isGamePhone()) {
            if (SystemUtils.isVersionBelow("12")) {
                setThumbDrawable(context.getDrawable(R.drawable.switch_thumb_zui_anim_legion));
            } else {
                setThumbDrawable(context.getDrawable(R.drawable.switch_thumb_zui_anim_legion_12));
            }
        }
        // Created last, so setChecked calls made earlier in construction skip the vibration block
        // entirely.
        vibrator = new VibratorHelper(context);
    }

    public final void applyThumbAlignment() {
        try {
            Field field;
            // The fields are declared on android.widget.Switch, also for subclasses of this Switch.
            Class clazz = android.widget.Switch.class;
            // Each private field is written only when its flag is true or its padding is non-zero,
            // so default attribute values leave the platform's own values in place.
            if (leftAligned) {
                field = clazz.getDeclaredField("mThumbAlignTrackLeft");
                if (field != null) {
                    field.setAccessible(true);
                    // The value is autoboxed and unboxed by Field.set, which works for a boolean
                    // or an int target field.
                    field.set(this, true);
                }
            }
            if (rightAligned) {
                field = clazz.getDeclaredField("mThumbAlignTrackRight");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(this, true);
                }
            }
            if (thumbPaddingLeft != 0) {
                field = clazz.getDeclaredField("mThumbPaddingLeft");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(this, thumbPaddingLeft);
                }
            }
            if (thumbPaddingRight != 0) {
                field = clazz.getDeclaredField("mThumbPaddingRight");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(this, thumbPaddingRight);
                }
            }
        } catch (IllegalAccessException e) {
            Log.e("switch", "getInternalVariant:get exception:" + e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.e("switch", "getInternalVariant:get exception:" + e.getMessage());
        }
    }
}
