/*
 * Lays out a slide row and an optional extra view in a vertical column, and decides from each
 * touch whether the row should stay fixed. addFixedView and setSlideView swap children through
 * replaceView. replaceView removes the old child, detaches the new one from any other parent and
 * appends it. checkFixedView compares the raw touch point with the extra view's on-screen
 * rectangle and flips the row's fixed flag. mainView is only stored and is never added as a child.
 */
package app.listview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical container holding a SlideView and an optional fixed view.
 */
public  class SlideContainer
        extends LinearLayout {
    public View mainView;
    public View fixedView;
    public SlideView slideView;
    /**
     * Reused by every checkFixedView call, so each call overwrites the rectangle of the previous
     * one.
     */
    public Rect hitRect = new Rect();

    public SlideContainer(Context context) {
        this(context, null);
    }

    public SlideContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SlideContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setVerticalLayout();
    }

    public void addFixedView(View paramView){
        Log.d("SlideViewEx", "addFixedView:view="+paramView);
        // replaceView runs before the field is reassigned, because it needs the old fixedView
        // reference to remove that view.
        replaceView(paramView, fixedView, false);
        fixedView = paramView;
    }

    public View getMainView(){
        return mainView;
    }

    public SlideView getSlideView(){
        return slideView;
    }

    public void setMainView(View paramView){
        mainView = paramView;
    }

    public void setSlideView(View paramView){
        replaceView(paramView, slideView, false);
        // The argument must be a SlideView or null, or this cast throws.
        slideView = (SlideView)paramView;
    }

    public final void setVerticalLayout(){
        setOrientation(VERTICAL);
    }

    /**
     * Returns 0 when nothing changed, 1 when a press starts inside the fixed view, and 2 when the
     * fixed flag is cleared. For example, DOWN inside the view returns 1, a later MOVE outside
     * returns 2, and a MOVE that stays inside returns 0.
     */
    public int checkFixedView(MotionEvent paramMotionEvent){
        int type = 0;
        boolean isContain = false;
        // Without both views there is nothing to test, so every event returns 0.
        if ((slideView != null) && (fixedView != null)){
            fixedView.getGlobalVisibleRect(hitRect);
            // Raw coordinates are used because the rectangle is global and not local to this
            // container.
            isContain = hitRect.contains((int)paramMotionEvent.getRawX(),  (int)paramMotionEvent.getRawY());
            // Any action other than the four handled below returns 0 and leaves the flag alone.
            switch (paramMotionEvent.getAction()){
                default:
                    return type;
                case MotionEvent.ACTION_DOWN:
                    if (isContain){
                        Log.d("SlideViewEx", "checkForFixedView:view is set to fixed view");
                        slideView.setViewFixed(true);
                        return 1;
                    }else{
                        return type;
                    }
                case MotionEvent.ACTION_MOVE:
                    // A MOVE only releases the row once the finger leaves the fixed view. Moving
                    // inside it keeps the row fixed.
                    if (!isContain){
                        Log.d("SlideViewEx", "checkForFixedView:view is set to slide view");
                        slideView.setViewFixed(false);
                        return 2;
                    }else{
                        return type;
                    }
                // UP and CANCEL always release the row, so a gesture never leaves it stuck in the
                // fixed state.
                case MotionEvent.ACTION_UP:
                    Log.d("SlideViewEx", "checkForFixedView:view is set to slide view");
                    slideView.setViewFixed(false);
                    return 2;
                case MotionEvent.ACTION_CANCEL:{
                    Log.d("SlideViewEx", "checkForFixedView:view is set to slide view");
                    slideView.setViewFixed(false);
                    return 2;
                }
            }
        }else{
            return type;
        }
    }

    /**
     * paramView1 is the incoming view and paramView2 is the outgoing one. Passing the same view
     * for both does nothing. A null incoming view only removes the outgoing one.
     */
    public final void replaceView(View paramView1, View paramView2, boolean isAddTop){
        if (paramView2 == paramView1){
            return;
        }
        if (paramView2 != null){
            removeView(paramView2);
        }
        if (paramView1 == null){
            return;
        }

        ViewGroup.LayoutParams layoutParams = null;
        if (paramView1 != null){
            layoutParams = paramView1.getLayoutParams();
        }
        // A view with no layout params is added with width and height both set to MATCH_PARENT
        // (-1).
        if (layoutParams == null){
            layoutParams = new LinearLayout.LayoutParams(-1, -1);
        }
        // addView throws if the child still has a parent, so the view is first detached from
        // wherever it is.
        if (paramView1.getParent() != null){
            ((ViewGroup)paramView1.getParent()).removeView(paramView1);
        }
        // isAddTop puts the view first in the column. Otherwise it goes after the existing
        // children.
        if (isAddTop){
            this.addView(paramView1, 0, layoutParams);
        }else{
            addView(paramView1, layoutParams);
        }
    }
}
