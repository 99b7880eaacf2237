/*
 * Dialog base class that resolves its theme, then passes creation, key, title, show and stop
 * events to an app.miveno.BaseDialog delegate. Subclasses swap in their own delegate in their
 * constructors, so every forwarded call reaches that subclass-specific object. When the window
 * gains focus, its height is capped at the delegate's maximum height. The owner context is stored
 * separately from the dialog's themed context, and only the owner decides how landscape is
 * detected.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

public class BaseDialog extends Dialog
{
    public app.miveno.BaseDialog delegate;
    public WindowManager windowManager;
    public Window window;
    public Context ownerContext;

    public BaseDialog(Context context, int customTheme, int def, int defaultThemeResId, boolean flag)
    {
        // When flag is false, theme 0 goes to Dialog, so theme resolution is skipped entirely.
        super(context, flag ? resolveThemeResource(context, customTheme, def, defaultThemeResId) : 0);
        window = getWindow();
        // The window is fetched first because the delegate is built around it; subclass
        // constructors replace this delegate afterwards.
        delegate = new app.miveno.BaseDialog(getContext(), this, window);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * For a customTheme below 0x1000000 (for example 0), the attribute def is looked up in the
     * context's theme. If that attribute has no resource id, defaultThemeResId is returned.
     */
    public static int resolveThemeResource(Context context, int customTheme, int def, int defaultThemeResId)
    {
        // Values from 0x01000000 upwards are already theme resource ids
        int i = customTheme < 0x1000000 ? 0 : customTheme;
        if(i != 0)
            return i;
        TypedValue typedvalue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(def, typedvalue, true);
        return typedvalue.resourceId != 0 ? typedvalue.resourceId : defaultThemeResId;
    }

    public Context getOwnerContext()
    {
        return ownerContext;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Runs after super.onCreate, so the delegate sets up the list view and then the window
        // once the dialog content exists.
        delegate.setupListView();
        delegate.setupWindow();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // The delegate sees each key first; returning true consumes the event so Dialog's default
        // handling never runs.
        if(delegate.handleKeyDown(i, keyevent))
            return true;
        else
            return super.onKeyDown(i, keyevent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyevent)
    {
        if(delegate.handleKeyUp(i, keyevent))
            return true;
        else
            return super.onKeyUp(i, keyevent);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The delegate is released only after Dialog's own stop handling has finished.
        delegate.release();
    }

    @Override
    public void onWindowFocusChanged(boolean flag)
    {
        int i = delegate.getMaxHeight();
        // Both operands are plain booleans, so & needs both: focus was gained and the delegate
        // reports a positive maximum height.
        if(flag & i > 0)
        {
            View view = window.getDecorView();
            // The height is only ever reduced: a 1200 px decor view with a 900 px maximum becomes
            // 900, while a 700 px view is left alone.
            if(view != null && view.getHeight() > i)
            {
                android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
                layoutparams.height = i;
                window.setAttributes(layoutparams);
            }
        }
    }

    @Override
    public void setTitle(CharSequence charsequence)
    {
        super.setTitle(charsequence);
        delegate.setTitleText(charsequence);
    }

    @Override
    public void show()
    {
        super.show();
        delegate.onShow();
    }

    public ListView getListView()
    {
        return delegate.getListView();
    }

    public void setOwnerContext(Context context)
    {
        ownerContext = context;
    }

    /**
     * With no owner context, the result is false. An Activity owner counts as landscape when its
     * configuration orientation is 2 (landscape) and it is not in multi-window mode. Any other
     * owner uses the display rotation, and only 1 or 3 (90 or 270 degrees) count.
     */
    public boolean isLandscape(int rotation)
    {
        Context context = getOwnerContext();
        boolean isLandscape = false;
        if(context != null)
        {
            if (getOwnerContext() instanceof Activity)
            {
                Activity activity = (Activity) getOwnerContext();
                if (activity.getResources().getConfiguration().orientation == 2
                        && !activity.isInMultiWindowMode()) {
                    isLandscape = true;
                }
            }
            else
            {
                isLandscape = rotation == 1 || rotation == 3;
            }
        }
        return isLandscape;
    }
}
