/*
 * A Switch whose touch handling can be taken over. While isClick is true and a listener is set, a
 * tap calls that listener instead of toggling the switch. Otherwise the stock Switch touch
 * handling runs.
 */
package com.syteza.legion.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

public class HomeSwitch extends Switch {
    public boolean isClick;
    public View.OnClickListener onClickListener;

    public HomeSwitch(Context context) {
        super(context);
    }

    public HomeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is only stored and not passed to super, so the stock click path never calls
        // it. It fires only from onTouchEvent while isClick is true.
        onClickListener = l;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, so it does not consume the touch.
        if (!isEnabled()){
            return false;
        }
        int action = event.getActionMasked();
        // In click mode every event in the gesture is consumed and super is skipped, so the
        // checked state is not changed by touch.
        if (isClick && onClickListener != null){
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // It fires on any ACTION_UP, wherever the finger is lifted.
                    onClickListener.onClick(this);
                    break;
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

}
