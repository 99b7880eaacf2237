/*
 * Message dialog whose content is driven by an app.miveno.MessageDialogController, which the
 * constructor installs as the delegate. MessageDialogBuilder collects settings into the
 * controller's Params and applies them in create(). show() chooses between a compact centered
 * dialog and a bottom-anchored one, then sets width, landscape state and window animation. Gaining
 * focus then caps the height. Every cast of delegate to MessageDialogController relies on the
 * constructor having installed one.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.system.SystemUtils;
import zui.platform.R;

public class MessageDialog extends BaseDialog
{
    public DisplayMetrics metrics;
    public boolean compact;
    public int dialogSize;
    public int bottomOffset;
    public boolean largeScreen;

    public MessageDialog(Context context, int themeRes, boolean isFullDialog)
    {
        // Passes the message-dialog theme attribute and style as the lookup and fallback for
        // resolveThemeResource.
        super(context, themeRes, R.attr.messageDialogTheme, R.style.Theme_Zui_MessageDialog, isFullDialog);
        metrics = new DisplayMetrics();

        largeScreen = false;
        // Replaces the delegate created by BaseDialog, so the later casts to
        // MessageDialogController succeed.
        delegate = new app.miveno.MessageDialogController(getContext(), this, getWindow());
        bottomOffset = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_offset_zui);
        // Only a dialog built without theme resolution takes the constructor context as its owner;
        // create() passes true and sets the owner itself.
        if(!isFullDialog)
            setOwnerContext(context);
        // Overrides the false set above; this flag later picks the large-screen width, height and
        // divider paths.
        largeScreen = SystemUtils.isPcMode();
    }

    public void setCompact(boolean flag)
    {
        // The controller is told to center its content whenever compact changes, keeping the two
        // in step.
        compact = flag;
        ((app.miveno.MessageDialogController)delegate).setCentered(compact);
    }

    /**
     * On a large screen with an owner, the width is the smaller of 400/700 of the owner's display
     * width and the controller's maximum width. For example, 1920 px gives 1920*400/700 = 1097 by
     * integer division, and with a maximum of 800 the width becomes 800. Otherwise the
     * controller's maximum width is used.
     */
    public final void updateWidth()
    {
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        int width;
        int i = ((app.miveno.MessageDialogController)delegate).getMaxWidth();
        if(getOwnerContext() != null)
        {
            DisplayMetrics dm = getOwnerContext().getResources().getDisplayMetrics();
            if(largeScreen)
            {
                width = Math.min(dm.widthPixels * 400 / 700, i);
            } else
            {
                width = i;
            }
        } else
        {
            width = i;
        }
        layoutparams.width = width;
        getWindow().setAttributes(layoutparams);
    }

    /**
     * The cap comes from the delegate's landscape or portrait maximum height and is kept in
     * dialogSize. As in BaseDialog, the window is only shrunk, never enlarged.
     */
    public final void updateHeight()
    {
        windowManager.getDefaultDisplay().getMetrics(metrics);
        View view = window.getDecorView();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if(isLandscape(rotation))
        {
            dialogSize = delegate.getLandscapeMaxHeight();
        } else
        {
            dialogSize = delegate.getMaxHeight();
        }

        if(view != null && view.getHeight() > dialogSize)
        {
            android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.height = dialogSize;
            window.setAttributes(layoutparams);
        }
    }

    @Override
    public void dismiss()
    {
        ((app.miveno.MessageDialogController)delegate).releaseCallbacks();
        super.dismiss();
    }

    /**
     * The window is anchored to the bottom edge with bottomOffset as the y offset, and its default
     * width is the screen width minus the offset on both sides (1080 px with a 24 px offset gives
     * 1032). On versions below "11.5" in landscape, it is also pushed right with bottomOffset as
     * the x offset.
     */
    public final void layoutAtBottom()
    {
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int gravity = Gravity.BOTTOM;
        if(SystemUtils.isVersionBelow("11.5") && isLandscape(rotation))
        {
            gravity = Gravity.RIGHT|Gravity.BOTTOM;
            layoutparams.x = bottomOffset;
        }
        
        getWindow().setGravity(gravity);
        layoutparams.y = bottomOffset;
        layoutparams.width = metrics.widthPixels - bottomOffset * 2;
        View view = window.getDecorView();
        int i;
        // The width is recomputed only when the decor view already fits the available width. For
        // rotation 1 or 3 the candidate is the controller's getDialogWidth, otherwise the
        // delegate's getMaxHeight value.
        if(view != null && view.getWidth() <= (metrics.widthPixels - bottomOffset * 2)) {

            if(rotation == 1 || rotation == 3)
            {
                i = ((app.miveno.MessageDialogController)delegate).getDialogWidth();
            } else
            {
                i = delegate.getMaxHeight();
            }

            // The candidate is clamped so the width never exceeds the screen width minus both
            // offsets.
            if(i < metrics.widthPixels - bottomOffset * 2)
            {
                layoutparams.width = (i);
            } else
            {
                layoutparams.width = (metrics.widthPixels - bottomOffset * 2);
            }
        }
        getWindow().setAttributes(layoutparams);
    }

    @Override
    public void onBackPressed()
    {
        // Back cancels only when the controller's negative action reports true; otherwise the key
        // press is ignored.
        if(((app.miveno.MessageDialogController)delegate).performNegativeAction())
        {
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onWindowFocusChanged(boolean flag)
    {
        // BaseDialog's cap runs first. On gaining focus, large screens then apply the
        // display-ratio cap, and others the orientation-specific maximum height.
        super.onWindowFocusChanged(flag);
        if(flag)
            if(largeScreen)
            {
                updateHeightForLargeScreen();
            } else
            {
                updateHeight();
            }
    }

    /**
     * The order matters. On versions below "11.5" with content mode 2, compact follows landscape
     * before the window is shown. Pads then force compact and update the width after showing.
     * Landscape layout is set only for non-compact dialogs. Non-compact dialogs are laid out at
     * the bottom with an item-count animation, while compact ones use the plain dialog animation.
     * The adapter observer is registered last.
     */
    @Override
    public void show()
    {
        // Rotation is read once and reused by every landscape check in this call.
        int rotation = windowManager.getDefaultDisplay().getRotation();

        if(SystemUtils.isVersionBelow("11.5") && ((app.miveno.MessageDialogController)delegate).getContentMode() == 2)
        {
            if(isLandscape(rotation)) {
                setCompact(true);
            }
            else {
                setCompact(false);
            }
        }
        super.show();
        if(SystemUtils.isPadDevice())
        {
            setCompact(true);
            updateWidth();
        }
        if(isLandscape(rotation) && !compact)
            ((app.miveno.MessageDialogController)delegate).setLandscape(true);
        else
            ((app.miveno.MessageDialogController)delegate).setLandscape(false);

        if(largeScreen)
            ((app.miveno.MessageDialogController)delegate).setDividerVisible(true);
        if(!compact)
        {
            layoutAtBottom();
            setWindowAnimationForItems();
        } else
        {
            getWindow().setWindowAnimations(R.style.Animation_Zui_Dialog);
        }
        ((app.miveno.MessageDialogController)delegate).registerAdapterObserver();
    }

    public final void updateHeightForLargeScreen()
    {
        if(getOwnerContext() != null)
        {
            DisplayMetrics dm = getOwnerContext().getResources().getDisplayMetrics();
            View view = window.getDecorView();
            // The cap is 450/516 of the owner's display height: 1080 px gives 486000/516 = 941 by
            // integer division. The window is shrunk only when it is taller than that.
            dialogSize = dm.heightPixels * 450 / 516;
            if(view != null && view.getHeight() > dialogSize)
            {
                android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
                layoutparams.height = dialogSize;
                window.setAttributes(layoutparams);
            }
        }
    }

    /**
     * One or two items use the short style, three to five the medium style, and zero or six and
     * more the long style. Landscape switches to the matching landscape styles. Without a list
     * view the medium style is used; with a list view but no adapter, the animation is left
     * unchanged.
     */
    public final void setWindowAnimationForItems()
    {
        int shortMenuStyle = R.style.ActionBarShortMenu;
        int midMenuStyle = R.style.ActionBarMediumMenu;
        int longMenuStyle = R.style.ActionBarLongMenu;
        if(isLandscape(windowManager.getDefaultDisplay().getRotation()))
        {
            shortMenuStyle = R.style.ActionBarShortMenuForLandscape;
            midMenuStyle = R.style.ActionBarMediumMenuForLandscape;
            longMenuStyle = R.style.ActionBarLongMenuForLandscape;
        }
        ListView lv = getListView();
        if(lv != null)
        {
            ListAdapter adapter = lv.getAdapter();
            if(adapter != null)
            {
                int count = adapter.getCount();
                if(count > 0 && count < 3)
                {
                    getWindow().setWindowAnimations(shortMenuStyle);
                } else
                if(count >= 3 && count < 6)
                {
                    getWindow().setWindowAnimations(midMenuStyle);
                } else
                {
                    getWindow().setWindowAnimations(longMenuStyle);
                }
            }
        } else
        {
            getWindow().setWindowAnimations(midMenuStyle);
        }
    }

    /**
     * Collects dialog settings in a Params object bound to a theme-wrapped context. The caller's
     * raw context is kept as the owner.
     */
    public static class MessageDialogBuilder
    {

        public int themeResId;
        public final app.miveno.MessageDialogController.Params params;

        public MessageDialogBuilder(Context context)
        {
            // Theme 0 is always below the threshold, so resolution starts from the
            // messageDialogTheme attribute.
            this(context, resolveThemeResource(context, 0, R.attr.messageDialogTheme, R.style.Theme_Zui_MessageDialog));
        }

        public MessageDialogBuilder setPositiveButton(int i, android.content.DialogInterface.OnClickListener onclicklistener)
        {
            params.positiveButtonText = params.context.getText(i);
            params.positiveButtonListener = onclicklistener;
            return this;
        }

        public Context getBuilderContext()
        {
            return params.context;
        }

        public MessageDialogBuilder setMessage(int i)
        {
            params.message = params.context.getText(i);
            return this;
        }

        public MessageDialogBuilder(Context context, int i)
        {
            themeResId = resolveThemeResource(context, i, R.attr.messageDialogTheme, R.style.Theme_Zui_MessageDialog);
            // The params context wraps the caller's context with the resolved theme, so the string
            // and array lookups in the setters use the themed resources.
            params = new app.miveno.MessageDialogController.Params(new ContextThemeWrapper(context, themeResId));
            params.ownerContext = context;
        }

        public MessageDialogBuilder setGravityMode(int i)
        {
            // Values outside 0 to 3 are ignored and leave the previous gravity mode in place.
            if(i >= 0 && i <= 3)
                params.gravityMode = i;
            return this;
        }

        public int getGravityMode()
        {
            return params.gravityMode;
        }

        public MessageDialogBuilder setNegativeButton(CharSequence charsequence, android.content.DialogInterface.OnClickListener onclicklistener)
        {
            params.negativeButtonText = charsequence;
            params.negativeButtonListener = onclicklistener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(CharSequence charsequence, android.content.DialogInterface.OnClickListener onclicklistener)
        {
            params.positiveButtonText = charsequence;
            params.positiveButtonListener = onclicklistener;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence charsequence)
        {
            params.message = charsequence;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(int i, android.content.DialogInterface.OnClickListener onclicklistener)
        {
            params.negativeButtonText = params.context.getText(i);
            params.negativeButtonListener = onclicklistener;
            return this;
        }

        public MessageDialogBuilder setCustomView(View view)
        {
            params.customView = view;
            // The resource id is reset to 0 whenever a view object is supplied.
            params.customViewResId = 0;
            return this;
        }

        public MessageDialogBuilder setNeutralButton(CharSequence charsequence, android.content.DialogInterface.OnClickListener onclicklistener)
        {
            params.neutralButtonText = charsequence;
            params.neutralButtonListener = onclicklistener;
            return this;
        }

        public MessageDialogBuilder setMultiChoiceItems(CharSequence[] acharsequence, boolean aflag[], android.content.DialogInterface.OnMultiChoiceClickListener onmultichoiceclicklistener)
        {
            params.items = acharsequence;
            params.multiChoiceListener = onmultichoiceclicklistener;
            params.checkedItems = aflag;
            params.multiChoice = true;
            return this;
        }

        public MessageDialogBuilder setSingleChoiceItems(CharSequence[] acharsequence, int i, android.content.DialogInterface.OnClickListener onclicklistener)
        {
            params.items = acharsequence;
            params.itemsListener = onclicklistener;
            params.checkedItem = i;
            params.singleChoice = true;
            return this;
        }

        /**
         * Resource ids of 0 or less leave the existing items or item messages unchanged, but the
         * item mode is always overwritten.
         */
        public MessageDialogBuilder setArrayItems(int i, int j, int k)
        {
            if (i > 0) {
                params.items = params.context.getResources().getTextArray(i);
            }

            if (j > 0) {
                params.itemMessages = params.context.getResources().getTextArray(j);
            }

            params.itemMode = k;
            return this;
        }

        public MessageDialogBuilder setTitle(int i)
        {
            params.title = params.context.getText(i);
            return this;
        }

        public MessageDialogBuilder setTitle(CharSequence charsequence)
        {
            params.title = charsequence;
            return this;
        }

        public MessageDialogBuilder setIcon(Drawable drawable)
        {
            // Delegates with a null icon title, which clears any title set earlier through
            // setIconWithTitle.
            return setIconWithTitle(drawable, null);
        }

        public MessageDialogBuilder setIconWithTitle(Drawable drawable, CharSequence extraTitle)
        {
            params.icon = drawable;
            params.iconTitle = extraTitle;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean flag)
        {
            params.cancelable = flag;
            return this;
        }

        public MessageDialogBuilder setInputItems(CharSequence charsequence, CharSequence[] acharsequence, MessageInputListener messageinputlistener)
        {
            params.clickableText.text = charsequence;
            params.clickableText.links = acharsequence;
            params.clickableText.linkListener = messageinputlistener;
            // Clickable text is drawn by the permission layout, content mode 3.
            params.contentMode = 3;
            return this;
        }

        /**
         * The dialog is built with theme resolution enabled, then the params are applied to its
         * controller. A cancelable dialog also cancels on an outside touch, and a key listener is
         * installed only when one was given. Compact comes from params.centered, and the owner is
         * set last from the builder's raw context.
         */
        public MessageDialog create()
        {
            MessageDialog dialog = new MessageDialog(params.context, themeResId, true);
            params.apply((app.miveno.MessageDialogController)dialog.delegate);
                dialog.setCancelable(params.cancelable);
                if(params.cancelable)
                    dialog.setCanceledOnTouchOutside(true);
                dialog.setOnCancelListener(params.onCancelListener);
                dialog.setOnDismissListener(params.onDismissListener);
            if(params.onKeyListener != null)
                dialog.setOnKeyListener(params.onKeyListener);
            dialog.setCompact(params.centered);
            dialog.setOwnerContext(params.ownerContext);
            return dialog;
        }
    }

    /**
     * Callback receiving a view and two character sequences, supplied through setInputItems for
     * the clickable text.
     */
    public static interface MessageInputListener
    {
        public abstract void onInput(View view, CharSequence charsequence, CharSequence charsequence1);
    }

}
