/*
 * Holds one dialog's state and turns it into views in a fixed order. First setButton, setTitleText
 * and the public fields are filled (BaseDialogBuilder.apply does this). Then setupListView
 * installs the layout and places any list, setupWindow fills the title, content and buttons and
 * adjusts the window, and onShow selects the checked item. Button taps travel as messages through
 * a main-looper handler that runs the listener and then dismisses the dialog. Key events scroll
 * the layout's scroll view, and release closes the keyboard.
 */
package app.miveno;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import zui.platform.R;

/**
 * Fills a dialog window from its layout: title, content panel, list and up to three buttons. The
 * dialog (app.dialog.BaseDialog) calls it from its own lifecycle; subclasses choose the layout and
 * what goes into the content panel.
 */
public class BaseDialog {
    /**
     * Dismissal uses what-code 1, while the button codes are the negative DialogInterface values
     * (-1, -2, -3), so ButtonHandler can tell them apart.
     */
    public static final int MSG_DISMISS_DIALOG = 1;

    /**
     * Message text gravity per gravityMode: start, centre, end, and start for the justified mode 3.
     */
    public static final int[] MESSAGE_GRAVITIES = {Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END, Gravity.START};

    public final Context context;
    public final DialogInterface dialog;
    public final Window window;
    public final Handler handler;
    public final LayoutInflater inflater;
    /**
     * Installed by setupListView. Each id looked up later (parentPanel, contentPanel, alertTitle,
     * buttonPanel, scrollView) is optional: a missing one is simply skipped.
     */
    public int layoutId;
    public int listItemLayoutResId;
    public int buttonDividerLayoutId;
    public ListView listView;
    public ListAdapter listAdapter;
    /**
     * -1 means nothing is checked; onShow acts only on values of 0 or more.
     */
    public int checkedItem = -1;
    public CharSequence message;
    public TextView messageView;
    public int messageLinkColor;
    public TextView titleView;
    public CharSequence titleText;
    public View customView;
    public ViewGroup contentPanel;
    public int buttonCount;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener neutralListener;
    /**
     * Indexes MESSAGE_GRAVITIES, so only 0 to 3 are valid; any other value makes styleMessageView
     * throw ArrayIndexOutOfBoundsException.
     */
    public int gravityMode;
    public boolean floating;
    public boolean fullWidth;

    public BaseDialog(Context context, DialogInterface dialogInterface, Window window) {
        this.context = context;
        this.dialog = dialogInterface;
        this.window = window;
        // The handler is bound to the main looper, so listeners and the dismissal run on the main
        // thread after the click callback has returned.
        handler = new ButtonHandler(dialogInterface);
        inflater = LayoutInflater.from(context);
        layoutId = R.layout.message_dialog;
        listItemLayoutResId = R.layout.select_dialog_item_left_alignment;
        messageLinkColor = context.getColor(R.color.message_dialog_description_clickable_text_color);
    }

    /**
     * Button clicks reach their listener through the handler, with the button's which-value, and
     * the dialog is dismissed after it.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message msg = null;
            // A click message is sent only for a button that has a listener; any tap still reaches
            // the dismissal below.
            if (v.getId() == android.R.id.button1 && positiveListener != null)
                msg = handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, positiveListener);
            else if (v.getId() == android.R.id.button2 && negativeListener != null)
                msg = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener);
            else if (v.getId() == android.R.id.button3 && neutralListener != null)
                msg = handler.obtainMessage(DialogInterface.BUTTON_NEUTRAL, neutralListener);
            if (msg != null)
                msg.sendToTarget();
            // This is queued after the click message on the same handler, so the listener runs
            // first and then every button tap closes the dialog.
            handler.obtainMessage(MSG_DISMISS_DIALOG, dialog).sendToTarget();
        }
    };

    public static final class ButtonHandler extends Handler {
        public final DialogInterface dialog;

        public ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // Other which-values are ignored. A null or empty text makes setupButton hide that button
        // later.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveListener = listener;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeListener = listener;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralListener = listener;
                break;
        }
    }

    /**
     * Installs the layout and puts the list, when there is one, into its content panel.
     */
    public void setupListView() {
        // This must run first, because every later findViewById on the window, here and in
        // setupWindow, searches this layout.
        window.setContentView(layoutId);
        ViewGroup panel = window.findViewById(R.id.contentPanel);
        if (listView != null && panel != null) {
            // The list is added beside whatever the panel already holds; populateContent takes it
            // out again if a custom view is set.
            panel.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setupWindow() {
        // Runs after setupListView. Without parentPanel nothing is populated, but the width and
        // the flags are still applied.
        ViewGroup parentPanel = window.findViewById(R.id.parentPanel);
        if (parentPanel != null)
            populateWindow(parentPanel);
        if (fullWidth) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is widened; the height keeps the window's own value.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // A floating window lets touches outside it through to the window behind, and still hears
        // them so that it can close.
        if (floating)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    public void populateWindow(ViewGroup parentPanel) {
        titleView = parentPanel.findViewById(R.id.alertTitle);
        // Re-applies a title that was stored before the views existed, now that titleView is
        // known.
        setTitleText(titleText);
        contentPanel = parentPanel.findViewById(R.id.contentPanel);
        if (contentPanel != null)
            populateContent(contentPanel);
        ViewGroup buttonPanel = parentPanel.findViewById(R.id.buttonPanel);
        if (buttonPanel != null)
            populateButtons(buttonPanel);
    }

    public void populateContent(ViewGroup contentPanel) {
        if (customView != null) {
            // A custom view replaces all of the panel's content, including a list added by
            // setupListView.
            contentPanel.removeAllViews();
            contentPanel.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Buttons run negative, neutral, positive from the start; each shown button after the first
     * gets a divider in front of it. Without buttons the panel is hidden.
     */
    public void populateButtons(ViewGroup buttonPanel) {
        // Reset so the count covers this pass only.
        buttonCount = 0;
        setupButton(buttonPanel, android.R.id.button2, negativeText);
        setupButton(buttonPanel, android.R.id.button3, neutralText);
        setupButton(buttonPanel, android.R.id.button1, positiveText);
        // Example: negative "Cancel" and positive "OK" with no neutral. button2 shows with no
        // divider (count 0), button3 is hidden, and button1 gets a divider. The count ends at 2,
        // so the panel stays visible.
        buttonPanel.setVisibility(buttonCount > 0 ? View.VISIBLE : View.GONE);
    }

    public final void setupButton(ViewGroup buttonPanel, int id, CharSequence text) {
        Button button = buttonPanel.findViewById(id);
        // A layout without this button id skips it, and it is not counted.
        if (button == null)
            return;
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        // Adding at the button's index moves the button one place later, so the divider sits just
        // before it. Inflating with attachToRoot false means the divider is added only here.
        if (buttonCount > 0 && buttonDividerLayoutId != 0)
            buttonPanel.addView(inflater.inflate(buttonDividerLayoutId, buttonPanel, false),
                    buttonPanel.indexOfChild(button));
        button.setText(text);
        button.setOnClickListener(buttonClickListener);
        button.setVisibility(View.VISIBLE);
        buttonCount++;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Page and arrow keys scroll the layout's scroll view when it has one.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // keyCode goes unused. executeKeyEvent reads the key from the event and returns whether it
        // scrolled, so unhandled keys fall back to the caller.
        ScrollView scrollView = window.findViewById(R.id.scrollView);
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        ScrollView scrollView = window.findViewById(R.id.scrollView);
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * The window has stopped showing: an input method opened for it is closed.
     */
    public void release() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView does not create the decor, so a window that was never shown gives null and
        // nothing is hidden.
        View decor = window.peekDecorView();
        if (imm != null && decor != null)
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
    }

    public int getMaxHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_max_height_zui);
    }

    public int getLandscapeMaxHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_max_height_zui_horizontal);
    }

    public int getMaxWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getDialogHeight() {
        // This is 0 until the decor view has been laid out.
        return window.getDecorView().getHeight();
    }

    public void setTitleText(CharSequence title) {
        titleText = title;
        if (titleView != null) {
            titleView.setText(title);
            // A null or empty title hides the title view, so it takes no room.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Brings the checked item of a choice list into view.
     */
    public void onShow() {
        if (listView != null && checkedItem > -1) {
            // The item is checked before selecting, so a single-choice list shows the mark and
            // scrolls to it; checkedItem 7 in a long list is checked and brought into view.
            listView.setItemChecked(checkedItem, true);
            listView.setSelection(checkedItem);
        }
    }

    public boolean isHorizontal() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Aligns the message by gravityMode; mode 3 also justifies it.
     */
    public void styleMessageView(TextView textView) {
        textView.setGravity(MESSAGE_GRAVITIES[gravityMode]);
        // For example, mode 1 centres the text with no justification, and mode 3 aligns to the
        // start edge and stretches the spaces between words.
        textView.setJustificationMode(gravityMode == 3 ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
    }

    /**
     * Links already in the text (clickable spans) get the link colour and become tappable.
     */
    public void styleMessageView(TextView textView, CharSequence text, int linkColor) {
        // Text without a ClickableSpan is left alone and keeps the view's default movement method.
        if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            textView.setLinkTextColor(linkColor);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops a pressed link from being painted with a background.
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }
}
