/*
 * Popup-style dialog placed against an anchor rectangle, driven by an app.miveno.MiveNo delegate
 * installed in the constructor. The show methods form a chain: showAtOffset sets offsets,
 * showAtViewAnimated sets the hidden flag, showAtView captures the view's visible rect, and
 * showAtRect shows the window. MiveNoBuilder fills the delegate's own builder and applies it in
 * create(), as MessageDialog does.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import zui.platform.R;

/**
 * Dialog shown next to an anchor rect or view. Every cast of delegate in this class relies on the
 * constructor installing an app.miveno.MiveNo.
 */
public class MiveNo extends BaseDialog {
    public MiveNo(Context context, int themeRes, boolean flag) {
        super(context, themeRes, R.attr.miveNoTheme, R.style.Theme_Zui_MiveNo, flag);
        // Replaces the delegate BaseDialog created, so later forwarded calls reach the MiveNo
        // delegate.
        delegate = new app.miveno.MiveNo(getContext(), this, getWindow());
        if(!flag)
            setOwnerContext(context);
    }

    /**
     * The landscape state and anchor rect are given to the delegate before the window is shown;
     * showAt runs only after super.show().
     */
    public void showAtRect(Rect rect) {
        ((app.miveno.MiveNo)delegate).setLandscape(isLandscape(windowManager.getDefaultDisplay().getRotation()));
        ((app.miveno.MiveNo)delegate).setAnchorRect(rect);
        super.show();
        ((app.miveno.MiveNo)delegate).showAt(rect);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // clearDim runs after BaseDialog's onCreate has set up the list view and window.
        super.onCreate(bundle);
        ((app.miveno.MiveNo)delegate).clearDim();
    }

    @Override
    public void onStop() {
        ((app.miveno.MiveNo)delegate).resetState();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
    }

    public void showAtView(View view) {
        Rect rect = new Rect();
        // The anchor rect is in global screen coordinates, taken from the part of the view that is
        // currently visible.
        view.getGlobalVisibleRect(rect);
        ((app.miveno.MiveNo)delegate).setAnchorView(view);
        showAtRect(rect);
    }

    public void showAtViewAnimated(View view, boolean flag) {
        ((app.miveno.MiveNo)delegate).setHidden(flag);
        showAtView(view);
    }

    /**
     * Offsets are stored first, then the hidden flag, anchor view and rect follow down the chain.
     */
    public void showAtOffset(View view, int i, int j, boolean flag) {
        ((app.miveno.MiveNo)delegate).setOffset(i, j);
        showAtViewAnimated(view, flag);
    }

    public static class MiveNoBuilder {
        public int themeResId;
        public final app.miveno.MiveNo.MiveNoBuilder params;

        public MiveNoBuilder(Context context) {
            // Theme 0 makes resolution start at the miveNoTheme attribute.
            this(context, resolveThemeResource(context, 0, R.attr.miveNoTheme, R.style.Theme_Zui_MiveNo));
        }

        public MiveNoBuilder setOnDismissListener(DialogInterface.OnDismissListener ondismisslistener) {
            params.onDismissListener = ondismisslistener;
            return this;
        }

        /**
         * The raw caller context becomes the owner, while the delegate builder receives the themed
         * wrapper.
         */
        public MiveNoBuilder(Context context, int i) {
            themeResId = resolveThemeResource(context, i, R.attr.miveNoTheme, R.style.Theme_Zui_MiveNo);
            params = new app.miveno.MiveNo.MiveNoBuilder(new ContextThemeWrapper(context, themeResId));
            params.ownerContext = context;
        }

        public MiveNoBuilder setItems(CharSequence[] acharsequence, DialogInterface.OnClickListener onclicklistener) {
            params.items = acharsequence;
            params.itemsListener = onclicklistener;
            return this;
        }

        public MiveNoBuilder setAdapter(ListAdapter listadapter, DialogInterface.OnClickListener onclicklistener) {
            params.adapter = listadapter;
            params.itemsListener = onclicklistener;
            return this;
        }

        public MiveNoBuilder setMenuListener(MiveNo.MenuListener menulistener) {
            params.itemClickListener = menulistener;
            return this;
        }

        /**
         * Stores the anchor view in the builder params together with the listener.
         */
        public MiveNoBuilder setMenuListenerWithView(MiveNo.MenuListener menulistener, View view) {
            params.itemClickListener = menulistener;
            params.anchorView = view;
            return this;
        }

        public MiveNoBuilder setIcon(Drawable drawable) {
            params.background = drawable;
            return this;
        }

        public MiveNoBuilder setFullWidth(boolean flag) {
            params.fullWidth = flag;
            return this;
        }

        /**
         * The dialog is built with theme resolution enabled. A cancelable dialog also cancels on
         * an outside touch, and the owner context is set last.
         */
        public MiveNo create() {
            MiveNo dialog = new MiveNo(params.context, themeResId, true);
            params.apply((app.miveno.MiveNo)dialog.delegate);
            dialog.setCancelable(params.cancelable);
            if(params.cancelable)
                dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            dialog.setOwnerContext(params.ownerContext);
            return dialog;
        }
    }

    /**
     * Menu callback pair: one builds the menu for a given view, the other receives the selected
     * item.
     */
    public interface MenuListener {
        void onCreateMenu(Menu menu, View view);
        void onMenuItemSelected(MenuItem menuitem);
    }
}
