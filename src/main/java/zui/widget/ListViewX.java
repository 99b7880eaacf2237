/*
 * Extends ListView with rows that slide sideways to reveal content, an edit mode with per-row
 * check boxes, drag-to-check and a selection bar, a long-press float menu, and an elastic pull at
 * both ends of the list. setAdapter wraps the client adapter in SlideAdapter, which wraps each row
 * view in a SlideView (inside a SlideContainer in split mode) and binds edit-mode check state from
 * checkedItems, which is indexed by adapter position. dispatchTouchEvent passes each event to
 * handleSlideTouch and then to handlePullTouch, and ListView only sees the event when neither
 * consumes it. Item clicks reach performItemClick, which converts list positions to adapter
 * positions before calling super. headerOffset holds the pull distance: touch moves grow it and
 * headerHeightProperty animates it back to zero. Some private AbsListView, HeaderViewListAdapter
 * and Preference members are reached by reflection.
 */
package zui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.util.Log;
import android.util.Property;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.dialog.MiveNo;
import app.listview.ListSelectionBar;
import app.listview.SlideContainer;
import app.listview.SlideView;
import app.system.SystemUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import zui.platform.R;
import zui.preference.InLineEditTextPreference;
import zui.preference.SwitchPreferenceX;

/**
 * The list implements these listener interfaces so it can hand itself to each SlideView it creates
 * (slide status, press, slide-out click), to the float menu dialog (item click and dismiss), and
 * to ListView as its own scroll listener.
 */
public class ListViewX extends ListView implements View.OnClickListener, DialogInterface.OnDismissListener, SlideView.OnSlideStatusListener, SlideView.OnViewPressedListener,
    DialogInterface.OnClickListener, AbsListView.OnScrollListener {

  /**
   * Edit-mode callbacks. The checkItems arrays passed here are the list's own checkedItems field,
   * indexed by adapter position, with headers and footers left out.
   */
  public static interface OnEditModeStateListener {

    public String getEditItemTitle(ListView listView, int pos);

    public void onEditItemChecked(ListView listView, int pos, long estimateId, boolean checked);

    public void onEditBarCreated(ListView listView, View editBar);

    public void onCheckAllChanged(ListView listView, boolean checkItems[]);

    public void onEditModeEntered(ListView listView, boolean checkItems[]);

    public void onEditModeExited(ListView listView, boolean checkItems[]);
  }

  public static interface OnFloatMenuItemClickListener {

    /**
     * pos is floatMenuPosition, the adapter position that was pressed when the menu opened.
     */
    public void onFloatMenuItemClick(DialogInterface dlg, int which, int pos);
  }

  public static interface OnFloatMenuVisibilityListener {

    /**
     * enterVisible is true when showFloatMenu calls this and false when onDismiss does.
     */
    public void onFloatMenuVisibilityChanged(DialogInterface dlg, boolean enterVisible, int pos);
  }

  public static interface OnSlideListener {

    /**
     * pos is checkedPosition. A touch on the open row's title sends state 0 with a null
     * contentView.
     */
    public void onSlideStateChanged(View contentView, int pos, int state);
  }

  public static interface OnSlideLoadingStateListener {

    public void onSlideLoadingStateChanged(View parentView, int state);
  }

  public static interface OnSlideOutItemClickListener {

    /**
     * Called from onClick(View) with checkedPosition and the id of the open row's content view.
     */
    public void onSlideOutItemClick(View view, int pos, long id);
  }

  /**
   * Runs the delayed press messages. MSG_LONG_PRESS comes from scheduleLongPress and
   * MSG_PRESS_CANCEL from scheduleCancelPress, and arg1 holds the adapter position that was
   * pressed when each message was posted.
   */
  public class LongPressHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
      switch (message.what) {
      case MSG_LONG_PRESS:
        // The flag is cleared before the checks below, so a rejected long press does not stop
        // scheduleLongPress from posting again on the next ACTION_DOWN.
        longPressPending = false;
        // The long press is dropped if the header is in a pull state, a row is slid open, the list
        // is pulled more than 9 px, the finger has moved to another row since the message was
        // posted, the list is scrolling, or the row is missing, fixed or disabled.
        if (headerState != 0 ||
            slideOpened ||
            isHeaderOverThreshold() ||
            message.arg1 != pressedPosition ||
            scrollState != 0 ||
            pressedItem == null ||
            pressedItem.isViewFixed() ||
            !wrappedAdapter.isEnabled(pressedPosition)) {
          return;
        }

        // Edit mode is checked before the float menu, so it wins when both mode bits are set.
        // suppressItemClick stops the ACTION_UP that ends this gesture from also clicking or
        // toggling the row in performItemClick.
        if (isLongPressEditMode()) {
          startEditMode();
          suppressItemClick = true;
        } else if (isLongPressFloatMenu()) {
          // Any pull offset springs back before the menu is anchored to the row.
          resetHeaderAnimation();
          showFloatMenu();
          suppressItemClick = true;
        }
        return;
      case MSG_PRESS_CANCEL:
        // Only acts if the press that posted the message is still the current one and a row is
        // open.
        if (message.arg1 != pressedPosition ||
            openSlideItem == null) {
          return;
        }

        // Cancel press event
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        openSlideItem.getContentView().onTouchEvent(cancel);
        cancel.recycle();
        openSlideItem.getContentView().setPressed(false);
      }
    }
  }

  /**
   * Delegates every data method to innerAdapter, with defaults when it is null (empty, one view
   * type, nothing enabled, id 0), and replaces getView so each row comes back wrapped in a
   * slidable view.
   */
  public class SlideAdapter implements ListAdapter {

    public ListAdapter innerAdapter = null;

    public SlideAdapter(ListAdapter adapter) {
      innerAdapter = adapter;
    }

    /**
     * The divider is drawn by each row rather than by ListView. A row gets it only if it and the
     * row below are enabled, and the last row gets it only when footer dividers are on. With count
     * 5 and footer dividers off, row 4 gets none; with row 3 disabled, row 2 gets none.
     */
    public final void updateDivider(int position, SlideView slideView) {
      if (dividersHidden) {
        slideView.setDivider(null);
        return;
      }

      int count = getCount();
      if ((count <= 0 || position != count - 1 || areFooterDividersEnabled()) && isEnabled(position) &&
          (position + 1 >= count || isEnabled(position + 1))) {
        slideView.setDivider(divider);
      } else {
        slideView.setDivider(null);
      }
    }

    @Override
    public boolean areAllItemsEnabled() {
      if (innerAdapter == null) {
        return false;
      } else {
        return innerAdapter.areAllItemsEnabled();
      }
    }

    /**
     * Builds a new SlideView around contentView and registers the list for its callbacks. A
     * padding value of -1 means the attribute was not set, and only positive values replace the
     * SlideView's own padding: paddingStart 16 with paddingEnd -1 gives a start of 16 and keeps
     * the default end.
     */
    public final SlideView createSlideItem(View contentView, int position) {
      SlideView item = new SlideView(context, null, slideConfig);
      item.setContentView(contentView);
      item.setOnSlideOutItemClickListener(ListViewX.this);
      item.setOnSlideListener(ListViewX.this);
      item.setOnViewPressedistener(ListViewX.this);
      item.setViewPosition(position);
      // The divider is set first and updateDivider may then clear it for this position.
      item.setDivider(divider);
      updateDivider(position, item);
      if (paddingStart > 0 || paddingEnd > 0) item.setPadding(paddingStart > 0 ? paddingStart : item.getPaddingStart(),
          item.getPaddingTop(),
          paddingEnd > 0 ? paddingEnd : item.getPaddingEnd(),
          item.getPaddingBottom());
      return item;
    }

    /**
     * Split mode: a child of the raw row found by titleTag is taken out of the row and added to
     * the SlideContainer as a fixed view, so it stays in place while the rest slides. A recycled
     * container keeps its main view, but each bind wraps that view in a new SlideView.
     */
    public final View getEditView(int position, View convertView, ViewGroup parent) {
      SlideContainer slideContainer = (SlideContainer) convertView;
      // Tag of the title view that stays fixed while the item slides
      Integer titleTag = 285212673;
      SlideView item;
      if (slideContainer == null) {
        // convertView is null on this path, so the inner adapter inflates a fresh view.
        View rawView = innerAdapter.getView(position, convertView, parent);
        slideContainer = new SlideContainer(context);
        slideContainer.setMainView(rawView);
        View titleView = rawView.findViewWithTag(titleTag);
        if (titleView != null) {
          ((ViewGroup) rawView).removeView(titleView);
          slideContainer.addFixedView(titleView);
        }
        item = createSlideItem(rawView, position);
        slideContainer.setSlideView(item);
      } else {
        View rawView = slideContainer.getMainView();
        if (rawView != null) {
          rawView = innerAdapter.getView(position, rawView, parent);
          View titleView = rawView.findViewWithTag(titleTag);
          if (titleView != null) {
            ((ViewGroup) rawView).removeView(titleView);
            slideContainer.addFixedView(titleView);
          }
          item = createSlideItem(rawView, position);
          slideContainer.setSlideView(item);
        } else {
          item = null;
        }
      }

      // The row is made checkable only in edit mode, and bindSlideItem then restores the saved
      // check state for this position.
      item.setCheckable(editMode);
      bindSlideItem(item, position);
      return slideContainer;
    }

    public ListAdapter getInnerAdapter() {
      return innerAdapter;
    }

    @Override
    public int getCount() {
      if (innerAdapter == null) {
        return 0;
      } else {
        return innerAdapter.getCount();
      }
    }

    @Override
    public Object getItem(int position) {
      if (innerAdapter == null) {
        return null;
      } else {
        return innerAdapter.getItem(position);
      }
    }

    @Override
    public long getItemId(int position) {
      if (innerAdapter == null) {
        return 0L;
      } else {
        return innerAdapter.getItemId(position);
      }
    }

    @Override
    public int getItemViewType(int position) {
      if (innerAdapter == null) {
        return 0;
      } else {
        return innerAdapter.getItemViewType(position);
      }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (innerAdapter == null) {
        return null;
      }
      // The splitSlideView mode bit chooses the row shape: a SlideContainer, or a plain SlideView.
      if (isSplitSlideView()) {
        return getEditView(position, convertView, parent);
      } else {
        return getSlideView(position, convertView, parent);
      }
    }

    /**
     * A recycled SlideView is reused as the wrapper and only its content is rebound by the inner
     * adapter, so the wrapper's listeners stay in place.
     */
    public final View getSlideView(int position, View convertView, ViewGroup parent) {
      SlideView slideView = (SlideView) convertView;
      if (slideView == null) {
        // slideView is null here, so the inner adapter inflates new content instead of recycling.
        View contentView = innerAdapter.getView(position, slideView, parent);
        slideView = createSlideItem(contentView, position);
      } else {
        // Outside edit mode, any check mark left from an earlier edit session is cleared on the
        // recycled row.
        if (!editMode) slideView.setViewChecked(false);
        View rawView = slideView.getContentView();
        if (rawView != null) {
          rawView = innerAdapter.getView(position, rawView, parent);
          slideView.setContentView(rawView);
          // The content may change size after rebinding, so the wrapper is laid out again.
          slideView.requestLayout();
        }
        updateDivider(position, slideView);
      }
      slideView.setCheckable(editMode);
      bindSlideItem(slideView, position);
      return slideView;
    }

    @Override
    public int getViewTypeCount() {
      if (innerAdapter == null) {
        return 1;
      } else {
        return innerAdapter.getViewTypeCount();
      }
    }

    @Override
    public boolean hasStableIds() {
      if (innerAdapter == null) {
        return false;
      } else {
        return innerAdapter.hasStableIds();
      }
    }

    @Override
    public boolean isEmpty() {
      if (innerAdapter == null) {
        return true;
      } else {
        return innerAdapter.isEmpty();
      }
    }

    @Override
    public boolean isEnabled(int position) {
      if (innerAdapter == null) {
        return false;
      } else {
        return innerAdapter.isEnabled(position);
      }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
      if (innerAdapter != null) {
        innerAdapter.registerDataSetObserver(observer);
      }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
      if (innerAdapter != null) {
        innerAdapter.unregisterDataSetObserver(observer);
      }
    }
  }

  /**
   * Scrolls the list back to the top whenever the broadcast registered in
   * registerStatusBarReceiver arrives.
   */
  public class StatusBarClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      setSelection(0);
    }
  }

  private static final int DIRECTION_DOWN = 1; // Slide down
  private static final int DIRECTION_SAME = 0; // Direction not determined yet
  private static final int DIRECTION_UP = 2; // Slide up

  private static final int MSG_LONG_PRESS = 1;
  private static final int MSG_PRESS_CANCEL = 2;

  /**
   * Static, so every ListViewX shares it. initAttributes sets it from ViewConfiguration, and
   * scheduleLongPress uses it as the delay.
   */
  public static long longPressTimeout;
  public static boolean suppressItemClick; // Avoid item to be clicked/checked when slide happened
  public static final String TAG = ListViewX.class.getSimpleName();
  public static final long tapTimeout = ViewConfiguration.getTapTimeout();
  /**
   * Animated by createHeaderAnimator from the release offset down to 0. Each frame moves the list
   * by the change since the last frame: going from 90 to 60 gives d = -30, headerOffset becomes
   * 60, and moveHeader(-30, false) runs without going through applyPullDelta.
   */
  public static Property<ListViewX, Integer> headerHeightProperty = new IntProperty<ListViewX>("HeaderHeight") {

    @Override
    public Integer get(ListViewX object) {
      return object.headerHeight;
    }

    @Override
    public void setValue(ListViewX object, int value) {
      int d = value - object.headerHeight;
      object.headerHeight = value;
      object.headerOffset = value;
      if (object.isSlideEnabled() && object.headerState != 0) {
        object.applyHeaderPull(d);
      }
      object.moveHeader(d, false);
    }
  };

  /**
   * Set on ACTION_DOWN when a row was already open, and returned by handleSlideTouch on later MOVE
   * and UP events so the whole gesture stays consumed.
   */
  public boolean slideHandled;
  public boolean dividersHidden;
  public boolean slideTapped;
  public StatusBarClickReceiver statusBarReceiver;
  public OnSlideLoadingStateListener slideLoadingListener;
  public boolean horizontal;
  public boolean editMode;
  public ListSelectionBar editBar;
  public OnSlideOutItemClickListener slideOutItemClickListener;
  public ObjectAnimator headerAnimator; // Animation for header bouncing
  /**
   * Signed pull distance in pixels: positive while pulling from the top, negative while pulling
   * from the bottom, kept within plus or minus pullMaxDistance by applyPullDelta.
   */
  public int headerOffset;
  public int headerHeight; // For animating header/footer animation
  public boolean longPressPending;
  /**
   * Indexed by adapter position, with length getCount() minus header and footer counts. Null until
   * resetCheckedArray first runs in startEditMode or setAllItemsChecked.
   */
  public boolean[] checkedItems;
  public boolean pendingCheckValue; // When slide finished, this value will take effect
  public int editBarLayoutId;
  /**
   * One of the DIRECTION_ constants, set by updateSlideDirection during drag-checking.
   */
  public int slideDirection;
  public OnEditModeStateListener editModeListener;
  public int scrollState;
  public ColorStateList leftTextColor;
  public ColorStateList rightTextColor;
  public VelocityTracker velocityTracker;
  public boolean savedLongClickable; // for restoring long clickable feature
  public OnScrollListener scrollListener;
  public boolean enterEditOnAttach;
  public MiveNo floatMenu;
  /**
   * Bit flags set by applyListItemMode and read by the isX mode checks.
   */
  public int listItemMode;
  public CharSequence floatMenuItems[];
  public Context context;
  public OnFloatMenuItemClickListener floatMenuClickListener;
  public Drawable divider;
  public ListAdapter floatMenuAdapter;
  public SlideView pressedItem;
  public MiveNo.MenuListener floatMenuItemAdapter;
  public SlideView focusedItem;
  public SlideView.SlideParams slideConfig;
  public OnFloatMenuVisibilityListener floatMenuShowListener;
  public ListAdapter wrappedAdapter;
  public boolean floatMenuShowing;
  public LinearLayout headerContainer;
  public int headerOffsetLimit;
  public int lastTouchY = 0;
  public SlideView openSlideItem; // Which view is currently opened
  public int downTouchX;
  /**
   * True once a row has been slid open by a move. While true, item clicks and long presses on the
   * list are ignored.
   */
  public boolean slideOpened;
  public int downTouchY;
  public int checkRegionWidth;
  public int itemAnimOffsetTime; // item animation time interval
  public int pullMaxDistance; // Max header animation distance
  public int headerAnimTime; // Animation time used for header bouncing
  public int bounceRushTime; // Animation time for bouncing
  public int bounceBackTime;
  public int bounceDistance;
  public int checkedPosition; // Adapter position of the touched item
  /**
   * Unlike checkedPosition, this keeps the last row position when a touch moves off the rows. It
   * is what long-press and press-cancel messages are matched against.
   */
  public int pressedPosition;
  public int floatMenuPosition;
  /**
   * While true, handlePullTouch returns true so ListView never sees the gesture, and canStartSlide
   * blocks pulling. An opened row or a drag-check sets it.
   */
  public boolean slideLocked;
  /**
   * Reused buffer for getLocationInWindow, which turns view-relative touch points into window
   * coordinates.
   */
  public int[] windowLocation;
  public int paddingStart, paddingEnd; // User set padding left/right
  public int extraPaddingStartInEditMode, extraPaddingEndInEditMode;
  public OnSlideListener slideListener;
  public LongPressHandler handler;
  public int slideFromPosition; // From which position slide starts
  public int slideToPosition; // To which position slide ends
  public boolean editBarCheckable;
  public int slideLeftColor, slideRightColor;
  /**
   * When either one is above -1, startEditMode shows the edit bar with editBar.showAt instead of
   * show.
   */
  public int editRangeStart;
  public int editRangeEnd;
  public int listItemMaskColor;
  public int activePointerId; // Pointer id tracked for pulling
  public boolean pullAnimEnabled;
  /**
   * 0 is idle. applyHeaderPull sets 1 or 2, and each change is reported through setHeaderState.
   */
  public int headerState;
  /**
   * Upper bound on how many rows nearest the pulled edge moveHeader stretches.
   */
  public int maxSlideViews;
  /**
   * Offset at the moment of release, saved by createHeaderAnimator and used by animateHeaderBounce
   * to scale the bounce.
   */
  public int lastHeaderOffset;
  public boolean headerAnimating;
  /**
   * -1 none, 0 pulling from the top, 1 pulling from the bottom, 2 both ends visible.
   * setPullingMode chooses it and resetSlideState clears it.
   */
  public int pullingMode;
  /**
   * While false, moveHeader translates the whole list instead of stretching the rows at the edges.
   */
  public boolean spaceAnimationEnabled;
  public Animator.AnimatorListener headerAnimListener; // Listener for header animation
  public int slideHeights[]; // Original heights of rows extended when pulling down
  public int slideBaseHeights[]; // Original heights of rows extended when pulling up

  public ListViewX(Context context) {
      this(context, null);
  }

  public ListViewX(Context context, AttributeSet attrs) {
      this(context, attrs, R.attr.listviewXStyle);
  }

  public ListViewX(Context context, AttributeSet attrs, int defStyle) {
      this(context, attrs, defStyle, 0);
  }

  /**
   * Field defaults are set first, and loadDimensions then replaces the timing and distance values
   * with resource values. initAttributes must run before loadDimensions because it stores the
   * context that loadDimensions reads. Passing this to super.setOnScrollListener keeps the list as
   * ListView's scroll listener, while the overridden setOnScrollListener only stores the client's
   * listener.
   */
  public ListViewX(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    itemAnimOffsetTime = 50;
    pullMaxDistance = 150;
    headerAnimTime = 300;
    bounceRushTime = 50;
    bounceBackTime = 200;
    bounceDistance = 30;
    checkedPosition = -1;
    pressedPosition = -1;
    floatMenuPosition = -1;
    slideLocked = false;
    windowLocation = new int[] {
        0, 0
    };
    paddingStart = -1;
    paddingEnd = -1;
    extraPaddingStartInEditMode = -1;
    extraPaddingEndInEditMode = -1;
    slideListener = null;
    handler = new LongPressHandler();
    slideFromPosition = -1;
    slideToPosition = -1;
    editBarCheckable = true;
    slideLeftColor = -1;
    slideRightColor = -1;
    editRangeStart = -1;
    editRangeEnd = -1;
    listItemMaskColor = -1;
    activePointerId = -1;
    pullAnimEnabled = true;
    headerState = 0;
    new Runnable() {

      @Override
      public void run() {
        animateRowsOut();
      }
    };
    maxSlideViews = 4;
    lastHeaderOffset = 0;
    new Runnable() {

      @Override
      public void run() {
        if (headerAnimator != null) {
          headerAnimator.end();
          headerAnimator = null;
        }
        if (isSlideEnabled() && headerState != 0) {
          resetHeaderPadding();
        }
        headerOffset = 0;
        animateHeaderBounce();
      }
    };
    headerAnimating = false;
    pullingMode = -1;
    spaceAnimationEnabled = false;
    // At the end of the release animation, the headerAnimating flag is cleared so a new pull can
    // start, and the recorded row heights and pulling mode are reset.
    headerAnimListener = new Animator.AnimatorListener() {
          @Override
          public void onAnimationEnd(Animator animator) {
            headerAnimating = false;
            resetSlideState();
          }

          @Override
          public void onAnimationCancel(Animator animator) {
          }

          @Override
          public void onAnimationRepeat(Animator animator) {
          }

          @Override
          public void onAnimationStart(Animator animator) {
          }
        };
    slideHeights = new int[10];
    slideBaseHeights = new int[10];
    initAttributes(context, attrs, defStyleAttr, defStyleRes);
    loadDimensions();
    super.setOnScrollListener(this);
  }

  /**
   * Each visible SlideView moves up by h and then back to 0, and each later row's return takes
   * itemAnimOffsetTime longer, which gives a ripple. With lastHeaderOffset 75, pullMaxDistance 150
   * and bounceDistance 30, h is 15 px; the third SlideView returns over bounceBackTime + 2 *
   * itemAnimOffsetTime. Children that are not slide rows are skipped and do not advance index.
   */
  public void animateHeaderBounce() {
    int count = getChildCount();
    AnimatorSet parentSet = new AnimatorSet();
    AnimatorSet outSet = new AnimatorSet();
    AnimatorSet backSet = new AnimatorSet();
    float h = (float) lastHeaderOffset / pullMaxDistance * bounceDistance;
    AnimatorSet.Builder builder1 = null;
    AnimatorSet.Builder builder2 = null;
    int index = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (toSlideItem(child) == null) continue;
      ObjectAnimator outPulling = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, new float[] {
          0.0F, -h
      });
      outPulling.setDuration(bounceRushTime);
      outPulling.setInterpolator(new AccelerateDecelerateInterpolator());

      ObjectAnimator backPulling = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, new float[] {
          -h, 0.0F
      });
      backPulling.setDuration(bounceBackTime + itemAnimOffsetTime * index);
      backPulling.setInterpolator(new DecelerateInterpolator());
      if (builder1 == null) {
        builder1 = outSet.play(outPulling);
      } else {
        builder1.with(outPulling);
      }
      if (builder2 == null) {
        builder2 = backSet.play(backPulling);
      } else {
        builder2.with(backPulling);
      }
      index++;
    }

    // All upward moves play together, and all return moves start together after them.
    parentSet.play(outSet).before(backSet);
    parentSet.start();
  }

  /**
   * Moves the header container by pullingPixels through its top padding. Once its bottom reaches
   * getTop() + headerOffsetLimit, the padding is set to 0 and the state to 2; before that the
   * padding accumulates and the state is 1.
   */
  public final void applyHeaderPull(int pullingPixels) {
    int headerBottom = headerContainer.getBottom() + pullingPixels;
    getTop();
    int state;
    int offset;
    if (headerBottom >= getTop() + headerOffsetLimit) {
      state = 2;
      offset = 0;
    } else {
      offset = headerContainer.getPaddingTop() + pullingPixels;
      state = 1;
    }
    headerContainer.setPadding(0, offset, 0, 0);
    setHeaderState(state);
  }

  /**
   * Applies one touch move to headerOffset and returns false when nothing should move: no pulling
   * mode, a zero delta, or a further push past the limit. setPullingMode can only pick a mode
   * while headerOffset is 0. Integer division keeps scalingValue at 1 until the offset reaches
   * 2000 px (100 / 40 / 50 + 1 = 1), and moves back toward zero are never scaled.
   */
  public final boolean applyPullDelta(int delta) {
    setPullingMode(delta);
    boolean pullingFromTop = pullingMode == 0;
    boolean pullingFromBottom = pullingMode == 1;
    boolean pullingBoth = pullingMode == 2;
    if (pullingMode == -1 || delta == 0) {
      return false;
    }
    // skip pull if over max distance value
    if (pullingFromTop && headerOffset >= pullMaxDistance && delta > 0) {
      return false;
    }
    if (pullingFromBottom && headerOffset <= -pullMaxDistance && delta < 0) {
      return false;
    }
    int scalingValue = Math.abs(headerOffset) / 40 / 50 + 1;
    if (pullingFromTop) {
      // Top pulls stay within 0..pullMaxDistance: with a limit of 150, an offset of 140 and a
      // delta of 20 give 160, which is clamped to 150. Dragging back past zero stops at 0 instead
      // of going negative.
      int offset = headerOffset;
      if (offset >= 0) {
        if (delta > 0) {
          headerOffset = offset + delta / scalingValue;
        } else {
          headerOffset = offset + delta;
        }
        if (headerOffset > pullMaxDistance) {
          headerOffset = pullMaxDistance;
        } else if (headerOffset < 0) {
          headerOffset = 0;
        }
      }
    }
    // Bottom and both-ends pulls stay within -pullMaxDistance..0. Mode 2 is only chosen on an
    // upward drag, so it behaves like a bottom pull.
    if (pullingFromBottom || pullingBoth) {
      if (delta < 0) {
        headerOffset += delta / scalingValue;
      } else {
        headerOffset += delta;
      }
      if (headerOffset < -pullMaxDistance) {
        headerOffset = -pullMaxDistance;
      } else if (headerOffset > 0) {
        headerOffset = 0;
      }
    }
    return true;
  }

  /**
   * The first call for an index records the row's current height, and later calls set original
   * height plus delta, so the stretch does not compound. A 120 px row with delta 3 becomes 123,
   * and a following delta of 2 gives 122. Only indexes 0 to 9 are tracked.
   */
  public final void applySlideHeight(int delta, int index) {
    if (index >= 0 && index < 10) {
      View slideView = getChildAt(index);
      recordSlideHeight(slideView.getHeight(), index);
      ViewGroup.LayoutParams lp = slideView.getLayoutParams();
      lp.height = slideHeights[index] + delta;
      slideView.setLayoutParams(lp);
    }
  }

  /**
   * Same as applySlideHeight, but for a given view near the bottom edge, with its original heights
   * kept in slideBaseHeights.
   */
  public final void applyBaseHeight(View itemView, int delta, int index) {
    if (itemView != null && index >= 0 && index < 10) {
      recordBaseHeight(itemView.getHeight(), index);
      ViewGroup.LayoutParams lp = itemView.getLayoutParams();
      lp.height = slideBaseHeights[index] + delta;
      itemView.setLayoutParams(lp);
    }
  }

  /**
   * The category attribute is a '|'-separated list whose modes are ORed together:
   * "leftSlideShowItem|longPressEditMode" gives 0x11. Title visibility in the slide parameters
   * then follows the leftSlideShowItem bit.
   */
  public final void applyCategories(String attr) {
    if (attr == null)
      return;
    String array[] = attr.split("\\|");
    if (array != null && array.length > 0) {
      for (int i = 0; i < array.length; i++)
        applyListItemMode(array[i]);
    }
    if (isLeftSlideShowItem()) {
      slideConfig.setTitleVisible(true);
    } else {
      slideConfig.setTitleVisible(false);
    }
  }

  /**
   * Each known token ORs in its bit. "normal", "slideLoading" and unknown tokens leave the mode
   * unchanged.
   */
  public final void applyListItemMode(String value) {
    if (("normal".equals(value))) {
      listItemMode |= 0;
    } else if (("leftSlideShowItem".equals(value))) {
      listItemMode |= 1;
    } else if (("longPressEditMode".equals(value))) {
      listItemMode |= 0x10;
    } else if (("rightSlide".equals(value))) {
      listItemMode |= 0x1000;
    } else if (("splitSlideView".equals(value))) {
      listItemMode |= 0x100000;
    } else if (("reserveLongPress".equals(value))) {
      listItemMode |= 0x10000;
    } else if (("longPressFloatMenu".equals(value))) {
      listItemMode |= 0x1000000;
    } else if (("slideLoading".equals(value))) {
    }
  }

  /**
   * Copies the stored check state onto the row, but only in edit mode and only for positions
   * inside checkedItems, so header and footer positions never index the array.
   */
  public final void bindSlideItem(SlideView item, int position) {
    if (editMode && item != null && position >= 0 && position < getCount() - getHeaderViewsCount()
        - getFooterViewsCount()) {
      item.setViewChecked(checkedItems[position]);
    }
  }

  /**
   * Pulling is allowed only when it is enabled, not in edit mode, not locked by an open row or
   * drag-check, and with no float menu on screen.
   */
  public final boolean canStartSlide() {
    return pullAnimEnabled &&
        !editMode &&
        !slideLocked &&
        (floatMenu == null || !floatMenu.isShowing());
  }

  /**
   * List positions count header rows and adapter positions do not: with 2 headers, list position 5
   * is adapter position 3.
   */
  public final int toAdapterPosition(int position) {
    return position - getHeaderViewsCount();
  }

  public final void cancelLongPressPending() {
    longPressPending = false;
    if (handler.hasMessages(MSG_LONG_PRESS))
      handler.removeMessages(MSG_LONG_PRESS);
  }

  /**
   * Writes -1 into AbsListView's private touch-mode field so ListView stops treating the gesture
   * as a press on a row.
   */
  public final void cancelPressState() {
    setPressed(false);
    setAbsListViewTouchMode(-1);
    if (pressedItem != null) {
      pressedItem.setPressed(false);
    }
  }

  /**
   * 0 means nothing is recorded, so clearing lets the next pull measure the rows' heights again.
   */
  public final void clearBaseHeights() {
    for (int i = 0; i < 10; i++)
      slideBaseHeights[i] = 0;

  }

  /**
   * Indexes past the visible children give null from getChildAt, which toSlideItem passes through
   * and the null check skips.
   */
  public final void clearDividerStates() {
    for (int i = 0; i < getCount(); i++) {
      SlideView siv = toSlideItem(getChildAt(i));
      if (siv != null) {
        siv.setDividerState(false);
      }
    }

  }

  public final void clearSlideHeights() {
    for (int i = 0; i < 10; i++)
      slideHeights[i] = 0;

  }

  private int getCheckItemCount() {
    int count = 0;
    for (int i = 0; i < checkedItems.length; i++) {
      if (checkedItems[i]) count++;
    }
    return count;
  }

  /**
   * Back in edit mode is consumed to leave edit mode. The focused child is captured before super
   * handles the key, so handleKeyNavigation can compare the focus before and after. The first
   * handlePreferenceKey call forwards the raw key to a focused switch or inline-edit preference.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (editMode && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      exitEditMode();
      return true;
    }
    View focusedChild = getFocusedChild();
    handlePreferenceKey(event, false);
    boolean handled = super.dispatchKeyEvent(event);
    handleKeyNavigation(event.getKeyCode(), event, focusedChild, handled);
    return handled;
  }

  /**
   * While the float menu is showing, all touches are swallowed. On release after a slide-handled
   * gesture, a delayed press cancel and a touch-mode reset stop ListView from acting on the press
   * it saw at ACTION_DOWN.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (floatMenuShowing) {
      return true;
    }
    if (focusedItem != null) {
      focusedItem.setFocused(false);
      focusedItem = null;
    }
    if (handleSlideTouch(event)) {
      if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        scheduleCancelPress(pressedPosition);
        setAbsListViewTouchMode(-1);
      }
      return true;
    }
    if (handlePullTouch(event)) {
      if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        setAbsListViewTouchMode(-1);
      }
      return true;
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  public int getCheckedItemCount() {
    if (checkedItems != null)
      return getCheckItemCount();
    else
      return 0;
  }

  /**
   * Returns null rather than an empty array when nothing is checked. Keys are adapter positions.
   */
  @Override
  public SparseBooleanArray getCheckedItemPositions() {
    int count = getCheckedItemCount();
    SparseBooleanArray out = null;
    if (count > 0) {
      out = new SparseBooleanArray(count);
      for (int i = 0; i < getCount() - getHeaderViewsCount() - getFooterViewsCount(); i++)
        if (checkedItems[i]) out.put(i, true);
    }
    return out;
  }

  public ColorStateList getCustomizedLeftTextColor() {
    return leftTextColor;
  }

  public ColorStateList getCustomizedRightTextColor() {
    return rightTextColor;
  }

  public int getExtraTitlePaddingEndInEditMode() {
    return extraPaddingEndInEditMode;
  }

  public int getExtraTitlePaddingStartInEditMode() {
    return extraPaddingStartInEditMode;
  }

  /**
   * Positions here are adapter positions, because wrappedAdapter has no header rows and
   * performItemClick passes adapter positions on to super.
   */
  @Override
  public Object getItemAtPosition(int position) {
    if (wrappedAdapter != null && position >= 0)
      return wrappedAdapter.getItem(position);
    else
      return null;
  }

  /**
   * Long.MIN_VALUE is the same value as AdapterView.INVALID_ROW_ID.
   */
  @Override
  public long getItemIdAtPosition(int position) {
    if (wrappedAdapter != null && position >= 0)
      return wrappedAdapter.getItemId(position);
    else
      return Long.MIN_VALUE;
  }

  public String getItemTitle(int position) {
    if (editModeListener != null) {
      return editModeListener.getEditItemTitle(this, position);
    } else {
      return null;
    }
  }

  public int getListItemMode() {
    return listItemMode;
  }

  /**
   * Returns the client's adapter without the SlideAdapter wrapper, or null before any adapter is
   * set.
   */
  public ListAdapter getWrappedAdapter() {
    if (wrappedAdapter == null)
      return wrappedAdapter;
    else
      return wrappedAdapter instanceof SlideAdapter
          ? ((SlideAdapter) wrappedAdapter).getInnerAdapter()
          : wrappedAdapter;
  }

  /**
   * After a data change, any open row is closed, press tracking is cleared, and checkedItems is
   * resized to the new row count while keeping the checks it already had.
   */
  @Override
  public void handleDataChanged() {
    super.handleDataChanged();
    resetListState();
    resizeCheckedItems();
    if (editMode) {
      if (editBar != null) {
        editBar.updateSize();
      }
    }
  }

  public boolean isHorizontal() {
    return horizontal;
  }

  /**
   * Reads the check mark from the visible row view, so a position whose row is not on screen
   * returns false whatever checkedItems holds.
   */
  @Override
  public boolean isItemChecked(int position) {
    if (editMode && position >= 0 && position < getCount()) {
      SlideView s = toSlideItem(getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition()));
      if (s != null) return s.isChecked();
    }
    return false;
  }

  /**
   * The long-clickable setting is saved here so slide and edit-mode code can restore it. A
   * startEditMode request made before attachment is carried out now.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    registerStatusBarReceiver();
    savedLongClickable = isLongClickable();
    if (enterEditOnAttach) {
      enterEditOnAttach = false;
      startEditMode();
    }
  }

  /**
   * Resets the pressed row and the menu flags before telling the listener, so the listener sees
   * the list ready for touches again.
   */
  @Override
  public void onClick(DialogInterface dlg, int which) {
    prepareExitFloatMenu();
    if (floatMenuClickListener != null)
      floatMenuClickListener.onFloatMenuItemClick(dlg, which, floatMenuPosition);
  }

  /**
   * When a row is open, the listener gets that row's content view and its id instead of the view
   * that was clicked.
   */
  @Override
  public void onClick(View view) {
    if (slideOutItemClickListener != null) {
      if (openSlideItem != null) {
        view = openSlideItem.getContentView();
      }
      slideOutItemClickListener.onSlideOutItemClick(view, checkedPosition, view.getId());
    }
  }

  /**
   * IllegalArgumentException from unregisterReceiver is ignored, and the field is nulled so the
   * next attach registers again.
   */
  @Override
  public void onDetachedFromWindow() {
    exitEditMode();
    dismissFloatMenu();
    if (statusBarReceiver != null) {
      try {
        context.unregisterReceiver(statusBarReceiver);
      } catch (IllegalArgumentException e) {}
      statusBarReceiver = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    prepareExitFloatMenu();
    if (floatMenuShowListener != null) {
      floatMenuShowListener.onFloatMenuVisibilityChanged(floatMenu, false, floatMenuPosition);
    }
  }

  @Override
  public void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (scrollListener != null) {
      scrollListener.onScroll(listview, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  /**
   * scrollState is what the long-press handler and handleSlideTouch compare with 0
   * (SCROLL_STATE_IDLE) before acting.
   */
  @Override
  public void onScrollStateChanged(AbsListView listview, int state) {
    if (scrollState != state) {
      scrollState = state;
    }
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(listview, state);
    }
  }

  /**
   * Any open row is closed without animation whenever window focus changes, and the slide flags
   * are released.
   */
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    if (openSlideItem != null) {
      openSlideItem.resetScroll(false);
      openSlideItem.clearSlideState();
      openSlideItem = null;
      slideOpened = false;
      slideLocked = false;
    }
    super.onWindowFocusChanged(hasWindowFocus);
  }

  /**
   * The suppress flag is used up here, even for disabled rows, so it blocks exactly one click. In
   * edit mode a click toggles the row's check and plays the click sound instead of being ignored.
   * Outside edit mode, clicks are ignored while a row is slid open or when the row is fixed. super
   * receives the adapter position.
   */
  @Override
  public boolean performItemClick(View view, int position, long id) {
    int adapterPosition = toAdapterPosition(position);
    if (suppressItemClick) {
      suppressItemClick = false;
      return false;
    }
    if (!wrappedAdapter.isEnabled(adapterPosition)) {
      return false;
    }
    if (editMode) {
      setSlideViewChecked(adapterPosition);
      view.playSoundEffect(0);
    } else {
      if (slideOpened) {
        return false;
      }
      if (toSlideItem(view) != null && toSlideItem(view).isViewFixed()) {
        return false;
      }
    }
    return super.performItemClick(view, adapterPosition, id);
  }

  /**
   * Outside edit mode, status 1 cancels a pending long press and turns long-click off, and status
   * 0 restores the saved setting. The listener gets the row's content view and checkedPosition.
   */
  @Override
  public void onSlideStatusChanged(View view, int status) {
    if (!editMode) {
      if (status != 0) {
        if (status == 1) {
          cancelLongPressPending();
          setLongClickable(false);
        }
      } else {
        setLongClickable(savedLongClickable);
      }
      if (slideListener != null) {
        slideListener.onSlideStateChanged(((SlideView) view).getContentView(), checkedPosition, status);
      }
    }
  }

  @Override
  public void onViewPressed(View v, boolean hasPressed) {
      // The row above the pressed one has its divider state toggled while the press lasts.
      // pressedPosition is an adapter position and is turned into a list position, so header rows
      // are skipped.
      if (pressedPosition != -1 && (!slideOpened || !hasPressed)) {
          // With one header and pressedPosition 3, the row above is list position 3. For
          // pressedPosition 0 the result falls below the header count and nothing changes.
          int previous = pressedPosition + getHeaderViewsCount() - 1;
          if (previous >= getHeaderViewsCount()) {
              // There could be fix view which is not SlideView
              SlideView button = toSlideItem(getChildAt(previous - getFirstVisiblePosition()));
              if (button != null)
                  button.setDividerState(hasPressed);
          }
      }
  }

  /**
   * ListView's divider is kept for the rows, and ListView's own divider height is set to 0 so only
   * SlideView dividers show. The selector moves into the slide parameters and the list's selector
   * becomes transparent.
   */
  public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    this.context = context;
    divider = getDivider();
    getDividerHeight();
    slideConfig = new SlideView.SlideParams(context);
    listItemMode = 0;
    setDividerHeight(0);
    int leftSpaceWidth = 0;
    if (isRightSlide()) {
      leftSpaceWidth = this.context.getResources().getDimensionPixelSize(R.dimen.listview_x_left_space_width);
    }
    slideConfig.setSpaceWidth(leftSpaceWidth);
    slideConfig.setColors(slideLeftColor, slideRightColor);
    slideConfig.setBackground2(getSelector());
    setSelector(android.R.color.transparent);
    longPressTimeout = ViewConfiguration.getLongPressTimeout();
    setHeaderDividersEnabled(false);
    setFocusableInTouchMode(true);
    setItemsCanFocus(true);
    setOverScrollMode(OVER_SCROLL_NEVER);

    SystemUtils.isThemeStyleEnabled(context);
    editBarLayoutId = R.layout.listview_x_edit_bar;
    int customizedSlideLayoutId = R.layout.slide_view_merge;

    checkRegionWidth = context.getResources().getDimensionPixelSize(R.dimen.listview_x_check_valid_region_width);
    slideConfig.setOpenThreshold(context.getResources().getDimensionPixelSize(R.dimen.listview_x_left_slide_threshold));
    slideConfig.setCloseThreshold(context.getResources().getDimensionPixelSize(R.dimen.listview_x_right_slide_threshold));
    slideConfig.setLayoutId(customizedSlideLayoutId);

    TypedArray localTypedArray = context.obtainStyledAttributes(
        attrs,
        R.styleable.ListViewX,
        defStyleAttr, defStyleRes);
    // listItemMode is only filled from the category attribute at this point, so the right-slide
    // space width is applied again just after.
    applyCategories(localTypedArray.getString(R.styleable.ListViewX_android_category));
    if (isRightSlide()) {
      slideConfig.setSpaceWidth(this.context.getResources().getDimensionPixelSize(R.dimen.listview_x_left_space_width));
    }
    // paddingStart falls back to paddingLeft and paddingEnd to paddingRight, and stays -1 when
    // neither attribute is set.
    if ((paddingStart = localTypedArray.getDimensionPixelSize(
        R.styleable.ListViewX_android_paddingStart, -1)) < 0) {
      paddingStart = localTypedArray.getDimensionPixelSize(
          R.styleable.ListViewX_android_paddingLeft, -1);
    }
    if ((paddingEnd = localTypedArray.getDimensionPixelSize(
        R.styleable.ListViewX_android_paddingEnd, -1)) < 0) {
      paddingEnd = localTypedArray.getDimensionPixelSize(
          R.styleable.ListViewX_android_paddingRight, -1);
    }
    localTypedArray.recycle();

    // The horizontal flag is read from the theme styleable, not from ListViewX's own attributes.
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Theme_Zui, defStyleAttr, defStyleRes);
    horizontal = attributes.getBoolean(R.styleable.Theme_Zui_isHorizontal, false);
    attributes.recycle();
  }

  /**
   * Calls AbsListView's private invokeOnItemScrollListener so a newly set client listener gets an
   * immediate onScroll through this class's forwarding method. Reflection errors are only printed.
   */
  public final void invokeScrollListener() {
    try {
      Method method = AbsListView.class.getDeclaredMethod("invokeOnItemScrollListener");
      method.setAccessible(true);
      method.invoke(this);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
  }

  /**
   * True when the last footer's bottom is inside the padded bottom edge and the last position is
   * visible. Without footer info, the last child view is checked instead: with height 1000 and
   * bottom padding 20, a last child ending at 980 with every position shown counts as at the
   * bottom.
   */
  public final boolean isFooterAtBottom() {
    int bottomViewsCount = getFooterViewsCount();

    boolean isFooterVisible = bottomViewsCount > 0;

    boolean isBottom = false;
    boolean processed = false;
    if (isFooterVisible) {
        ListView.FixedViewInfo fvi = getFixedViewInfo(getAdapter(), getFooterViewsCount() - 1, false);
        if (fvi != null) {
            processed = true;
            if (fvi.view.getBottom() <= getHeight() - getListPaddingBottom()
                    && getLastVisiblePosition() + 1 >= getCount()) {
                isBottom = true;
            }
        }
    }

    if (!processed) {
        View lastChild = getChildAt(getChildCount() - 1);
        if (lastChild != null) {
            if (getFirstVisiblePosition() + getChildCount() == getCount()
                    && lastChild.getBottom() <= getHeight() - getListPaddingBottom()) {
                return true;
            }
        }
    }
    return isBottom;
  }

  /**
   * Mirror of isFooterAtBottom for the top: it looks at the first header, or else the first child,
   * against the top list padding and position 0.
   */
  public final boolean isHeaderAtTop() {
      int topViewsCount = getHeaderViewsCount();
      boolean processed = false;
      boolean isTop = false;
      boolean isHeaderVisible = topViewsCount > 0;
      if (isHeaderVisible) {
          ListView.FixedViewInfo fvi = getFixedViewInfo(getAdapter(), 0, true);
          if (fvi != null) {
              processed = true;
              if (fvi.view.getTop() >= getListPaddingTop() && getFirstVisiblePosition() == 0) {
                  isTop = true;
              }
          }
      }
      if (!processed) {
          View firstChild = getChildAt(0);
          if (firstChild != null) {
              if (getFirstVisiblePosition() == 0 && firstChild.getTop() >= getListPaddingTop()) {
                  return true;
              }
          }
      }
      return isTop;
  }

  /**
   * Pulls of more than 9 px in either direction block long presses and row sliding.
   */
  public final boolean isHeaderOverThreshold() {
    return Math.abs(headerOffset) > 9;
  }

  public final boolean isLeftSlideShowItem() {
    return (listItemMode & 1) != 0;
  }

  /**
   * True unless the reserveLongPress bit is set. Only then does ACTION_DOWN schedule a long press.
   */
  public final boolean isLongPressAllowed() {
    return (listItemMode & 0x10000) == 0;
  }

  public final boolean isLongPressEditMode() {
    return (listItemMode & 0x10) != 0;
  }

  public final boolean isLongPressFloatMenu() {
    return (listItemMode & 0x1000000) != 0;
  }

  public final boolean isRightSlide() {
    return (listItemMode & 0x1000) != 0;
  }

  public final boolean isSlideEnabled() {
    return false;
  }

  public final boolean isSplitSlideView() {
      return (listItemMode & 0x100000) != 0;
  }

  /**
   * The checks are cleared before the rows animate out of their checkable state, and
   * invalidateViews rebinds the visible rows from the cleared array.
   */
  public final void leaveEditMode() {
    editMode = false;
    int count = getCount();
    resetCheckedArray(false);
    setAllSlideEnabled(false);
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (toSlideItem(child) != null) {
        toSlideItem(child).setViewChecked(false);
      }
    }

    invalidateViews();
    clearDividerStates();
  }

  /**
   * Replaces the constructor's default timings and distances with resource values.
   */
  public final void loadDimensions() {
    Resources res = context.getResources();
    pullMaxDistance = res.getDimensionPixelSize(R.dimen.listview_x_pull_max_distance);
    res.getInteger(R.integer.config_list_item_anim_base_time);
    itemAnimOffsetTime = res.getInteger(R.integer.config_list_item_anim_offset_time);
    res.getInteger(R.integer.config_list_batch_remove_base_time);
    res.getInteger(R.integer.config_list_batch_remove_offset_time);
    headerAnimTime = res.getInteger(R.integer.config_list_header_anim_time);
    bounceRushTime = res.getInteger(R.integer.config_list_bounce_top_rush_time);
    bounceBackTime = res.getInteger(R.integer.config_list_bounce_top_back_time);
    bounceDistance = res.getDimensionPixelSize(R.dimen.listview_x_bounce_top_distance);
  }

  /**
   * For touch moves, applyPullDelta updates headerOffset first and an unchanged offset returns
   * early; animator frames skip that step. In the default path the whole list is translated by a
   * third of the offset, so 150 gives 50 px. The pull state resets once the offset is back to 0
   * and no release animation is running.
   */
  public final void moveHeader(int delta, boolean isFromTouch) {
    if (isFromTouch && !applyPullDelta(delta)) {
        return;
    }
    if (!spaceAnimationEnabled || pullingMode == 2) {
      setTranslationY(headerOffset / 3);
      if (headerOffset == 0 && !headerAnimating)
        resetSlideState();
    } else {
      int childCount = getChildCount();
      // Only the rows nearest the pulled edge stretch, fewer for rows further in. (offset / 40)
      // uses integer division: an offset of 120 gives 3, and the first four rows get 3, 2, 2 and 2
      // px.
      int maxIntervalSize = maxSlideViews >= childCount ? childCount : maxSlideViews;
      int intervals[] = new int[maxIntervalSize];
      boolean pullingFromTop = pullingMode == 0;
      boolean pullingFromBottom = pullingMode == 1;
      int offset = headerOffset >= 0 ? headerOffset : -headerOffset;
      // Calculate offset for each visible slide item
      for (int i = 0; i < maxIntervalSize; i++)
        intervals[i] = (int) ((offset / 40) * (1.0 - i * 0.1));

      if (pullingFromTop) {
        // Writes AbsListView's private layout-mode field through reflection: 1 while pulled from
        // the top, 3 while pulled from the bottom, 0 once the offset returns to zero.
        setAbsListViewLayoutMode(headerOffset != 0 ? 1 : 0);
        if (headerOffset == 0 && !headerAnimating)
          resetSlideState();
      }
      if (pullingFromBottom) {
        setAbsListViewLayoutMode(headerOffset != 0 ? 3 : 0);
        if (headerOffset == 0 && !headerAnimating)
          resetSlideState();
      }

      // Extend visible item's height
      if (pullingFromBottom) {
        for (int i = 0,
            index = childCount - 1; i < maxIntervalSize; i++,
            index--) {
          View rawView = getChildAt(index);
          SlideView slideView = toSlideItem(rawView);
          if (intervals[i] < 0) continue;
          if (slideView != null) {
            slideView.setSpaceHeight(intervals[i]);
          } else {
              applyBaseHeight(rawView, intervals[i], i);
          }
        }
      } else {
        for (int i = 0,
            index = 0; i < maxIntervalSize; i++,
            index++) {
          SlideView slideView = toSlideItem(getChildAt(index));
          if (intervals[i] < 0) continue;
          if (slideView != null) {
            slideView.setSpaceHeight(intervals[i]);
          } else {
            applySlideHeight(intervals[i], i);
          }
        }
      }
    }
  }

  /**
   * Clearing pullingMode lets the next drag choose its direction again, and clearing the heights
   * makes the next stretch re-measure the rows.
   */
  public final void resetSlideState() {
    pullingMode = -1;
    clearSlideHeights();
    clearBaseHeights();
  }

  /**
   * Any pull offset springs back first. Any open row is closed without animation, then a fresh
   * unchecked array is made and the row under the finger (checkedPosition) is checked, so a long
   * press enters edit mode with that row selected. The edit bar is created once and reused on
   * later entries.
   */
  public final void startEditMode() {
    resetHeaderAnimation();
    editMode = true;
    setLongClickable(false);
    if (openSlideItem != null) {
        openSlideItem.resetScroll(false);
        openSlideItem = null;
    }
    slideOpened = false;
    resetCheckedArray(false);
    if (checkedPosition != -1) {
      checkedItems[checkedPosition] = true;
    }
    if (editModeListener != null) editModeListener.onEditModeEntered(this, checkedItems);
    setAllSlideEnabled(true);
    invalidateViews();
    clearDividerStates();
    if (editBar == null) {
      editBar = new ListSelectionBar(this, editBarLayoutId);
    }
    if (editModeListener != null) editModeListener.onEditBarCreated(this, editBar.getParentPanel());
    editBar.setDividerVisible(editBarCheckable);
    editBar.updateTitle(getCheckItemCount());
    if (editRangeStart > -1 || editRangeEnd > -1) {
      editBar.showAt(editRangeEnd, editRangeStart);
    } else {
      editBar.show();
    }
  }

  /**
   * A dialog built from items or a ListAdapter is kept and reused. A MenuListener dialog is
   * rebuilt each time because it is bound to the pressed row. Setting floatMenuShowing makes
   * dispatchTouchEvent swallow touches until prepareExitFloatMenu clears it.
   */
  public final void showFloatMenu() {
    Rect rect = new Rect();
    SlideView item = toSlideItem(pressedItem);
    if (item == null) {
      return;
    }
    item.getGlobalVisibleRect(rect);
    // customBackground turns true when a mask color is set, and its inverse is passed to
    // showAtViewAnimated.
    boolean customBackground = listItemMaskColor != -1;
    if (floatMenu == null) {
      if (floatMenuAdapter == null && floatMenuItemAdapter == null && floatMenuItems == null) {
        Log.e(TAG, "Do not show float menu without content!");
        return;
      }
      MiveNo.MiveNoBuilder builder = new MiveNo.MiveNoBuilder(context);
      if (floatMenuItems != null) {
        builder.setItems(floatMenuItems, this);
      }
      if (floatMenuAdapter != null) {
        builder.setAdapter(floatMenuAdapter, this);
      } else if (floatMenuItemAdapter != null) {
        builder.setMenuListenerWithView(floatMenuItemAdapter, item);
      }
      if (listItemMaskColor != -1) {
        builder.setIcon(new ColorDrawable(listItemMaskColor));
        customBackground = true;
      }
      builder.setOnDismissListener(this);
      floatMenu = builder.create();
    } else if (floatMenuItemAdapter != null) {
      MiveNo.MiveNoBuilder builder = new MiveNo.MiveNoBuilder(context);
      builder.setMenuListenerWithView(floatMenuItemAdapter, item);
      if (listItemMaskColor != -1) {
        builder.setIcon(new ColorDrawable(listItemMaskColor));
        customBackground = true;
      }
      builder.setOnDismissListener(this);
      floatMenu = builder.create();
    }
    floatMenuPosition = pressedPosition;
    floatMenuShowing = true;
    item.setPressed(true);
    item.setMenuShowing(true);
    floatMenu.showAtViewAnimated(item, !customBackground);
    if (floatMenuShowListener != null) {
      floatMenuShowListener.onFloatMenuVisibilityChanged(floatMenu, true, floatMenuPosition);
    }
  }

  /**
   * Each run of unchecked visible rows that follows checked ones moves up by row height times the
   * number of checked rows counted so far. For visible rows checked, checked, unchecked,
   * unchecked, the last two each move up by two row heights. positionOffset turns child indexes
   * into adapter positions. The index-- offsets the outer loop's increment after the inner loop
   * stops on a checked row.
   */
  public final void animateRowsOut() {
    int index = getHeaderViewsCount();
    int childCount = getChildCount();
    int positionOffset = getFirstVisiblePosition() - getHeaderViewsCount();
    ArrayList<Animator> animators = new ArrayList<>();
    int started = 0;
    int checkedCount = 0;
    int animatorCount = 0;
    for (; index < childCount; index++) {
      if (checkedItems[index + positionOffset]) {
        checkedCount++;
      } else if (checkedCount != 0) {
        for (; index < childCount && !checkedItems[index + positionOffset]; index++) {
          int distance = getChildAt(index).getHeight() * checkedCount;
          Animator animator = ObjectAnimator.ofFloat(getChildAt(index), View.TRANSLATION_Y,
              new float[] {0.0F, -distance});
          animator.setInterpolator(new DecelerateInterpolator());
          animators.add(animator);
          animatorCount++;
        }
        index--;
      }
    }
    for (; started < animatorCount; started++) {
      animators.get(started).start();
    }
  }

  /**
   * Starts the spring-back only when the list is pulled and no spring-back is already running,
   * which keeps a running animation from being restarted.
   */
  public final void resetHeaderAnimation() {
    if (headerOffset != 0 && !headerAnimating) {
      createHeaderAnimator();
      startHeaderAnimation();
    }
  }

  public final void startHeaderAnimation() {
    headerAnimating = true;
    if (headerAnimator != null) {
      headerAnimator.start();
    }
  }

  /**
   * Applies pendingCheckValue to each position from the lower end up to, but not including, the
   * higher end: from 5 and to 2 become positions 2, 3 and 4. With no direction set, only the
   * current row is set. Afterwards the drag state is reset and pulling and clicks are unlocked.
   */
  public final void finishSlideChecking() {
    if (slideDirection != DIRECTION_SAME) {
      int from = slideFromPosition;
      int to = slideToPosition;
      if (to < from) {
        int tmp = to;
        to = from;
        from = tmp;
      }
      for (; from < to; from++) {
        setItemCheckedInternal(from, pendingCheckValue);
      }
    } else {
      setItemCheckedInternal(checkedPosition, pendingCheckValue);
    }
    pendingCheckValue = false;
    slideFromPosition = -1;
    slideToPosition = -1;
    suppressItemClick = false;
    slideLocked = false;
    slideDirection = DIRECTION_SAME;
  }

  /**
   * Moving to a larger adapter position sets DIRECTION_DOWN and a smaller one sets DIRECTION_UP.
   * Returns true only when the direction reverses: slideTo 4 and checked 5 give DOWN; then checked
   * 4 with slideTo 5 gives UP and returns true.
   */
  public final boolean updateSlideDirection() {
    int previousDirection = slideDirection;
    if (checkedPosition != -1 && slideToPosition != checkedPosition) {
      if (slideToPosition < checkedPosition) {
        slideDirection = DIRECTION_DOWN;
      } else {
        slideDirection = DIRECTION_UP;
      }
      slideToPosition = checkedPosition;
    }
    return previousDirection != DIRECTION_SAME && previousDirection != slideDirection;
  }

  /**
   * Plain SlideView rows animate in or out of the checkable state, while split-mode containers
   * only switch checkable without animation.
   */
  public final void setAllSlideEnabled(boolean isEditMode) {
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      SlideView siv = toSlideItem(child);
      if (child instanceof SlideView) {
        siv.animateSlide(isEditMode);
      } else if (child instanceof SlideContainer) {
        siv.setCheckable(isEditMode);
      }
    }
  }

  /**
   * The array is rebuilt with every entry set to checked, the visible rows are updated, and the
   * bar title and listener follow.
   */
  public void setAllItemsChecked(boolean checked) {
    int count = getCount();
    resetCheckedArray(checked);
    for (int i = 0; i < count; i++) {
      SlideView siv = toSlideItem(getChildAt(i));
      if (siv != null) {
        siv.setViewChecked(checked);
      }
    }
    if (editBar != null) editBar.updateTitle(getCheckItemCount());
    if (editModeListener != null) editModeListener.onCheckAllChanged(this, checkedItems);
  }

  /**
   * Each call makes a new SlideAdapter, so ListView always holds the wrapper and getWrappedAdapter
   * unwraps it.
   */
  @Override
  public void setAdapter(ListAdapter adapter) {
    wrappedAdapter = new SlideAdapter(adapter);
    super.setAdapter(wrappedAdapter);
  }

  /**
   * Writes the array first so bindSlideItem copies the new value onto the row, then updates the
   * bar's count. It needs editBar and checkedItems, which exist once edit mode has started.
   */
  public final void setCheckedAt(SlideView button, int position, boolean isChecked) {
    checkedItems[position] = isChecked;
    if (button != null) {
      bindSlideItem(button, position);
    }
    editBar.updateTitle(getCheckItemCount());
    if (editModeListener != null) editModeListener.onEditItemChecked(this, position, button.getId(), checkedItems[position]);
  }

  /**
   * Only rows on screen change, and only when their state differs. With 1 header and first visible
   * position 3, adapter position 6 is child 4. Rows off screen are left as they are.
   */
  public final void setItemCheckedInternal(int position, boolean checked) {
    SlideView item = toSlideItem(getChildAt(getHeaderViewsCount() + position - getFirstVisiblePosition()));
    if (item != null && item.isChecked() != checked) {
      bindSlideItem(item, position);
      setCheckedAt(item, position, checked);
    }
  }

  /**
   * A copy of the divider is kept because rows draw it themselves through updateDivider.
   */
  @Override
  public void setDivider(Drawable divider) {
    super.setDivider(divider);
    this.divider = divider;
  }

  public void setEditBarBackgroundInEditMode(int colorId) {
    if (editBar != null) {
      editBar.applyColorTheme(colorId);
    }
  }

  public void setFloatMenuAdapter(MiveNo.MenuListener menuAdapter) {
    floatMenuItemAdapter = menuAdapter;
  }

  @Override
  public void setItemChecked(int position, boolean value) {
    if (editMode && position >= 0 && position < getCount())
      setItemCheckedInternal(position, value);
  }

  public void setLeftButtonEnabledInEditMode(boolean enable) {
    if (editBar != null) {
      editBar.setCancelEnabled(enable);
    }
  }

  public void setLeftTextColorInEditMode(ColorStateList color) {
    leftTextColor = color;
    if (editBar != null) {
      editBar.setCancelColor(color);
    }
  }

  /**
   * The value is used directly as a color in a ColorDrawable for the float menu, and -1 means no
   * mask.
   */
  public void setListItemMaskBackgroundColor(int colorId) {
    if (colorId != listItemMaskColor) {
      listItemMaskColor = colorId;
    }
  }

  /**
   * Recomputes the right-slide space width and title visibility the same way initAttributes and
   * applyCategories do, for rows created after this call.
   */
  public void setListItemMode(int value) {
    if (value != listItemMode) {
      listItemMode = value;
      if (slideConfig != null) {
        int w = 0;
        if (isRightSlide()) {
          w = context.getResources().getDimensionPixelSize(R.dimen.listview_x_left_space_width);
        }
        slideConfig.setSpaceWidth(w);
        if (isLeftSlideShowItem()) {
          slideConfig.setTitleVisible(true);
        } else {
          slideConfig.setTitleVisible(false);
        }
      }
    }
  }

  public void setOnEditModeStateListener(OnEditModeStateListener listener) {
    editModeListener = listener;
  }

  public void setOnFloatMenuShowListener(OnFloatMenuVisibilityListener listener) {
    floatMenuShowListener = listener;
  }

  /**
   * ListView's scroll listener stays this list, and the client's listener is stored and forwarded
   * from onScroll and onScrollStateChanged.
   */
  @Override
  public void setOnScrollListener(OnScrollListener l) {
    scrollListener = l;
    invokeScrollListener();
  }

  public void setOnSlideListener(OnSlideListener l) {
    slideListener = l;
  }

  public void setOnSlideLoadingStateListener(OnSlideLoadingStateListener listener) {
    slideLoadingListener = listener;
  }

  public void setOnSlideOutItemClickListener(OnSlideOutItemClickListener listener) {
    slideOutItemClickListener = listener;
  }

  public void setPullAnimEnabled(boolean enabled) {
    pullAnimEnabled = enabled;
  }

  public void setRightButtonEnabledInEditMode(boolean enable) {
    if (editBar != null) {
      editBar.setSelectAllEnabled(enable);
    }
  }

  public void setRightTextColorInEditMode(ColorStateList color) {
    rightTextColor = color;
    if (editBar != null) {
      editBar.setSelectAllTextColor(color);
    }
  }

  public void setSlideModeText(CharSequence value) {
    slideConfig.setTitle(value);
  }

  private void setAbsListViewLayoutMode(int value) {
    try {
      Field field = AbsListView.class.getDeclaredField("mLayoutMode");
      field.setAccessible(true);
      field.set(this, value);
    } catch (IllegalAccessException e) {
        e.printStackTrace();
    } catch (NoSuchFieldException e) {
        e.printStackTrace();
    }
  }

  private void setAbsListViewTouchMode(int value) {
    try {
      Field field = AbsListView.class.getDeclaredField("mTouchMode");
      field.setAccessible(true);
      field.set(this, value);
    } catch (IllegalAccessException e) {
        e.printStackTrace();
    } catch (NoSuchFieldException e) {
        e.printStackTrace();
    }
  }

  /**
   * A mode is chosen only at the start of a pull (offset 0). Dragging down at the top gives 0.
   * Dragging up at the bottom gives 1 when the top is not visible, or 2 when both ends are. Each
   * choice clears the press so the touched row loses its highlight.
   */
  private void setPullingMode(int pullingPixels) {
    if (pullingPixels > 0 && isHeaderAtTop() && headerOffset == 0) {
      pullingMode = 0;
      cancelPressState();
    }
    if (pullingPixels < 0 && isFooterAtBottom() && headerOffset == 0 && !isHeaderAtTop()) {
      pullingMode = 1;
      cancelPressState();
    }
    if (pullingPixels < 0 && headerOffset == 0 && isFooterAtBottom() && isHeaderAtTop()) {
      pullingMode = 2;
      cancelPressState();
    }
  }

  /**
   * Toggles the stored value for the position. Out-of-range positions are ignored.
   */
  private void setSlideViewChecked(int position) {
    if (position >= 0 && position < getCount() - getHeaderViewsCount() - getFooterViewsCount())
      setItemCheckedInternal(position, !checkedItems[position]);
  }

  /**
   * Keeps the existing checks for positions present in both sizes, and new positions start
   * unchecked: growing from 5 to 7 rows leaves positions 5 and 6 false. Does nothing before
   * checkedItems first exists.
   */
  public final void resizeCheckedItems() {
    if (checkedItems == null) return;
    int itemCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
    boolean[] tmpArray = checkedItems;
    checkedItems = new boolean[itemCount];
    int j = 0;
    while (j < itemCount && j < tmpArray.length) {
      checkedItems[j] = tmpArray[j];
      j++;
    }
  }

  /**
   * Only one long-press message is pending at a time, posted with the pressed adapter position so
   * the handler can tell whether the finger stayed on that row.
   */
  public final void scheduleLongPress(int position) {
    if (!longPressPending) {
      longPressPending = true;
      Message msg = handler.obtainMessage(MSG_LONG_PRESS);
      msg.arg1 = position;
      handler.sendMessageDelayed(msg, ListViewX.longPressTimeout);
    }
  }

  /**
   * Acts only in float-menu mode. Dismissing the dialog calls onDismiss, which resets the menu
   * state.
   */
  public void dismissFloatMenu() {
    if (isLongPressFloatMenu()) {
      if (floatMenu != null) {
        floatMenu.dismiss();
      }
    }
  }

  /**
   * Runs on each move during a drag-check. The row under the finger is first set to
   * pendingCheckValue. On a reversal the value flips and is applied to the row the finger just
   * left: start unchecked on row 3, move to 4 (both checked), move back to 3, and row 4 is
   * unchecked while row 3 stays checked. The list then auto-scrolls when the finger nears an edge.
   */
  public final void updateSlideChecking() {
    if (slideFromPosition != -1) {
      if (pressedItem != null) {
        boolean checked = pressedItem.isChecked();
        if (checked != pendingCheckValue) {
          pressedItem.setViewChecked(pendingCheckValue);
          setCheckedAt(pressedItem, checkedPosition, pendingCheckValue);
        }
      }
      if (updateSlideDirection()) {
        pendingCheckValue = !pendingCheckValue;
        if (slideDirection == DIRECTION_DOWN) {
          setItemCheckedInternal(checkedPosition - 1, pendingCheckValue);
        } else if (slideDirection == DIRECTION_UP) {
          setItemCheckedInternal(checkedPosition + 1, pendingCheckValue);
        }
      }
      if (slideDirection == DIRECTION_DOWN) {
        int next = checkedPosition + getHeaderViewsCount() + 1;
        // Scrolls down when the next row is at or past the last visible position and more rows
        // follow.
        if (next >= getLastVisiblePosition() && next + 1 < getCount()) {
          smoothScrollToPosition(next, getCount());
        }
      } else if (slideDirection == DIRECTION_UP) {
        int previous = checkedPosition + getHeaderViewsCount() - 1;
        if (previous < getFirstVisiblePosition()) {
          smoothScrollToPosition(previous, getHeaderViewsCount());
        }
      }
    }
  }

  /**
   * Clears floatMenuShowing so touches reach the list again, and clears suppressItemClick so the
   * next tap is not eaten.
   */
  public final void prepareExitFloatMenu() {
    if (pressedItem != null) {
      setAbsListViewTouchMode(-1);
      pressedItem.setMenuShowing(false);
      pressedItem.setPressed(false);
    }
    floatMenuShowing = false;
    suppressItemClick = false;
  }

  /**
   * Hides the header container by moving it up by headerOffsetLimit through negative top padding,
   * and returns the state to idle.
   */
  public final void resetHeaderPadding() {
    headerContainer.setPadding(0, headerOffsetLimit * -1, 0, 0);
    setHeaderState(0);
  }

  /**
   * Closes any open row without animation, forgets the pressed row, and restores the saved
   * long-click setting.
   */
  public final void resetListState() {
    slideLocked = false;
    slideOpened = false;
    if (openSlideItem != null) {
      openSlideItem.resetScroll(false);
      openSlideItem = null;
    }
    checkedPosition = -1;
    pressedPosition = -1;
    pressedItem = null;
    setLongClickable(savedLongClickable);
  }

  /**
   * Only the first height per index is kept until clearBaseHeights runs, so stretches stay
   * relative to the original height.
   */
  public final void recordBaseHeight(int measuredHeight, int idx) {
    if (slideBaseHeights[idx] == 0)
      slideBaseHeights[idx] = measuredHeight;
  }

  public final void recordSlideHeight(int measuredHeight, int idx) {
    if (slideHeights[idx] == 0)
      slideHeights[idx] = measuredHeight;
  }

  public final void recycleVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.clear();
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * Registered once per attach on the list's context and unregistered in onDetachedFromWindow.
   */
  public final void registerStatusBarReceiver() {
    if (statusBarReceiver == null) {
      IntentFilter filter = new IntentFilter("com.android.systemui.statusbar.click.event");
      statusBarReceiver = new StatusBarClickReceiver();
      context.registerReceiver(statusBarReceiver, filter, Context.RECEIVER_EXPORTED);
    }
  }

  /**
   * Always makes a new array sized to the adapter's own rows, so earlier references, such as the
   * one passed to onEditModeExited, keep their old values.
   */
  public final void resetCheckedArray(boolean value) {
    int itemCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
    checkedItems = new boolean[itemCount];
    for (int i = 0; i < itemCount; i++)
      checkedItems[i] = value;

  }

  /**
   * Posted 50 ms later, so the cancel reaches the open row after the release has been handled.
   */
  public final void scheduleCancelPress(int position) {
    Message msg = handler.obtainMessage(MSG_PRESS_CANCEL);
    msg.arg1 = position;
    handler.sendMessageDelayed(msg, 50L);
  }

  /**
   * Each event updates checkedPosition, pressedPosition and pressedItem from the point under the
   * finger; header, footer and empty space give -1 and null, but pressedPosition keeps its last
   * row. Sliding is handled only outside edit mode, in leftSlideShowItem mode, with the list not
   * pulled, the window focused and scrolling idle.
   */
  public final boolean handleSlideTouch(MotionEvent event) {
    int touchedPosition = pointToPosition((int) event.getX(), (int) event.getY());
    View touchedChild;
    if (touchedPosition != -1 && touchedPosition >= getHeaderViewsCount()
        && touchedPosition < getCount() - getFooterViewsCount()) {
      int position = toAdapterPosition(touchedPosition);
      touchedChild = getChildAt(touchedPosition - getFirstVisiblePosition());
      checkedPosition = position;
      pressedItem = toSlideItem(touchedChild);
      pressedPosition = position;
    } else {
      pressedItem = null;
      checkedPosition = -1;
      touchedChild = null;
    }
    dispatchContainerTouch(event, touchedChild);
    if (!editMode && isLeftSlideShowItem() && !isHeaderOverThreshold() && hasWindowFocus() && scrollState == 0) {
      int action = event.getAction();
      if (action == MotionEvent.ACTION_MOVE) {
        boolean handled;
        // The open row handles the move first. Once it reports handling, the row is marked open
        // and locked, which stops pulling and clicks, and its press highlight is cleared.
        if (openSlideItem != null) {
          handled = openSlideItem.handleTouch(event);
        } else {
          handled = false;
        }
        if (slideOpened) {
          if (openSlideItem != null) {
            if (openSlideItem.isPressed()) {
              openSlideItem.setPressed(false);
            }
            openSlideItem.getContentView().setPressed(false);
          }
          handled = true;
        } else if (handled) {
          slideOpened = true;
          slideLocked = true;
          if (openSlideItem != null && openSlideItem.isPressed()) {
            openSlideItem.setPressed(false);
          }
        }
        // Returning slideHandled keeps a gesture that began on an open row consumed even when the
        // row ignores the move.
        return handled || slideHandled;
      } else if (action == MotionEvent.ACTION_UP) {
        if (slideOpened) {
          if (openSlideItem != null) {
            openSlideItem.handleTouch(event);
            // A release within the tap timeout, when the gesture started on the open row or the
            // row is not sliding, closes the row with animation. A slower release closes it only
            // if the row has stopped sliding.
            if (event.getEventTime() - event.getDownTime() < tapTimeout && (slideTapped || !openSlideItem.isSliding())) {
              openSlideItem.resetScroll(true);
              slideOpened = false;
              slideLocked = false;
              openSlideItem = null;
            } else if (!openSlideItem.isSliding()) {
              slideOpened = false;
              slideLocked = false;
              openSlideItem = null;
            }
          }
          return true;
        }
        return slideHandled;
      } else if (action != MotionEvent.ACTION_DOWN) {
        return false;
      }

      slideTapped = false;
      // A down with a row already open is consumed. On another row it closes the open one with
      // animation. On the same row, the touch is converted to window coordinates and checked
      // against the title, which closes the row at once and reports state 0. Any other touch there
      // goes to the row.
      if (slideOpened) {
        slideHandled = true;
        if (openSlideItem != pressedItem) {
          if (openSlideItem != null) {
            openSlideItem.resetScroll(true);
            openSlideItem = null;
          }
          slideOpened = false;
          slideLocked = false;
        } else if (openSlideItem != null) {
          slideTapped = true;
          getLocationInWindow(windowLocation);
          if (openSlideItem.checkTitleTouch((int) event.getX() + windowLocation[0], (int) event.getY() + windowLocation[1])) {
            openSlideItem.resetScroll(false);
            openSlideItem = null;
            slideOpened = false;
            slideLocked = false;
            if (slideListener != null) {
              slideListener.onSlideStateChanged(null, checkedPosition, 0);
            }
          } else {
            openSlideItem.handleTouch(event);
          }
        }
        return true;
      }
      // With nothing open, the pressed row becomes the candidate open row and gets the down event
      // so it can follow a sideways slide.
      slideHandled = false;
      if (pressedItem != null) {
        openSlideItem = pressedItem;
        pressedItem.handleTouch(event);
      } else if (openSlideItem != null) {
        openSlideItem.resetScroll(false);
        openSlideItem = null;
      }
    }
    return false;
  }

  /**
   * The listener gets the current checkedItems before leaveEditMode swaps in a new cleared array,
   * so its reference keeps the final selection.
   */
  public void exitEditMode() {
    if (editMode) {
      setLongClickable(savedLongClickable);
      if (editModeListener != null) {
        editModeListener.onEditModeExited(this, checkedItems);
      }
      editBar.dismiss();
      leaveEditMode();
    }
  }

  /**
   * Returns slideLocked, so an open row or a drag-check keeps the whole gesture away from
   * ListView. In edit mode, a down inside the check region starts a drag-check. The region is
   * measured from the row's check region, adding checkRegionWidth in left-to-right layouts and
   * taking the other side in right-to-left.
   */
  public final boolean handlePullTouch(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    trackVelocity(event);
    int action = event.getAction();
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      downTouchX = x;
      downTouchY = y;
      lastTouchY = y;
      activePointerId = event.getPointerId(0);
      if (editMode) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (pressedItem != null && (rtl && x > pressedItem.getCheckedRegion()
            || !rtl && x < pressedItem.getCheckedRegion() + checkRegionWidth)) {
          startSlideChecking(checkedPosition, pressedItem.isChecked());
          pressedItem.getContentView().playSoundEffect(0);
        }
      } else if (isLongPressAllowed()) {
        scheduleLongPress(pressedPosition);
      }
      break;
    case MotionEvent.ACTION_UP:
      cancelLongPressPending();
      // A drag-check release ends here and returns before the pull-release steps below.
      if (editMode && slideFromPosition != -1) {
        finishSlideChecking();
        return true;
      }
      if (canStartSlide()) {
        resetHeaderAnimation();
      }
      recycleVelocityTracker();
      lastTouchY = 0;
      activePointerId = -1;
      break;
    case MotionEvent.ACTION_MOVE:
      int pointerIndex = event.findPointerIndex(activePointerId);
      if (pointerIndex == -1) {
        return true;
      }
      int pointerX = (int) event.getX(pointerIndex);
      int pointerY = (int) event.getY(pointerIndex);
      // The delta is measured against the previous event. The pull follows only while total
      // vertical travel since the down is larger than horizontal travel, so sideways row slides do
      // not pull the list.
      int deltaY = pointerY - lastTouchY;
      lastTouchY = pointerY;
      if (canStartSlide()) {
        int totalY = pointerY - downTouchY;
        int totalX = pointerX - downTouchX;
        if (Math.abs(totalY) > Math.abs(totalX)) {
          moveHeader(deltaY, true);
        }
      }
      if (editMode && slideFromPosition != -1) {
        updateSlideChecking();
      }
      break;
    case MotionEvent.ACTION_CANCEL:
      cancelLongPressPending();
      if (canStartSlide()) {
        resetHeaderAnimation();
      }
      recycleVelocityTracker();
      activePointerId = -1;
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
    case 261:
      int actionIndex = event.getActionIndex();
      activePointerId = event.getPointerId(actionIndex);
      lastTouchY = (int) event.getY(actionIndex);
      downTouchX = (int) event.getX(actionIndex);
      downTouchY = (int) event.getY(actionIndex);
      break;
    case MotionEvent.ACTION_POINTER_UP:
    case 262:
      // The pointer index comes from the action's pointer-index bits, the same value
      // getActionIndex returns. When the tracked pointer lifts, tracking moves to the other
      // pointer and its position becomes the new reference.
      int upIndex = (event.getAction() & 0xff00) >> 8;
      if (event.getPointerId(upIndex) == activePointerId) {
        // Continue tracking with the remaining pointer
        int otherIndex = upIndex == 0 ? 1 : 0;
        activePointerId = event.getPointerId(otherIndex);
        downTouchX = (int) event.getX(otherIndex);
        lastTouchY = downTouchY = (int) event.getY(otherIndex);
      }
      break;
    }
    return slideLocked;
  }

  /**
   * In split mode the container checks the event against its fixed view; result 1 turns long-click
   * off and 2 restores it. This is skipped while a row is open.
   */
  public final void dispatchContainerTouch(MotionEvent event, View view) {
    if (isSplitSlideView() && view != null && view instanceof SlideContainer) {
      int result = ((SlideContainer) view).checkFixedView(event);
      if (openSlideItem != null) {
        return;
      }
      if (result == 1) {
        setLongClickable(false);
      } else if (result == 2) {
        setLongClickable(savedLongClickable);
      }
    }
  }

  /**
   * Seeding headerHeight with the start offset makes the first frame's delta in
   * headerHeightProperty zero. lastHeaderOffset keeps the start value for animateHeaderBounce.
   */
  public final void createHeaderAnimator() {
    int offset = headerOffset;
    lastHeaderOffset = offset;
    headerHeight = offset;
    ObjectAnimator animator = ObjectAnimator.ofInt(this, headerHeightProperty, new int[] {offset, 0});
    animator.setDuration(headerAnimTime);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addListener(headerAnimListener);
    headerAnimator = animator;
  }

  /**
   * The listener is told only when the state actually changes.
   */
  public final void setHeaderState(int state) {
    if (headerState != state) {
      headerState = state;
      if (slideLoadingListener != null) {
        slideLoadingListener.onSlideLoadingStateChanged(this, state);
      }
    }
  }

  /**
   * The pending value is the opposite of the start row's state, so starting on an unchecked row
   * checks the rows dragged over. Pulling is locked and the click from the coming ACTION_UP is
   * suppressed.
   */
  public final void startSlideChecking(int position, boolean checked) {
    pendingCheckValue = !checked;
    slideFromPosition = position;
    slideToPosition = position;
    slideLocked = true;
    suppressItemClick = true;
    slideDirection = DIRECTION_SAME;
  }

  /**
   * After D-pad navigation that the list handled, the focus highlight moves from the previously
   * focused row to the newly focused SlideView.
   */
  public final void updateFocusedItem(View previousFocus) {
    View focusedChild = getFocusedChild();
    if (focusedChild != null && focusedChild instanceof SlideView) {
      SlideView previous = null;
      if (previousFocus instanceof SlideView) {
        previous = (SlideView) previousFocus;
      }
      if ((focusedItem = (SlideView) focusedChild) != previous) {
        if (previous != null) {
          previous.setFocused(false);
        }
        focusedItem.setFocused(true);
      }
    }
  }

  /**
   * A SlideContainer is unwrapped only in split mode. Outside split mode only a SlideView counts,
   * and any other view or null gives null.
   */
  public final SlideView toSlideItem(View view) {
    SlideView slideItem;
    if (view == null) {
        slideItem = null;
    } else if (isSplitSlideView()) {
        if (view instanceof SlideContainer) {
            slideItem = ((SlideContainer) view).getSlideView();
        } else if (view instanceof SlideView) {
            slideItem = (SlideView) view;
        } else {
            slideItem = null;
        }
    } else {
        if (view instanceof SlideView) {
            slideItem = (SlideView) view;
        } else {
            slideItem = null;
        }
    }
    return slideItem;
  }

  /**
   * Reads the private header or footer info list from the list's header adapter. Returns null for
   * a null adapter, an index out of range, or a failed lookup.
   */
  public final ListView.FixedViewInfo getFixedViewInfo(Object adapter, int index, boolean header) {
    ListView.FixedViewInfo info = null;
    if (adapter == null) {
      return null;
    }
    try {
      String fieldName = header ? "mHeaderViewInfos" : "mFooterViewInfos";
      Field field = HeaderViewListAdapter.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      ArrayList<?> infos = (ArrayList<?>) field.get(adapter);
      if (infos != null && infos.size() > index) {
        info = (ListView.FixedViewInfo) infos.get(index);
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    return info;
  }

  /**
   * Uses the position that createSlideItem stored on the focused row to look up the client's item.
   * With click true it calls Preference's non-public onClick through reflection; otherwise the raw
   * key goes to a focused switch or inline-edit preference.
   */
  public final void handlePreferenceKey(KeyEvent event, boolean click) {
    if (focusedItem != null) {
      int viewPosition = focusedItem.getViewPosition();
      ListAdapter adapter = getWrappedAdapter();
      if (adapter != null && viewPosition >= 0 && viewPosition < adapter.getCount()) {
        Object item = adapter.getItem(viewPosition);
        if (item instanceof Preference) {
          if (click) {
            try {
              Method method = Preference.class.getDeclaredMethod("onClick");
              method.setAccessible(true);
              method.invoke(item);
            } catch (NoSuchMethodException e) {
              e.printStackTrace();
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            } catch (InvocationTargetException e) {
              e.printStackTrace();
            }
          } else if (item instanceof SwitchPreferenceX) {
            ((SwitchPreferenceX) item).handleKeyEvent(event);
          } else if (item instanceof InLineEditTextPreference) {
            ((InLineEditTextPreference) item).handleKeyEvent(event);
          }
        }
      }
    }
  }

  /**
   * Acts on key events other than ACTION_UP. Up or down that the list handled moves the focus
   * highlight; center, space or enter clicks the focused preference.
   */
  public final void handleKeyNavigation(int keyCode, KeyEvent event, View previousFocus, boolean handled) {
    if (event.getAction() != KeyEvent.ACTION_UP) {
      if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE
            || keyCode == KeyEvent.KEYCODE_ENTER) {
          handlePreferenceKey(event, true);
        }
      } else if (handled) {
        updateFocusedItem(previousFocus);
      }
    }
  }

  /**
   * The tracker is created on the first event and recycled on release or cancel, so each gesture
   * starts with a fresh one.
   */
  public final void trackVelocity(MotionEvent event) {
      if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
      }
      velocityTracker.addMovement(event);
  }
}
