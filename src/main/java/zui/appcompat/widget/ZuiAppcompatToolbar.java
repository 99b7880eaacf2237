/*
 * A Toolbar subclass that restyles its own internal child views, which it locates by searching the
 * whole view hierarchy for a matching content description or text. In onLayout it finds the
 * overflow button once, makes a click on it open a MiveNo popup filled with the toolbar menu's
 * non-action items, and clears the navigation button's background after a description is set. In
 * horizontal mode it resizes the title and posts a pass that puts the subtitle beside the title in
 * landscape. Popup selections reach the listener captured by setOnMenuItemClickListener. The
 * constructor loads resources and helpers; all view lookups wait for layout.
 */
package zui.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.dialog.MiveNo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;

import zui.platform.R;

public class ZuiAppcompatToolbar extends Toolbar {
    /**
     * Tag for the Log calls in collectActionItems.
     */
    public static final String TAG = ZuiAppcompatToolbar.class.getSimpleName();
    /**
     * Cached result of findOverflowButton; onLayout keeps searching until it is non-null.
     */
    public AppCompatImageView overflowButton;
    /**
     * Set once the overflow button has its click listener, so setup and the menu snapshot run a
     * single time.
     */
    public boolean overflowAttached;
    public AppCompatTextView titleView;
    public AppCompatTextView subtitleView;
    /**
     * Read from the isHorizontal attribute; it picks the popup offset dimension and turns on title
     * and subtitle handling in onLayout.
     */
    public boolean horizontal;
    /**
     * Cleared by applyNavigationDescription, so each new description gets its transparent
     * background on the next layout.
     */
    public boolean backgroundApplied;
    /**
     * Static, so every toolbar shares it; each constructor writes the same string resource into
     * it.
     */
    public static String overflowDescription;
    public static int titleSubtitlePadding;
    public CharSequence navigationDescription;
    /**
     * Static and overwritten by each constructor; popupOffset takes a per-instance copy right
     * after it is set.
     */
    public static int overflowOffset;
    private int popupOffset;
    public OverflowMenuHelper menuPresenter;
    public OverflowClickListener overflowClickListener;
    public Toolbar.OnMenuItemClickListener menuItemClickListener;
    public Context toolbarContext;
    /**
     * Bound to the constructing thread's looper; used to run layoutTitleViews after the current
     * layout pass has finished.
     */
    public Handler handler = new Handler();
    public WindowManager windowManager;

    public ZuiAppcompatToolbar(Context context) {
        this(context, null);
    }

    public ZuiAppcompatToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.toolbarStyle);
    }

    public ZuiAppcompatToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        toolbarContext = context;

        // Passing defStyleAttr lets the toolbar style supply isHorizontal as well as the layout
        // attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Theme_Zui, defStyleAttr, 0);
        horizontal = a.getBoolean(R.styleable.Theme_Zui_isHorizontal, false);
        a.recycle();

        if(horizontal){
            overflowOffset = context.getResources().getDimensionPixelSize(
                    R.dimen.actionbar_popupmenu_overflow_dropdown_horizontal_offset_horizontal);
        } else {
            overflowOffset = context.getResources().getDimensionPixelSize(
                    R.dimen.actionbar_popupmenu_overflow_dropdown_horizontal_offset);
        }
        // Used as the horizontal offset when the popup is shown at the overflow button.
        popupOffset = overflowOffset;
        // Needs toolbarContext, so it must run after that field is assigned.
        applyTextAppearance();

        // Both helpers are created here because onLayout and the overflow click use them without
        // null checks.
        overflowClickListener = new OverflowClickListener();
        menuPresenter = new OverflowMenuHelper();
        // The text that findOverflowButton compares against content descriptions.
        overflowDescription =
                context.getResources().getString(R.string.action_menu_overflow_description);
        titleSubtitlePadding = context.getResources().getDimensionPixelSize(
                R.dimen.action_bar_title_subtitle_horizontal_padding);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void setNavigationContentDescription(int resId) {
        super.setNavigationContentDescription(resId);
        // A resId of 0 passes null, which clears the stored description and leaves the padding
        // alone.
        applyNavigationDescription(resId != 0
                ? toolbarContext.getResources().getString(resId) : null);
    }

    /**
     * Set a description for the navigation button for accessibility.
     *
     * @param description the content description to set
     */
    @Override
    public void setNavigationContentDescription(CharSequence description) {
        super.setNavigationContentDescription(description);
        applyNavigationDescription(description);
    }

    /**
     * With a non-null description, zeroes the left padding and the start inset so the navigation
     * button sits at the edge, and stores the description so findMenuView can find the button by
     * it. With null, onLayout skips the background step.
     */
    public final void applyNavigationDescription(CharSequence description) {
        navigationDescription = null;
        backgroundApplied = false;

        if (description != null) {
            // Only the left padding is changed; top, right and bottom keep their current values.
            setPadding(0, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            setContentInsetStartWithNavigation(0);
            navigationDescription = description;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each pass repeats the search until the button is found, and the result is then cached.
        if (overflowButton == null) {
            overflowButton = findOverflowButton();
        }
        // The action-item snapshot taken here reflects the menu as it is at this layout pass.
        if (overflowButton != null && !overflowAttached) {
            setupOverflowButton(overflowButton);
            overflowAttached = true;
        }
        // Runs once per description because the flag is set right after.
        if (navigationDescription != null && !backgroundApplied) {
            applyTransparentBackground();
            backgroundApplied = true;
        }
        if (horizontal) {
            // Title and subtitle are found by their current text, so an empty title or subtitle
            // yields null here and is tried again on a later pass.
            if (titleView == null) {
                titleView = findTitleView();
            }
            if (subtitleView == null) {
                subtitleView = findSubtitleView();
            }
            if (titleView != null) {
                // Set on every layout pass, overriding the size from the title text appearance.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        toolbarContext.getResources().getDimensionPixelSize(
                                R.dimen.text_size_title_zui_toolbar_horizontal));
            }
            // Posted rather than called directly so the subtitle is moved after Toolbar has placed
            // its children; it runs only when both texts are present.
            if (!TextUtils.isEmpty(getSubtitle()) && !TextUtils.isEmpty(getTitle())) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        layoutTitleViews();
                    }
                });
            }
        }
    }

    public final void applyTransparentBackground() {
        // The navigation button is found by the description stored in applyNavigationDescription.
        AppCompatImageButton menuView = findMenuView();
        if (menuView != null) {
            menuView.setBackgroundDrawable(
                    new ColorDrawable(toolbarContext.getResources().getColor(
                            android.R.color.transparent)));
        }
    }

    public final AppCompatImageButton findMenuView() {
        return (AppCompatImageButton) findViewByDescription(navigationDescription, AppCompatImageButton.class);

    }

    public final AppCompatImageView findOverflowButton() {
        return (AppCompatImageView) findViewByDescription(overflowDescription,
                AppCompatImageView.class);

    }
    public final AppCompatTextView findSubtitleView() {
        return (AppCompatTextView) findViewByText(getSubtitle(), AppCompatTextView.class);
    }

    public final AppCompatTextView findTitleView() {
        return (AppCompatTextView) findViewByText(getTitle(), AppCompatTextView.class);
    }

    /**
     * Breadth-first search from the root view, so it can reach views outside this toolbar. A child
     * that matches both class and description is not descended into, and any other ViewGroup child
     * is queued. The break leaves only the current group, so later groups are still scanned and
     * targetView ends up holding the last match reached.
     */
    public final View findViewByDescription(final CharSequence description, final Class<?> clazz) {
        View targetView = null;
        View root = getRootView();
        if (root == null) {
            return null;
        }
        if (root instanceof ViewGroup) {
            // Breadth-first
            LinkedList<ViewGroup> list = new LinkedList<ViewGroup>();
            list.add((ViewGroup) root);
            while (!list.isEmpty()) {
                ViewGroup v = list.removeFirst();
                for (int i = 0; i < v.getChildCount(); i++) {
                    View child = v.getChildAt(i);
                    if (clazz.isInstance(child)
                            && description.equals(child.getContentDescription())) {
                        targetView = child;
                        break;
                    } else if (child instanceof ViewGroup) {
                        list.addLast((ViewGroup) child);
                    }
                }
            }
        }
        return targetView;
    }

    /**
     * Same breadth-first search as findViewByDescription, but it matches an AppCompatTextView's
     * text and returns null at once when the text is null or empty.
     */
    public final View findViewByText(final CharSequence text, final Class<?> clazz) {
        View targetView = null;
        View root = getRootView();
        if (root == null) {
            return null;
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            // Breadth-first
            LinkedList<ViewGroup> list = new LinkedList<ViewGroup>();
            list.add((ViewGroup) root);
            while (!list.isEmpty()) {
                ViewGroup v = list.removeFirst();
                for (int i = 0; i < v.getChildCount(); i++) {
                    View child = v.getChildAt(i);
                    // A text view whose text differs is neither matched nor queued; only
                    // non-matching ViewGroups go on the queue.
                    if (clazz.isInstance(child)
                            && child instanceof AppCompatTextView) {
                        if (text.equals(((AppCompatTextView) child).getText())) {
                            targetView = child;
                            break;
                        }
                    }
                    else if (child instanceof ViewGroup) {
                            list.addLast((ViewGroup) child);
                    }
                }
            }
        }
        return targetView;
    }

    /**
     * The new click listener opens the popup, and the menu snapshot records which items the
     * toolbar already shows as actions, so the popup can leave them out.
     */
    public final void setupOverflowButton(AppCompatImageView overflowButton) {
        overflowButton.setOnClickListener(overflowClickListener);
        menuPresenter.updateMenu(getMenu());
    }

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        // Kept because popup selections are delivered through this listener rather than through
        // Toolbar.
        super.setOnMenuItemClickListener(listener);
        this.menuItemClickListener = listener;
    }

    public class OverflowClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            menuPresenter.showOverflowMenu();
        }
    }

    /**
     * Holds the toolbar menu, its action items and a lazily built popup; the popup calls
     * onCreateMenu to fill itself and onMenuItemSelected on a selection.
     */
    public class OverflowMenuHelper implements MiveNo.MenuListener {
        public MiveNo popup;
        public Menu menu;
        public ArrayList<MenuItem> existingItems;

        public void showOverflowMenu() {
            // Built on first click and reused after that.
            if (popup == null) {
                popup = createPopup();
            }
            popup.showAtOffset(overflowButton, popupOffset, 0, true);
        }

        // Copies the toolbar menu items that are not action items into the popup menu
        @Override
        public void onCreateMenu(Menu menu, View anchor) {
            // this.menu is the toolbar menu set by updateMenu, and the menu parameter is the
            // popup's own menu, so updateMenu must run before the popup is shown. Example: with A
            // as an action item and B and C in overflow, the popup gets B and C.
            for (int idx = 0; idx < this.menu.size(); idx++) {
                MenuItem item = this.menu.getItem(idx);
                if (!existingItems.contains(item)) {

                    if (item.hasSubMenu()) {
                        SubMenu subMenu = item.getSubMenu();
                        // The submenu header keeps the original group, id, order and title. Its
                        // items are copied one level deep, and any submenu they have is copied as
                        // a plain item.
                        SubMenu resubMenu = menu.addSubMenu(item.getGroupId(),
                                item.getItemId(), item.getOrder(),
                                item.getTitle());
                        for (int subIdx = 0; subIdx < subMenu.size(); subIdx++) {
                            copyItem(resubMenu, subMenu.getItem(subIdx));
                        }
                    } else {
                        copyItem(menu, item);
                    }
                }
            }
        }

        public final MiveNo createPopup() {
            MiveNo.MiveNoBuilder builder = new MiveNo.MiveNoBuilder(
                    toolbarContext,
                    R.style.Theme_Zui_MiveNo_OverflowMenu);
            builder.setMenuListener(this);
            // Asks the builder for a full-width popup.
            builder.setFullWidth(true);
            return builder.create();
        }

        /**
         * Copies the ids, order and title, then the visible, checkable, checked, enabled and icon
         * state; no other item property is carried over.
         */
        public final void copyItem(Menu menu, MenuItem item) {
            MenuItem itemCopy = menu.add(item.getGroupId(), item.getItemId(), item.getOrder(),
                    item.getTitle());
            // Menu.add can return null, so the state copy is guarded.
            if (itemCopy != null) {
                itemCopy.setVisible(item.isVisible());
                itemCopy.setCheckable(item.isCheckable());
                itemCopy.setChecked(item.isChecked());
                itemCopy.setEnabled(item.isEnabled());
                itemCopy.setIcon(item.getIcon());
            }
        }

        public final void updateMenu(Menu menu) {
            this.menu = menu;
            existingItems = collectActionItems(menu);
        }

        /**
         * Uses reflection to call MenuBuilder.getActionItems and copies the result into a new
         * list. If the menu is not a MenuBuilder, or any reflective step fails, the list is empty
         * and every menu item goes to the popup.
         */
        @SuppressWarnings("unchecked")
        public final ArrayList<MenuItem> collectActionItems(Menu menu) {
            ArrayList<MenuItem> items = new ArrayList<MenuItem>();
            Class<?> clazz;

            if (menu instanceof MenuBuilder) {
                MenuBuilder menubuilder = (MenuBuilder) menu;
                try {
                    clazz = Class.forName("androidx.appcompat.view.menu.MenuBuilder");
                    Method method = clazz.getDeclaredMethod("getActionItems");
                    if (method != null) {
                        // Lets the call succeed even if the method is not public.
                        method.setAccessible(true);
                        Object result = method.invoke(menubuilder);
                        if (result instanceof ArrayList) {
                            ArrayList<MenuItem> actionItems = (ArrayList<MenuItem>) result;
                            // The items are copied so that later changes to the builder's list
                            // leave the snapshot unchanged.
                            for (int i = 0; i < actionItems.size(); i++) {
                                items.add(actionItems.get(i));
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "get menubuilder class failed!");
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "find getActionItems failed!");
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "not allow to access getActionItems!");
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "not allow to invoke getActionItems!");
                }
            }
            return items;
        }

        @Override
        public void onMenuItemSelected(MenuItem selectMenutItem) {
            // Without a listener, the selection is dropped.
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(selectMenutItem);
            }
        }

    }

    public final void applyTextAppearance() {
        // The zero start margin and the Zui text appearances are applied from the constructor,
        // before any layout.
        setTitleMarginStart(0);
        setTitleTextAppearance(toolbarContext, R.style.TextAppearance_Zui_Widget_Toolbar_Title);
        setSubtitleTextAppearance(toolbarContext, R.style.TextAppearance_Zui_Widget_Toolbar_Subtitle);
    }

    /**
     * Returns the paint width of the text plus left and right padding, or -1 when the view is null
     * or the text is empty. Example: text width 120.4 px with padding 8 and 8 gives 120 + 16 =
     * 136.
     */
    public final int measureTextWidth(AppCompatTextView textView) {
        if(textView != null) {
            String text = textView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                int textWidth = (int) textView.getPaint().measureText(text) +
                  textView.getPaddingLeft() +
                  textView.getPaddingRight();
                return textWidth;
            }
        }
        return -1;
    }

    /**
     * Works only in the 90 and 270 degree rotations. It centres the title vertically within the
     * padded height and puts the subtitle on the same line next to the title, on its left in RTL
     * and on its right otherwise.
     */
    public final void layoutTitleViews() {
        if(titleView == null || subtitleView == null) {
            return;
        }

        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();

        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int height = getHeight();

            int totalHeight = height - paddingTop - paddingBottom;
            // Example: height 56, padding 4 and 4, so totalHeight is 48; a title 20 tall gets top
            // 4 + (48 - 20) / 2 = 18.
            int titleTop = paddingTop + (totalHeight - titleView.getMeasuredHeight()) / 2;
            titleView
                    .layout(titleView.getLeft(), titleTop, titleView.getRight(),
                            titleTop + titleView.getMeasuredHeight());

            int subHeight = subtitleView.getMeasuredHeight();
            int subWidth = subtitleView.getMeasuredWidth();

            // A measured height below the text size means the subtitle was squeezed, so a fixed
            // height from resources and a width from the text paint are used instead.
            if (subHeight < subtitleView.getTextSize()) {
                subHeight =
                  toolbarContext.getResources().getDimensionPixelSize(
                    R.dimen.action_bar_horizontal_subtitle_height_zui);
                subWidth = measureTextWidth(subtitleView);
            }

            int subTop = paddingTop + (totalHeight - subHeight) / 2;
            int subRight;
            int subLeft;
            if (isRtl) {
                // Example RTL: title left 200, padding 12, subWidth 80 gives right 188 and left
                // 108.
                subRight = titleView.getLeft() - titleSubtitlePadding;
                subLeft = subRight - subWidth;
            } else {
                // Example LTR: title right 300, padding 12, subWidth 80 gives left 312 and right
                // 392.
                subLeft = titleView.getRight() + titleSubtitlePadding;
                subRight = subLeft + subWidth;
            }
            subtitleView.layout(subLeft, subTop, subRight, subTop + subHeight);
        }
    }
}
