/*
 * Shows a floating menu dialog next to an anchor rectangle, with an optional mask popup drawn over
 * the anchor itself. MiveNoBuilder copies its settings into the dialog and, when only a
 * MenuListener is given, has that listener fill a MenuBuilder that the MenuAdapter then displays.
 * showAt drives placement: setAnchorRect measures the width, computePosition picks the height, the
 * x/y position and an animation, a rounded background is built, updatePosition writes the geometry
 * to the window and showPopup shows the mask. onClick either expands a sub-menu and re-shows the
 * dialog at the same anchor, or reports the chosen item. The static fields are shared by all
 * instances and are overwritten by each constructor.
 */
package app.miveno;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.dialog.MiveNo.MenuListener;
import app.listview.MenuAdapter;
import common.ui.widget.menu.MenuBuilder;
import app.system.SystemUtils;
import zui.platform.R;

public class MiveNo extends BaseDialog
        implements DialogInterface.OnClickListener {

    /**
     * Used for the mask popup when the builder supplied no background drawable: near-white at
     * alpha 230 of 255.
     */
    private final static int defaultBackground = Color.argb(230, 250,
            250, 250);

    private MenuBuilder itemList;
    private MenuAdapter adapter;

    /**
     * Static, so every dialog sees the values from the most recent constructor; dividerHeight
     * changes only when a divider is styled.
     */
    private static int dividerHeight = 0;
    private static int actionBarHeight;
    private static int extraHeight = 0;

    private Drawable backgroundDrawable;

    /**
     * Only stores the view; placement uses anchorRect, and the builder passes this view to the
     * menu listener when it creates the menu.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;

    }

    /**
     * Window coordinates of the top-left corner, written by computePosition and read by
     * updatePosition; -1 until a position has been computed.
     */
    private int xPosition = -1, yPosition = -1;

    /**
     * Gravity TOP|LEFT makes p.x and p.y offsets from the top-left corner. y is reduced by the
     * status bar height for the current orientation, e.g. yPosition 456 with a 60 px bar gives p.y
     * 396.
     */
    private void updatePosition() {

        window.setGravity(Gravity.TOP | Gravity.LEFT);

        WindowManager.LayoutParams p = window.getAttributes();
        p.x = xPosition;
        if (landscape)
            p.y = yPosition - statusBarHeightLandscape;
        else
            p.y = yPosition - statusBarHeight;

        p.width = dialogWidth;
        p.height = dialogHeight;

        window.setAttributes(p);

    }

    /**
     * The result is the widest natural row width plus item padding on both sides, clamped to
     * [minWidth, maxWidth]. Example: widest row 180, padding 16, minWidth 200, maxWidth 400 gives
     * 212. With no list or adapter w stays 0, so the result is minWidth unless twice the padding
     * already reaches it.
     */
    private int measureWidth() {
        int w = 0;

        ListView listView = getListView();
        if (listView != null && listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View v = listAdapter.getView(i, null, listView);

                if (v != null) {

                    // Unspecified specs let each freshly inflated row report its size without any
                    // limit from the list.
                    v.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    if (v.getMeasuredWidth() > w)
                        w = v.getMeasuredWidth();
                }
            }
        }

        if (w + listItemPaddingFinal * 2 < minWidth)
            w = minWidth;
        else
            w = Math.min(w + listItemPaddingFinal * 2, maxWidth);
        return w;
    }


    /**
     * The popup is sized exactly to anchorRect, so setAnchorRect must run first. It is neither
     * touchable nor focusable, so it never takes input from the dialog.
     */
    private void createPopup() {

        popupWindow = new PopupWindow(context);
        View maskView = LayoutInflater
                .from(context).inflate(anchorMaskLayout, null);
        popupWindow.setContentView(maskView);
        popupWindow.setHeight(anchorRect.height());
        popupWindow.setWidth(anchorRect.width());
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);

        if (backgroundDrawable != null) {

            popupWindow.setBackgroundDrawable(backgroundDrawable);
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(defaultBackground));

        }

    }

    /**
     * Created lazily by showPopup and set back to null by dismissPopup.
     */
    private PopupWindow popupWindow;
    private int animStyle = 0;

    /**
     * When true, landscape placement still follows the anchor instead of centering, and the
     * centered fallback is skipped.
     */
    private boolean keepAnchored;
    private boolean landscape;

    /**
     * When true, showPopup shows nothing. The builder fills it from its own keepAnchored field.
     */
    private boolean hidden;

    private View anchorView;
    private Rect anchorRect;

    private MenuListener itemClickListener;

    private Drawable maskBackground;
    private int anchorMaskLayout;

    private int minWidth;
    private int maxWidth;

    private int topMargin;
    private int bottomMargin;

    private int dialogColor;

    private int verticalPadding;
    private int maxHeight;
    /**
     * Horizontal padding that measureWidth counts once on each side of the widest row.
     */
    final private int listItemPaddingFinal;

    private Drawable divider;

    private final int statusBarHeight;
    private final int statusBarHeightLandscape;

    /**
     * Full window size including shadowPadding on every side; the background bitmaps are built at
     * each size minus 2 * shadowPadding.
     */
    private int dialogWidth, dialogHeight;
    /**
     * When non-null, its x replaces the anchor-centered x in computePosition; its y is not read.
     */
    private Point position;

    private int xOffset, yOffset;
    private int shadowPadding;
    private int maxHeightLandscape;
    private static int cornerRadius;

    private WindowManager windowManager;

    private int pendingX;
    private int pendingY;

    private ListView listView;

    /**
     * Clears the dim flag and zeroes dimAmount so the content behind the dialog is shown undimmed.
     */
    public void clearDim() {
        WindowManager.LayoutParams lp = window
                .getAttributes();
        lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    /**
     * Dismisses the mask popup and, when a menu listener and its menu and adapter exist, has the
     * adapter refresh its items.
     */
    public void resetState() {
        dismissPopup();
        if (itemClickListener != null) {
            if (itemList != null && adapter != null)
                adapter.refreshItems();
        }
    }


    /**
     * The reference is cleared even when the popup is not showing, so the next showPopup builds a
     * new one sized to the current anchorRect.
     */
    private void dismissPopup() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * Vertical padding is twice the horizontal padding: shadowPadding 8 gives 8 left and right, 16
     * top and bottom.
     */
    private void applyPadding() {
        View contentPanel = window.findViewById(R.id.parentPanel);
        if (contentPanel != null) {
            contentPanel.setPadding(shadowPadding, 2 * shadowPadding,
                    shadowPadding, 2 * shadowPadding);
        }
    }

    /**
     * It returns early when hidden or already showing. Otherwise it places the popup at the
     * anchor's top-left over the decor view, so the popup covers the anchor rect.
     */
    private void showPopup() {

        if (hidden)
            return;

        if (popupWindow == null) {
            createPopup();
        }

        if (popupWindow.isShowing()) {
            return;
        }

        popupWindow.showAtLocation(window.getDecorView(), Gravity.TOP | Gravity.LEFT,
                anchorRect.left, anchorRect.top);

    }

    /**
     * setAnchorRect first recomputes size, position and background. The old popup is then dropped
     * so a new one takes the new anchor size. Only after that does updatePosition write the
     * geometry to the window, followed by the popup and the animation style.
     */
    public void showAt(Rect anchorRect) {

        setAnchorRect(anchorRect);
        dismissPopup();
        updatePosition();
        showPopup();
        window.setWindowAnimations(animStyle);
    }

    /**
     * Fills a bitmap with dialogColor at the inner size. Example: a 300x200 dialog with
     * shadowPadding 10 gives 280x180 = 50400 pixels. Bitmap.createBitmap throws if either inner
     * dimension is zero or negative.
     */
    private BitmapDrawable createBackground() {
        Bitmap bitmap;

        int[] pixels = new int[(dialogWidth - shadowPadding * 2) * (dialogHeight - shadowPadding * 2)];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = dialogColor;
        }
        bitmap = Bitmap
                .createBitmap(
                        pixels,
                        dialogWidth - shadowPadding * 2,
                        dialogHeight - shadowPadding * 2,
                        Bitmap.Config.ARGB_8888);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),
                bitmap);

        return bitmapDrawable;

    }

    /**
     * The list's own padding is cleared so spacing comes only from the parent panel padding that
     * applyPadding sets.
     */
    @Override
    public void setupListView() {
        super.setupListView();

        listView = getListView();

        if (listView != null) {
            listView.setPadding(0, 0, 0, 0);
        }

        if (listView != null && divider != null) {
            listView.setDivider(divider);
        }

        applyPadding();
    }

    /**
     * The value from the last computePosition, which includes the shadow padding.
     */
    @Override
    public int getDialogHeight() {
        return dialogHeight;
    }

    /**
     * p is 1 only when x was clamped to the right edge; q is 1 when the dialog sits above the
     * anchor. Trace: p=1, q=1 picks MiveNoRightBottomAnim, and p=0, q=0 picks MiveNoLeftTopAnim.
     * The centered pair (0.5, 0.5) keeps the previous animStyle.
     */
    private void chooseAnimation(float p, float q) {

        if (p == 0.5f && q == 0.5f)
            return;

        if (p == 1.0f) {
            animStyle = q == 1.0f ? R.style.MiveNoRightBottomAnim : R.style.MiveNoRightTopAnim;
        } else {
            animStyle = q == 1.0f ? R.style.MiveNoLeftBottomAnim : R.style.MiveNoLeftTopAnim;
        }
    }


    /**
     * Indices at or beyond the item count are ignored. If the adapter expands a sub-menu at that
     * index, the outer dialog is shown again at the same anchorRect after 10 ms and no selection
     * is reported. Otherwise the item id at that position is looked up and handed to the listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (itemClickListener != null && itemList != null) {

            if (which < itemList.size()) {
                if (adapter.expandSubMenu(which)) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((app.dialog.MiveNo) MiveNo.this.dialog).showAtRect(anchorRect);
                        }
                    }, 10);

                    return;
                }
            } else {
                return;
            }

            MenuItem item = itemList.findItem(adapter
                    .itemIdAt(which));
            itemClickListener.onMenuItemSelected(item);
        }
    }

    /**
     * Collects settings that apply copies into a MiveNo; the constructor sets floating to true.
     */
    static public class MiveNoBuilder extends BaseDialogBuilder {

        private Point position;
        private int offsetX = -1;
        private int offsetY = -1;

        private int maxHeight;
        private int maxWidth;

        public Drawable background;
        public MenuListener itemClickListener;

        public View anchorView;

        /**
         * Two separate flags: keepAnchoredFlag goes to the dialog's keepAnchored, while
         * keepAnchored goes to the dialog's hidden.
         */
        private boolean keepAnchoredFlag;
        private boolean keepAnchored;

        public MiveNoBuilder(Context context) {
            super(context);

            floating = true;
        }


        /**
         * When neither items nor an adapter were given but a listener was, the listener fills a
         * new MenuBuilder using the anchor view. The dialog's adapter gets that menu and becomes
         * the builder's adapter before super.apply runs. maxHeight and maxWidth override the
         * styled values only when positive.
         */
        public void apply(MiveNo dialog) {

            dialog.pendingX = offsetX;
            dialog.pendingY = offsetY;

            dialog.backgroundDrawable = background;
            dialog.anchorView = anchorView;
            dialog.itemClickListener = itemClickListener;
            dialog.position = position;
            dialog.hidden = keepAnchored;

            if (items == null && adapter == null && itemClickListener != null) {

                dialog.itemList = new MenuBuilder(context);
                dialog.itemClickListener.onCreateMenu(dialog.itemList,
                        dialog.anchorView);
                dialog.adapter.setMenu(dialog.itemList);

                adapter = dialog.adapter;

                this.dialog = dialog;
            }

            dialog.keepAnchored = keepAnchoredFlag;

            if (maxHeight > 0)
                dialog.maxHeight = maxHeight;
            if (maxWidth > 0)
                dialog.maxWidth = maxWidth;
            super.apply(dialog);
        }
    }

    /**
     * True when the screen height is at most actionBarHeight + maxHeight. Example: screen 1000,
     * action bar 112, maxHeight 900 gives 1000 <= 1012, true.
     */
    private boolean fitsScreen(int screenHeight) {

        return (screenHeight <= actionBarHeight + maxHeight);
    }

    private void computePosition(int rotation) {

        int finalY;

        final DisplayMetrics screenSize = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(screenSize);

        int statusBar = landscape ? statusBarHeightLandscape : statusBarHeight;

        // The landscape height limit is chosen only when both landscape and keepAnchored hold.
        dialogHeight = measureHeight(screenSize.heightPixels, landscape && keepAnchored);

        int w = dialogWidth;
        float p, q;

        // portrait, or anchored in landscape: place the dialog next to the anchor
        if (!landscape || keepAnchored) {

            // The dialog is centered on the anchor horizontally and hangs from its bottom edge;
            // nonzero offsets shift both points.
            int anchorCenter = anchorRect.left + (anchorRect.right - anchorRect.left) / 2;
            int anchorBase = anchorRect.bottom;

            if (xOffset != 0) {
                anchorCenter += xOffset;
            }

            if (yOffset != 0) {
                anchorBase += yOffset;
            }

            // Example: anchor left 100, right 300 gives center 200; a width of 240 gives x 80.
            xPosition = anchorCenter - w / 2;

            if (position != null) {
                xPosition = position.x;
            }

            // Both start at 0, so positions that are not clamped to the right use the left-side
            // animations.
            p = q = 0;

            if (xPosition < shadowPadding) {
                xPosition = shadowPadding;

                p = 0;
            } else if (xPosition + w + shadowPadding > screenSize.widthPixels) {
                xPosition = screenSize.widthPixels - w - shadowPadding;

                if (xOffset < 0) {
                    xPosition += xOffset;
                }

                p = 1;
            }

            // Below the anchor is tried first, then above. Example on a 1920 px screen: base 1500,
            // padding 8, height 600, bottom margin 24 gives 2132, which is too low. Top 1400 - 8 -
            // 600 - 24 = 768 > 0, so y = 792 and q = 1. topMargin is only checked; it is not
            // subtracted from y.
            if ((anchorBase + verticalPadding + dialogHeight + bottomMargin) < screenSize.heightPixels) {
                finalY = anchorBase + verticalPadding;
                q = 0;

            } else if (anchorRect.top - verticalPadding - dialogHeight - topMargin > 0) {
                finalY = anchorRect.top - verticalPadding - dialogHeight;

                q = 1;
            } else {
                // dialog fits neither below nor above the anchor
                if (fitsScreen(screenSize.heightPixels) && !keepAnchored) {
                    // use center align
                    finalY = (screenSize.heightPixels - actionBarHeight - dialogHeight) / 2
                            + actionBarHeight
                            + statusBar;
                    q = 0;
                } else {

                    // Without centering, the dialog goes below the anchor when it fits ignoring
                    // bottomMargin. Otherwise its bottom edge is pinned at screen height minus
                    // bottomMargin.
                    if ((anchorBase + verticalPadding + dialogHeight) < screenSize.heightPixels) {
                        finalY = anchorBase + verticalPadding;
                    } else {
                        finalY = screenSize.heightPixels - bottomMargin
                                - dialogHeight;
                    }
                    q = 0;
                }
            }

        } else {
            // Example: height 1080, action bar 112, dialog 400 and status bar 60 give (1080 - 112
            // - 400) / 2 + 112 + 60 = 456.
            xPosition = (screenSize.widthPixels - w) / 2;
            finalY = (screenSize.heightPixels - actionBarHeight - dialogHeight) / 2 + actionBarHeight + statusBar;

            p = 0.5f;
            q = 0.5f;

        }

        // updatePosition later subtracts the status bar from this value.
        yPosition = finalY;

        chooseAnimation(p, q);
    }

    // sums item heights until the height limit is reached, then adds the shadow padding
    private int measureHeight(int heightPixels, boolean panding) {

        int dh = 0;
        ListView listView = getListView();

        int maxHeight = this.maxHeight;
        if (fitsScreen(heightPixels)) {
            maxHeight = heightPixels - actionBarHeight;
        }

        if (panding) {
            maxHeight = maxHeightLandscape;
        }

        // Rows are measured in adapter order. The row that crosses the limit is taken back out and
        // the loop stops, so the list holds only whole rows.
        if (listView != null && listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View v = listAdapter.getView(i, null, listView);

                if (v != null) {

                    v.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    // Example: rows of 100 with a divider of 2 and a limit of 250 give 102, then
                    // 204, then 306; the last row is removed, leaving 204.
                    dh += v.getMeasuredHeight() + dividerHeight;

                    if (dh > maxHeight) {

                        dh -= v.getMeasuredHeight() + dividerHeight;
                        break;
                    }
                }
            }
        }
        // Shadow padding is added twice here and twice more on return: 204 with shadowPadding 10
        // and extraHeight 0 gives 244.
        dh += shadowPadding * 2 - extraHeight;

        return dh + 2 * shadowPadding;
    }

    /**
     * Takes effect at the next setAnchorRect, which recomputes the position.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Added to the anchor center and bottom in computePosition; zero means no shift. They apply
     * from the next setAnchorRect.
     */
    public void setOffset(int xOffset, int yOffset) {

        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Draws an anti-aliased rounded rectangle, then draws the bitmap with SRC_IN, so the bitmap
     * shows only inside the rectangle and the corners stay transparent. The gray color only
     * supplies alpha. setBitmap(null) detaches the canvas before the bitmap is returned.
     */
    private Bitmap roundCorners(Bitmap bitmap, int width, int height) {


        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        canvas.setBitmap(null);
        return output;
    }

    /**
     * Width must come first because computePosition reads dialogWidth, and the background needs
     * both sizes. The window's layout params are not touched here; showAt does that through
     * updatePosition.
     */
    public void setAnchorRect(Rect anchorRect) {
        this.anchorRect = anchorRect;

        int rotation = windowManager.getDefaultDisplay()
                .getRotation();


        dialogWidth = measureWidth();
        computePosition(rotation);

        BitmapDrawable backgroundDrawable = createBackground();

        if (backgroundDrawable != null) {

            Bitmap backgroundBitmap = backgroundDrawable.getBitmap();
            backgroundBitmap = roundCorners(backgroundBitmap,
                    dialogWidth - shadowPadding * 2, dialogHeight - shadowPadding * 2);

            window.setBackgroundDrawable(composeBackground(backgroundBitmap,
                    dialogWidth - shadowPadding * 2, dialogHeight - shadowPadding * 2));
        }
    }

    /**
     * The instanceof test fails only for null. With a mask, it is drawn over the full size
     * including shadow margins, and the rounded bitmap is painted inset by shadowPadding on every
     * side. Without one, the rounded bitmap is used as is.
     */
    private Drawable composeBackground(Bitmap backgroundBitmap, int width,
                                       int height) {

        Drawable backgroundDrawable;
        if (maskBackground instanceof Drawable) {
            Bitmap output = Bitmap.createBitmap(width + 2 * shadowPadding,
                    height + 2 * shadowPadding,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);

            maskBackground.setBounds(0, 0, width + 2 * shadowPadding, height + 2
                    * shadowPadding);
            maskBackground.draw(canvas);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(backgroundBitmap, shadowPadding, shadowPadding, paint);
            canvas.setBitmap(null);
            backgroundBitmap = output;
        }


        backgroundDrawable = new BitmapDrawable(context.getResources(),
                backgroundBitmap);


        return backgroundDrawable;
    }

    /**
     * Each styled attribute falls back to a resource default. The adapter is created before
     * recycle from the layout id already read. Action bar height comes from the theme's
     * actionBarSize when it resolves, otherwise from a default dimen.
     */
    public MiveNo(Context context, DialogInterface dialogInterface,
                       Window window) {

        super(context, dialogInterface, window);

        TypedArray ta = context.obtainStyledAttributes(null,
                R.styleable.MiveNo, R.attr.miveNoStyle, 0);

        layoutId = ta.getResourceId(
                R.styleable.MiveNo_android_layout,
                R.layout.float_dialog);

        listItemLayoutResId = ta
                .getResourceId(
                        R.styleable.MiveNo_listItemLayoutX,
                        R.layout.select_dialog_item_left_alignment);

        divider = ta.getDrawable(R.styleable.MiveNo_android_listDivider);


        maxHeight = ta.getDimensionPixelSize(
                R.styleable.MiveNo_android_maxHeight,
                context.getResources().getDimensionPixelSize(
                        R.dimen.float_dialog_max_height_zui));
        verticalPadding = ta.getDimensionPixelSize(
                R.styleable.MiveNo_verticalPadding,
                context.getResources()
                        .getDimensionPixelSize(R.dimen.float_dialog_vertical_padding_zui));
        minWidth = ta.getDimensionPixelSize(
                R.styleable.MiveNo_android_minWidth,
                context.getResources().getDimensionPixelSize(
                        R.dimen.float_dialog_min_width_zui));

        // Holds minWidth until measureWidth first runs.
        dialogWidth = minWidth;
        maxWidth = ta.getDimensionPixelSize(
                R.styleable.MiveNo_android_maxWidth,
                context.getResources().getDimensionPixelSize(
                        R.dimen.float_dialog_max_width_zui));
        topMargin = ta
                .getDimensionPixelSize(
                        R.styleable.MiveNo_topMargin,
                        context.getResources().getDimensionPixelSize(
                                R.dimen.float_dialog_top_margin_zui));
        bottomMargin = ta.getDimensionPixelSize(
                R.styleable.MiveNo_bottomMargin,
                context.getResources().getDimensionPixelSize(
                        R.dimen.float_dialog_top_margin_zui));

        anchorMaskLayout = ta
                .getResourceId(
                        R.styleable.MiveNo_anchorMaskWinLayout,
                        R.layout.float_dialog_anchor_mask_window);

        maskBackground = ta
                .getDrawable(R.styleable.MiveNo_maskWinBackground);
        // Keeps maskBackground non-null when the style omits it.
        if (maskBackground == null) {
            maskBackground = context.getResources().getDrawable(R.drawable.float_dialog_mask_window_bg);
        }

        dialogColor = ta.getColor(R.styleable.MiveNo_dialogBackgroundColor,
                context.getResources().getColor(R.color.float_dialog_background_color));

        shadowPadding = ta.getDimensionPixelSize(
                R.styleable.MiveNo_shadowPadding,
                context.getResources().getDimensionPixelSize(
                        R.dimen.float_dialog_shadow_padding_zui));

        listItemPaddingFinal = ta.getDimensionPixelSize(
                R.styleable.MiveNo_listItemPadding,
                context.getResources().getDimensionPixelSize(
                        R.dimen.float_dialog_item_padding_zui));

        cornerRadius = ta.getDimensionPixelSize(R.styleable.MiveNo_cornerRadiusZui,
                context.getResources().getDimensionPixelSize(R.dimen.common_corner_radius_zui));

        adapter = new MenuAdapter(context, listItemLayoutResId);

        ta.recycle();

        TypedValue actionbarHeight = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize,
                actionbarHeight, true)) {
            actionBarHeight = context.getResources().getDimensionPixelSize(
                    actionbarHeight.resourceId);
        } else {
            actionBarHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.action_bar_default_height_zui);
        }

        statusBarHeight = SystemUtils.getSystemDimenPixels("status_bar_height", 0);
        statusBarHeightLandscape = SystemUtils.getSystemDimenPixels("status_bar_height_landscape", 0);

        // Without a divider, the static value from earlier instances (initially 0) is kept.
        if (divider != null)
            dividerHeight = divider.getIntrinsicHeight();

        maxHeightLandscape = context.getResources().getDimensionPixelSize(R.dimen.float_dialog_max_height_zui_horizontal);

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Setting it to true stops later popups but does not dismiss one already showing.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
