/*
 * A list row whose content can be dragged sideways to reveal a title area, with an animated check
 * box, a divider and press or focus backgrounds. initViews inflates the layout named by
 * SlideParams, finds the child views, then applies the config and resource dimensions. Touch
 * events arrive through handleTouch. Drags scroll contentLayout, and a drag past the open position
 * translates contentView through slideOffset. On release the row settles through the Scroller
 * driven by computeScroll, or jumps and bounces. updateSlidingStatus reports each status change to
 * the listener. The check-box margin and the over-drag are animated through the two static
 * IntProperty objects.
 */
package app.listview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.system.ResourcesReflector;
import app.system.SystemUtils;
import zui.platform.R;

public class SlideView
  extends LinearLayout
  implements CompoundButton.OnCheckedChangeListener
{
    /**
     * These bounce values and both check margins are defaults only, because loadDimensions
     * replaces them from resources during construction.
     */
    public float bounceDistance = 30.0F;
    public int bounceRushTime = 240;
    public int bounceBackTime = 260;
    public float bounceFactor = 4;
    /**
     * The check-box margin while hidden. The default is negative, which pulls the box outside the
     * row. checkMarginOn is the margin while shown.
     */
    public int checkMargin = -90;
    public int checkMarginOn = 48;
    /**
     * Static, so it is shared by every row and rewritten by each constructor. It is -1 when the
     * styled attribute is absent.
     */
    public static int defaultPaddingStart;
    public CheckBox checkBox;
    public int spaceWidth;
    public boolean checkVisible;
    public Context context;
    public LinearLayout contentLayout;
    /**
     * The previous touch point. handleTouch compares each MOVE with it and updates it after every
     * event it handles.
     */
    public int lastX;
    public int lastY;
    public final Rect hitRect = new Rect();
    public View contentView;
    public Scroller scroller;
    /**
     * 0 means closed, 1 means past an open or close threshold, and 2 means at or beyond
     * leftMenuWidth. Only updateSlidingStatus changes it.
     */
    public int slidingStatus = 0;
    public View topSpace;
    public View bottomSpace;
    public TextView titleView;
    public RelativeLayout titleContainer;
    public int leftMenuWidth;
    /**
     * openThresholdLeft is the scroll distance on the negative side and openThresholdRight the
     * distance on the positive side past which the row counts as sliding.
     */
    public int openThresholdLeft;
    public int openThresholdRight;
    public OnSlideStatusListener slideListener;
    public int cachedHeight;
    public View.OnClickListener slideOutClickListener;
    public Drawable backgroundDrawable;
    public Drawable dividerDrawable;
    /**
     * -1 means unset in all three colors, so opaque white (0xFFFFFFFF), which is also -1, cannot
     * be configured.
     */
    public int normalBackgroundColor = -1;
    public int pressedBackgroundColor = -1;
    public int focusedBackgroundColor = -1;
    public int viewPosition = -1;
    /**
     * While set, handleTouch ignores every event and setPressed leaves the background unchanged.
     */
    public boolean viewFixed;
    public boolean slideDisabled;
    public ImageView divider;
    public boolean checkable;
    public boolean menuShowing;
    public OnViewCheckedChangeListener onViewCheckedChangedListener;
    public OnViewPressedListener pressedListener;

    public SlideView(Context paramContext, AttributeSet paramAttributeSet, SlideParams paramSlideParams)
    {
        super(paramContext, paramAttributeSet);
        Handler localHandler = new Handler(Looper.getMainLooper());
        // Reads one styled attribute at index 0 into defaultPaddingStart, falling back to -1 when
        // it is missing.
        TypedArray localTypedArray =  paramContext.obtainStyledAttributes(paramAttributeSet, new int[] { 16843710 });
        defaultPaddingStart = localTypedArray.getDimensionPixelOffset(0, -1);
        localTypedArray.recycle();
        // Must come after defaultPaddingStart is read, because loadDimensions inside initViews
        // copies it into checkMarginOn.
        initViews(paramSlideParams);
    }

    /**
     * This and the static accessors below give the anonymous listener and IntProperty objects
     * access to per-row state. The setters return the value they stored.
     */
    public static int setAnimatedMargin(SlideView paramSlideView, int paramInt)
    {
        paramSlideView.animatedMargin = paramInt;
        return paramInt;
    }

    public static int getCheckMargin(SlideView paramSlideView){
        return paramSlideView.checkMargin;
    }

    public static CheckBox getCheckBox(SlideView paramSlideView)
    {
        return paramSlideView.checkBox;
    }

    public static int getAnimatedMargin(SlideView paramSlideView)
    {
        return paramSlideView.animatedMargin;
    }

    public static int getSlideOffset(SlideView paramSlideView)
    {
        return paramSlideView.slideOffset;
    }

    public static View getContentViewOf(SlideView paramSlideView)
    {
        return paramSlideView.contentView;
    }

    /**
     * Puts the check box into its shown or hidden position at once, with no animation.
     */
    private void setCheckMargin(boolean paramBoolean)
    {
        int i;
        if (paramBoolean)
        {
            i = checkMarginOn;
        }else{
            i = checkMargin;
        }
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)checkBox.getLayoutParams();
        // Layout direction 1 is right-to-left, so the margin goes on the right there and on the
        // left otherwise.
        if (this.getLayoutDirection() == 1)
        {
            localMarginLayoutParams.rightMargin = i;
        }else{
            localMarginLayoutParams.leftMargin = i;
        }
        checkBox.setLayoutParams(localMarginLayoutParams);
        if (paramBoolean)
        {
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the framework while drawing. Each frame moves contentLayout to the Scroller's
     * current x and refreshes the status. postInvalidate requests the next frame until the scroll
     * finishes.
     */
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            updateSlidingStatus(scroller.getCurrX());
            postInvalidate();
    }
    }

    /**
     * Returns the check box's trailing edge relative to its parent: the left edge in right-to-left
     * layouts, the right edge otherwise. Returns 0 when the box or any ancestor is not shown.
     */
    public int getCheckedRegion()
    {
        boolean isShow = checkBox.isShown();
        if(isShow){
            checkBox.getWidth();
            int layoutDirection = this.getLayoutDirection();
            if (layoutDirection == 1) {
                return checkBox.getLeft();
            }
            return checkBox.getRight();
        }else{
            return 0;
        }
    }

    public View getContentView()
    {
        return contentView;
    }

    /**
     * Returns the raw layout height, which can be a MATCH_PARENT or WRAP_CONTENT constant instead
     * of pixels.
     */
    public int getDividerHeight(){
        ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
        return layoutParams.height;
    }
    public Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener()
    {
        public void onAnimationCancel(Animator paramAnimator){}

        // Shared by every animateSlide call. The check box is hidden only when the animation ended
        // at the hidden margin, so a finished show animation keeps it visible.
        public void onAnimationEnd(Animator paramAnimator)
        {
            animating = false;
            if (getAnimatedMargin(SlideView.this) == checkMargin)
            {
                getCheckBox(SlideView.this).setVisibility(View.GONE);
            }
        }

        public void onAnimationRepeat(Animator paramAnimator){ }

        public void onAnimationStart(Animator paramAnimator){}
    };
    public int animatedMargin = 0;
    /**
     * True while a check-box animation runs, so that setCheckable does not overwrite the margin
     * mid-animation.
     */
    public boolean animating = false;
    public int getSlidingStatus()
    {
        return slidingStatus;
    }

    public int getViewPosition(){
        return viewPosition;
    }

    public static boolean setAnimating(SlideView paramSlideView, boolean paramBoolean)
    {
        paramSlideView.animating = paramBoolean;
        return paramBoolean;
    }


    /**
     * The new check state is stored in checkable. The listener receives the check box itself and
     * viewPosition, which is -1 until setViewPosition is called.
     */
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        checkable = paramBoolean;
        if (onViewCheckedChangedListener != null)
        {
            OnViewCheckedChangeListener localOnViewCheckedChangeListener = onViewCheckedChangedListener;
            View localView = (View)paramCompoundButton;
            int position = this.viewPosition;
            localOnViewCheckedChangeListener.onViewChecked(localView, position, paramBoolean);
        }
    }

    /**
     * Sends every scroll of this row, including Scroller frames, to contentLayout and not to this
     * view.
     */
    public void scrollTo(int paramInt1, int paramInt2)
    {
        if (paramInt1 >= 0) {
            contentLayout.scrollTo(paramInt1, paramInt2);
        } else {
            contentLayout.scrollTo(paramInt1, paramInt2);
        }
    }

    /**
     * Any previous content view is removed first. The new view is detached from its old parent and
     * placed at index 0 of contentLayout, with MATCH_PARENT params when it has none.
     */
    public void setContentView(View paramView)
    {
        if (contentView == paramView) {
            return;
        }
        if (contentView != null) {
            contentLayout.removeView(contentView);
        }
        contentView = paramView;
        if (paramView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = null;
        if (paramView != null) {
            layoutParams = paramView.getLayoutParams();
        }
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -1);
        }
        if (paramView.getParent() != null) {
            ((ViewGroup)paramView.getParent()).removeView(paramView);
        }
        contentLayout.addView(paramView, 0, layoutParams);
    }


    /**
     * Passing the same drawable again does nothing. A null drawable hides the divider but keeps
     * its last height.
     */
    public void setDivider(Drawable drawable)
    {
        if (drawable == dividerDrawable)
        {
            return;
        }
        dividerDrawable = drawable;
        if (drawable != null)
        {
            divider.setImageDrawable(dividerDrawable);
            // setDividerHeight ignores values of 0 or less, so a drawable without an intrinsic
            // height (reported as -1) keeps the previous height.
            setDividerHeight(dividerDrawable.getIntrinsicHeight());
            divider.setVisibility(View.VISIBLE);
        }else
        {
            divider.setVisibility(View.GONE);
        }
    }

    public void setDividerHeight(int paramInt)
    {
        if (paramInt > 0)
        {
            ViewGroup.LayoutParams localLayoutParams = divider.getLayoutParams();
            localLayoutParams.height = paramInt;
            divider.setLayoutParams(localLayoutParams);
        }
    }


    /**
     * A pressed state is applied only while the row is closed, but releasing always applies. The
     * divider then shows the drawable's current frame.
     */
    public void setDividerState(boolean paramBoolean)
    {
        if ((!paramBoolean) || (slidingStatus == 0))
        {
            if (dividerDrawable != null)
            {
                if (paramBoolean) {
                    dividerDrawable.setState(new int[] { 16842919 } );
                }
                else {
                    dividerDrawable.setState(new int[] { 16842910 });
                }
                divider.setImageDrawable(dividerDrawable.getCurrent());
            }
        }
    }


    /**
     * Solid colors take priority over the state drawable. The focused color is used whenever a
     * pressed color was configured.
     */
    public void setFocused(boolean paramBoolean)
    {
        if (paramBoolean)
        {
            if (pressedBackgroundColor != -1){
                setBackgroundColor(focusedBackgroundColor);
            }else if (backgroundDrawable != null) {
                backgroundDrawable.setState(new int[] { android.R.attr.state_window_focused, android.R.attr.state_focused,
                        android.R.attr.state_enabled, android.R.attr.state_accelerated });
                setBackground(backgroundDrawable.getCurrent());
            }
        }else{
            if (normalBackgroundColor != -1){
                setBackgroundColor(normalBackgroundColor);
            }else if (backgroundDrawable != null) {
                backgroundDrawable.setState(new int[] { android.R.attr.state_window_focused });
                setBackground(backgroundDrawable.getCurrent());
            }
        }
        invalidate();
    }


    public void setOnSlideListener(OnSlideStatusListener slideStatusListener)
    {
        slideListener = slideStatusListener;
    }

    public void setOnSlideOutItemClickListener(View.OnClickListener paramOnClickListener)
    {
        slideOutClickListener = paramOnClickListener;
    }

    public void setOnViewCheckedChangedListener(SlideView.OnViewCheckedChangeListener paramOnViewCheckedChangeListener)
    {
        onViewCheckedChangedListener = paramOnViewCheckedChangeListener;
    }

    public void setOnViewPressedistener(SlideView.OnViewPressedListener paramOnViewPressedListener)
    {
        pressedListener = paramOnViewPressedListener;
    }

    public void setParams(SlideParams slideParams)
    {
        applyConfig(slideParams);
    }

    public void setPressed(boolean paramBoolean)
    {
        // While the row's float menu is up, it stays pressed until the menu is gone.
        if (menuShowing && !paramBoolean) {
            return;
        }
        super.setPressed(paramBoolean);
        setDividerState(paramBoolean);
        // The background only changes when a state drawable exists and the row is neither fixed
        // nor slide-disabled.
        if ((backgroundDrawable != null) && (!viewFixed) && (!slideDisabled)){
            // The pressed look is shown only while the row is closed. A pressed row that is
            // sliding shows the normal look.
            if ((paramBoolean) && (slidingStatus == 0)){
                if (pressedBackgroundColor != -1){
                    setBackgroundColor(pressedBackgroundColor);
                }else{
                    backgroundDrawable.setState(getDrawableState());
                    setBackground(backgroundDrawable.getCurrent());
                }
            }else{
                if (normalBackgroundColor != -1){
                    setBackgroundColor(normalBackgroundColor);
                }else{
                    backgroundDrawable.setState(new int[0]);
                    setBackground(backgroundDrawable.getCurrent());
                }
            }
        }
        // The listener is told on every call that gets past the menu check, even when the
        // background was left unchanged.
        if (pressedListener != null){
            pressedListener.onViewPressed(this, paramBoolean);
        }
    }

    /**
     * Remembers the first non-zero measured height, then splits the given height evenly between
     * the top and bottom spacers. An odd value loses a pixel, so 25 gives 12 each.
     */
    public void setSpaceHeight(int paramInt) {
        if (cachedHeight == 0) {
            cachedHeight = getHeight();
        }
        int i = paramInt / 2;
        ViewGroup.LayoutParams localLayoutParams1 = topSpace.getLayoutParams();
        localLayoutParams1.height = i;
        topSpace.setLayoutParams(localLayoutParams1);
        ViewGroup.LayoutParams localLayoutParams2 = bottomSpace.getLayoutParams();
        localLayoutParams2.height = i;
        bottomSpace.setLayoutParams(localLayoutParams2);
    }

    public void setText(CharSequence text){
        titleView.setText(text);
    }

    public void setViewChecked(boolean paramBoolean)
    {
        if (checkVisible) {
            checkBox.setChecked(paramBoolean);
    }
    }

    public void setViewFixed(boolean paramBoolean) {
        viewFixed = paramBoolean;
    }

    public void setViewPosition(int paramInt){
        viewPosition = paramInt;
    }


    public int slideOffset = 0;
    /**
     * Lets ObjectAnimator drive the check-box margin. Each set stores animatedMargin and applies
     * it to the leading side, as setCheckMargin does.
     */
    public static Property<SlideView, Integer> checkPaddingProperty = new IntProperty<SlideView>("CheckPadding")
    {
        public Integer get(SlideView paramAnonymousSlideView)
        {
            return Integer.valueOf(getAnimatedMargin(paramAnonymousSlideView));
        }

        public void setValue(SlideView paramAnonymousSlideView, int paramAnonymousInt)
        {
            setAnimatedMargin(paramAnonymousSlideView, paramAnonymousInt);
            ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)getCheckBox(paramAnonymousSlideView).getLayoutParams();
            if (paramAnonymousSlideView.getLayoutDirection() == 1)
            {
                localMarginLayoutParams.rightMargin = paramAnonymousInt;
            }else{
                localMarginLayoutParams.leftMargin = paramAnonymousInt;
            }
            getCheckBox(paramAnonymousSlideView).setLayoutParams(localMarginLayoutParams);
        }
    };

    public static int setSlideOffset(SlideView paramSlideView, int paramInt)
    {
        paramSlideView.slideOffset = paramInt;
        return paramInt;
    }

    /**
     * Lets ObjectAnimator drive the over-drag. Each set stores slideOffset and moves contentView
     * by that many pixels.
     */
    public static Property<SlideView, Integer> leftSlidingProperty = new IntProperty<SlideView>("LeftSliding")
    {
        public Integer get(SlideView paramAnonymousSlideView)
        {
            return Integer.valueOf(getSlideOffset(paramAnonymousSlideView));
        }

        public void setValue(SlideView paramAnonymousSlideView, int paramAnonymousInt)
        {
            setSlideOffset(paramAnonymousSlideView, paramAnonymousInt);
            View localView = getContentViewOf(paramAnonymousSlideView);
            // contentView must be set before this property is animated.
            localView.setTranslationX(paramAnonymousInt);
        }
    };

    public boolean isChecked()
    {
        if (checkVisible){
            return checkBox.isChecked();
        }
        return false;
    }
    /**
     * Both directions start from a fixed end margin and not from the current one, so reversing
     * mid-animation jumps to that start. Showing takes 300 ms and hiding 150 ms.
     */
    public void animateSlide(boolean show) {
        ObjectAnimator animator;
        DecelerateInterpolator interpolator;
        long duration;
        animating = true;
        int targetMargin;
        if (show) {
            // The box is made visible before the animation starts so that it can be seen sliding
            // in. Hiding leaves it visible until hideAnimatorListener removes it.
            checkBox.setVisibility(View.VISIBLE);
            animatedMargin = checkMargin;
            targetMargin = checkMarginOn;
            interpolator = new DecelerateInterpolator();
            duration = (long) 300;
        } else {
            animatedMargin = checkMarginOn;
            targetMargin = checkMargin;
            interpolator = new DecelerateInterpolator();
            duration = (long) 150;
        }
        animator = ObjectAnimator.ofInt(this, checkPaddingProperty, new int[]{animatedMargin, targetMargin});
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(hideAnimatorListener);
        animator.start();
    }

    /**
     * Springs the over-drag back from the current slideOffset to 0 over 300 ms. With an offset of
     * 0 nothing visibly moves.
     */
    public void animateBack() {
        int start = slideOffset;
        ObjectAnimator animator = ObjectAnimator.ofInt(this, leftSlidingProperty, new int[]{start, 0});
        animator.setDuration((long) 300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
    /**
     * checkVisible changes at once, but the margin and visibility only change here when no
     * animation runs. A running animation keeps control of them.
     */
    public void setCheckable(boolean check)
    {
        if(check){
            checkVisible = true;
        }else{
            checkVisible = false;
        }
        if (!animating){
            setCheckMargin(check);
        }
    }

    /**
     * Returns true while the drag has moved past a threshold or on release, and false for other
     * moves, for DOWN and while the row is fixed.
     */
    public boolean handleTouch(MotionEvent event)
    {
        boolean ret = false;
        int x = (int)event.getX();
        int y = (int)event.getY();
        int curX = this.contentLayout.getScrollX();
        // Returning before the switch also skips the lastX/lastY update.
        if (viewFixed) {
            return false;
        }
        switch (event.getAction())
        {
            // Stops any running settle scroll so it no longer moves the content under the finger.
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // deltaX is negative when the finger moves left. Subtracting it below then raises
                // the scroll and opens the row.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // ignore moves whose x movement is less than twice the y movement
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
                    break;
                }

                // For example, with curX 100 and a finger move of -20, newX becomes 120.
                int newX = curX - deltaX;
                if (deltaX != 0) {
                    // Once the row is fully open, or an over-drag is already in progress, further
                    // movement goes into slideOffset and contentLayout does not scroll.
                    if (curX == leftMenuWidth && (slideOffset < 0 || (slideOffset == 0 && deltaX < 0))) {
                        if (slideOffset > -2 * leftMenuWidth || deltaX > 0) {
                            // The over-drag follows the finger at half speed and stops near -2 ×
                            // leftMenuWidth unless the finger moves right. For example, with
                            // leftMenuWidth 200, deltaX -30 takes the offset from 0 to -15.
                            // Integer division makes a 1-pixel move add nothing, and the offset is
                            // capped at 0.
                            slideOffset += (int)(deltaX/2);
                            if (slideOffset > 0) {
                                slideOffset = 0;
                            }

                            contentView.setTranslationX(slideOffset);
                            lastX = x;
                            lastY = y;
                            return ret;
                        }
                        lastX = x;
                        lastY = y;
                        return ret;
                    }
                    // The scroll is clamped between -spaceWidth on one side and leftMenuWidth on
                    // the other.
                    if (newX > leftMenuWidth) {
                        newX = leftMenuWidth;
                    } else if (newX < -spaceWidth) {
                        newX = -spaceWidth;
                    }
                    scrollTo(newX, 0);
                    updateSlidingStatus(newX);
                    if (newX > openThresholdRight || newX < -openThresholdLeft) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // The over-drag always springs back on release, independently of where the scroll
                // settles.
                animateBack();

                // The row snaps open only past 75% of leftMenuWidth. With a width of 200 the
                // cut-off is 150, so a release at 160 opens to 200 and one at 140 closes to 0.
                double leftRatio = 0.75D;
                int offset = leftMenuWidth;
                double half = offset * leftRatio;
                int newDestX;
                if (curX - half > 0.0) {
                    newDestX = leftMenuWidth;
                } else {
                    newDestX = 0;
                }
                // A scroll on the negative side always settles to 0 by jumping there. playBounce
                // then starts contentLayout's translation at the old distance so the content does
                // not visibly jump, and lets it overshoot and return.
                if (contentLayout.getScrollX() < 0) {
                    int beforeLen = contentLayout.getScrollX();
                    jumpScrollTo(newDestX, 0);
                    playBounce(-beforeLen);
                } else {
                    smoothScrollTo(newDestX, 0);
                }
                // The status is reported for the target position straight away, before the scroll
                // finishes. computeScroll keeps it updated per frame.
                updateSlidingStatus(newDestX);
                // newDestX is either leftMenuWidth or 0, so this returns false only when
                // leftMenuWidth is negative.
                if (newDestX > leftMenuWidth)
                    ret = false;
                else {
                    ret = true;
                }
                break;
            }
        }
        lastX = x;
        lastY = y;
        return ret;
    }

    public void resetScroll(boolean smooth)
    {
        if (contentLayout.getScrollX() != 0) {
            if (smooth) {
                smoothScrollTo(0, 0);
            } else {
                jumpScrollTo(0, 0);
            }
        }
    }

    public boolean isSliding()
    {
        return slidingStatus != 0;
    }

    /**
     * Drops the over-drag and reports the row as closed, for a row whose scroll was just reset.
     */
    public void clearSlideState()
    {
        slideOffset = 0;
        if (contentView != null) {
            contentView.setTranslationX(0);
        }
        // The listener is told only if the status was not already 0.
        updateSlidingStatus(0);
    }

    public void setMenuShowing(boolean showing)
    {
        menuShowing = showing;
    }

    public boolean isViewFixed()
    {
        return viewFixed;
    }

    /**
     * destY is ignored, and the vertical scroll is always 0.
     */
    public final void smoothScrollTo(int destX, int destY)
    {
        int curX = contentLayout.getScrollX();
        int deltaX = destX - curX;
        // The duration is 2 ms per pixel, so 150 pixels take 300 ms. Moving 0 pixels gives a
        // zero-length scroll.
        int delay = Math.abs(deltaX) * 2;
        scroller.startScroll(curX, 0, deltaX, 0, delay);
        invalidate();
    }

    /**
     * A zero-duration scroll makes the next computeScroll land on destX in a single frame.
     * invalidate triggers that frame.
     */
    public final void jumpScrollTo(int destX, int destY)
    {
        int curX = contentLayout.getScrollX();
        scroller.startScroll(curX, 0, destX - curX, 0, 0);
        invalidate();
    }

    /**
     * A null argument changes nothing. backgroundDrawable is replaced even with null, but the
     * colors only change when they are not -1.
     */
    public final void applyConfig(SlideParams paramSlideParams) {
        if (paramSlideParams != null) {
            leftMenuWidth = paramSlideParams.getMenuWidth();
            spaceWidth = paramSlideParams.getSpaceWidth();
            CharSequence charSequence = paramSlideParams.getTitle();
            if (charSequence != null) {
                titleView.setText(charSequence);
            }
            backgroundDrawable = paramSlideParams.getBackground();
            // A configured normal color is applied immediately. The pressed color is only stored
            // for setPressed.
            if (paramSlideParams.getNormalColor() != -1) {
                normalBackgroundColor = paramSlideParams.getNormalColor();
                setBackgroundColor(normalBackgroundColor);
            }
            if (paramSlideParams.getPressedColor() != -1) {
                pressedBackgroundColor = paramSlideParams.getPressedColor();
            }
            // The open threshold governs the positive side and the close threshold the negative
            // side, in both handleTouch and updateSlidingStatus.
            openThresholdRight = paramSlideParams.getOpenThreshold();
            openThresholdLeft = paramSlideParams.getCloseThreshold();
            if (SlideParams.isTitleVisible(paramSlideParams)) {
                titleView.setVisibility(View.VISIBLE);
            }else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For example, with leftMenuWidth 200 and both thresholds 0: x = 200 gives 2, x = 50 or x =
     * -10 gives 1, and only x = 0 gives 0. The listener is called only when the status actually
     * changes.
     */
    public final void updateSlidingStatus(int curX)
    {
        int newStatus;
        if (curX >= leftMenuWidth) {
            newStatus = 2;
        } else if ((curX > openThresholdRight) || (curX < -openThresholdLeft)) {
            newStatus = 1;
        } else {
            newStatus = 0;
        }
        if (newStatus != slidingStatus) {
            slidingStatus = newStatus;
            if (slideListener != null) {
                slideListener.onSlideStatusChanged(this, newStatus);
            }
        }
    }

    /**
     * x and y must be global coordinates to match the rectangle. A hit returns true even when no
     * click listener is set, and the click is reported with titleView as the view.
     */
    public boolean checkTitleTouch(int x, int y){
        boolean ret = false;
        titleContainer.getGlobalVisibleRect(hitRect);
        if (hitRect.contains(x, y)) {
            ret = true;
            if (slideOutClickListener != null) {
                slideOutClickListener.onClick(titleView);
            }
        }
        return ret;
    }

    public void setSlideDisabled(boolean disabled)
    {
        slideDisabled = disabled;
    }

    /**
     * Configuration read by initViews and applyConfig. layoutId must be set before a SlideView is
     * built from these params, because it is inflated directly.
     */
    public static class SlideParams{
        public Drawable background;
        public int layoutId;
        public boolean titleVisible;
        public int normalColor = -1;
        public int pressedColor = -1;
        public int openThreshold = 0;
        public int closeThreshold = 0;
        public int menuWidth;
        public int spaceWidth;
        public CharSequence title;

        /**
         * Both widths start from resources. The colors start as -1 (unset) and both thresholds as
         * 0.
         */
        public SlideParams(Context context){
            menuWidth = context.getResources().getDimensionPixelSize(R.dimen.listview_x_left_menu_width);
            spaceWidth = context.getResources().getDimensionPixelSize(R.dimen.listview_x_left_space_width);
            title = null;
        }
        public int getLayoutId(){
            return layoutId;
        }

        public Drawable getBackground(){
            return background;
        }

        public int getNormalColor(){
            return normalColor;
        }

        public int getPressedColor(){
            return pressedColor;
        }

        public int getMenuWidth(){
            return menuWidth;
        }

        public int getSpaceWidth(){
            return spaceWidth;
        }

        public CharSequence getTitle(){
            return title;
        }

        public static boolean isTitleVisible(SlideParams slideParams){
            return slideParams.titleVisible;
        }

        public int getOpenThreshold(){
            return openThreshold;
        }

        public int getCloseThreshold(){
            return closeThreshold;
        }

        public void setLayoutId(int id){
            layoutId = id;
        }

        public void setColors(int normal, int pressed){
            normalColor = normal;
            pressedColor = pressed;
        }

        public void setTitle(CharSequence t){
            title = t;
        }

        public void setTitleVisible(boolean visible){
            titleVisible = visible;
        }

        public void setBackground2(Drawable background){
            this.background = background;
        }

        public void setSpaceWidth(int width){
            spaceWidth = width;
        }

        public void setOpenThreshold(int threshold){
            openThreshold = threshold;
        }

        public void setCloseThreshold(int threshold){
            closeThreshold = threshold;
        }
    }

    // Loads the bounce and check margin values from resources.
    public final void loadDimensions() {
        // context must already be set, which initViews does before calling this method.
        bounceDistance = context.getResources().getDimensionPixelSize(R.dimen.listview_x_bounce_left_distance);
        bounceRushTime = context.getResources().getInteger(R.integer.config_list_bounce_left_rush_time);
        bounceBackTime = context.getResources().getInteger(R.integer.config_list_bounce_left_back_time);
        ResourcesReflector resourcesReflector = new ResourcesReflector();
        resourcesReflector.setResources(context.getResources());
        // The bounce factor is kept as a float dimension and read through ResourcesReflector.
        bounceFactor = resourcesReflector.getFloatResource(R.dimen.listview_x_slide_bounce_factor);
        checkMargin = context.getResources().getDimensionPixelSize(R.dimen.listview_x_check_margin);
        // Uses the padding read in the constructor, which can be -1.
        checkMarginOn = defaultPaddingStart;
    }

    /**
     * The order matters. context and scroller come first, the layout is inflated into this row
     * before any lookup, and applyConfig runs after titleView exists so a configured title
     * replaces the default one.
     */
    public final void initViews(SlideParams paramSlideParams) {
        context = getContext();
        scroller = new Scroller(context);
        setOrientation(HORIZONTAL);
        inflate(context, paramSlideParams.getLayoutId(), this);
        contentLayout = (LinearLayout)findViewById(R.id.slideview_content);
        divider = (ImageView)findViewById(R.id.divider);
        titleView = (TextView)findViewById(R.id.slideview_title);
        titleView.setText(SystemUtils.getSystemString("delete", "delete"));
        // The layout must make the title's parent a RelativeLayout, or this cast throws.
        titleContainer = (RelativeLayout)titleView.getParent();
        checkBox = (CheckBox)findViewById(R.id.slideview_check);
        checkBox.setOnCheckedChangeListener(this);
        topSpace = findViewById(R.id.slideview_top_space);
        bottomSpace = findViewById(R.id.slideview_bottom_space);
        applyConfig(paramSlideParams);
        focusedBackgroundColor = context.getResources().getColor(R.color.list_item_background_focused_not_pressed_zui);
        loadDimensions();
    }

    /**
     * deltaX is the positive distance the content was pulled past 0 on the negative side.
     */
    public void playBounce(int deltaX) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Scales the bounce by how much of spaceWidth was used. With spaceWidth 100, deltaX 50,
        // bounceDistance 30 and bounceFactor 4, the factor is 0.5, the overshoot 15 px and the
        // deceleration factor 2.
        float bouncefactor = (float)deltaX / this.spaceWidth;
        float distance = this.bounceDistance * bouncefactor;
        float acceleratefactor = this.bounceFactor * bouncefactor ;

        // Rushes the translation from deltaX to the overshoot at -distance over bounceRushTime,
        // then a second animator returns it to 0 over bounceBackTime.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.contentLayout, View.TRANSLATION_X, new float[] { deltaX, -distance });
        animator.setDuration(bounceRushTime);
        animator.setInterpolator(new DecelerateInterpolator(acceleratefactor));

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.contentLayout, View.TRANSLATION_X, new float[] { -distance, 0 });
        animator2.setDuration(bounceBackTime);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());

        // Runs the two animators one after the other, never together.
        animatorSet.play(animator).before(animator2);
        animatorSet.start();
    }

    /**
     * slideStatus carries the 0, 1 or 2 value computed by updateSlidingStatus.
     */
    public interface OnSlideStatusListener
    {
        void onSlideStatusChanged(View paramView, int slideStatus);
    }

    /**
     * Receives the check box, the row's viewPosition and the new check state.
     */
    public static abstract interface OnViewCheckedChangeListener
    {
        public abstract void onViewChecked(View paramView, int paramInt, boolean paramBoolean);
    }

    /**
     * Called from setPressed with the row and the pressed state it was given.
     */
    public static abstract interface  OnViewPressedListener
    {
        void onViewPressed(View paramView, boolean paramBoolean);
    }

}
