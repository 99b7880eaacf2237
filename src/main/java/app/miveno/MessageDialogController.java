/*
 * Builds and updates the content area of a message dialog on top of BaseDialog, picking one of
 * four layouts by contentMode and filling it from fields stored beforehand. Params.apply copies
 * builder values into the controller through its setters; populateWindow and populateContent,
 * overrides of BaseDialog, then inflate layouts and cache views such as editText, statusView,
 * checkBox and iconView. Setters called after inflation push changes straight into those cached
 * views, while earlier calls only store the value for the create methods to read. Layout-change
 * listeners recompute scroll and window heights against the alert height limit, and
 * releaseCallbacks drops the pending status timer and the adapter observer.
 */
package app.miveno;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialog.MessageDialog;
import app.listview.AdapterDataSource;

import java.util.List;

import zui.platform.R;

public class MessageDialogController extends BaseDialog {
    /**
     * Optional data source. When non-null, the item-building methods take the adapter branch
     * instead of reading items and itemMessages.
     */
    public AdapterDataSource adapter;
    /**
     * Chooses the branch in populateContent; any value other than 0 to 3 builds no view there.
     */
    public int contentMode;
    /**
     * 1 selects the highlighted-title row layout and 2 the highlighted-message row layout; any
     * other value makes populateHighlightItemsView add no rows.
     */
    public int itemMode;
    public ScrollView scrollView;
    /**
     * Item titles, paired by index with itemMessages; wherever both are read, itemMessages must be
     * at least as long as items.
     */
    public CharSequence[] items;
    public CharSequence[] itemMessages;
    public List<ItemGroup> groups;
    /**
     * Layout resource ids resolved from the style in the constructor; the create methods that
     * check them skip inflation when the id is not positive.
     */
    public int infoLayoutId;
    public int editorLayoutId;
    public int messageLayoutId;
    public int permissionLayoutId;
    public int highlightTitleLayoutId;
    public int highlightMessageLayoutId;
    public int groupItemLayoutId;
    public int iconLayoutId;
    /**
     * Top and bottom margin that updateScrollMargins gives the scroll view when the matching flag
     * is true.
     */
    public final int textVerticalMargin;
    public int dialogWidth;
    /**
     * Set by createEditorView; stays null until the editor layout is inflated, so setters check it
     * before touching it.
     */
    public TextView statusView;
    public TextView hintView;
    /**
     * Kept on the controller so a value set before the editor exists is applied when
     * createEditorView runs.
     */
    public CharSequence inputText;
    public CharSequence inputHint;
    public CharSequence hintText;
    public CharSequence statusText;
    public CharSequence checkBoxText;
    public boolean checkBoxChecked;
    public CompoundButton.OnCheckedChangeListener checkBoxListener;
    public CheckBox checkBox;
    /**
     * Lower bound for the measured checkbox height used in the scroll-height calculation of
     * createMessageLayout.
     */
    public final int checkBoxDefaultHeight;
    public Drawable iconDrawable;
    public int iconResId;
    public CharSequence iconTitle;
    public CharSequence iconHint;
    public ImageView iconView;
    public TextView iconTextView;
    public TextView iconHintView;
    public TextWatcher textWatcher;
    /**
     * Selects the horizontal variant of the height limit in both layout listeners; read at each
     * layout pass.
     */
    public boolean landscape;
    /**
     * Height limit for the dialog; setCentered(true) overwrites it with centerMaxHeight.
     */
    public int alertMaxHeight;
    public int alertMaxHeightHorizontal;
    public int centerMaxHeight;
    public int centerMaxHeightHorizontal;
    public int centerWidth;
    /**
     * Largest content height that still fits, computed by the populateWindow listener after
     * subtracting title, buttons and extra space.
     */
    public int maxDialogHeight;
    /**
     * Scratch values written by the layout listeners on every layout pass and read in the same
     * pass.
     */
    public int titleHeight;
    public int buttonPanelHeight;
    public int dividerHeight;
    public int extraSpace;
    public int scrollHeight;
    public int messageHeight;
    public EditText editText;
    public Drawable editBackground;
    public Drawable editErrorBackground;
    public boolean centered;
    public AdapterObserver adapterObserver;
    public ClickableText clickableText;
    /**
     * Empty view from the editor layout, toggled by updateEmptyView; populateContent works on a
     * different view it looks up locally.
     */
    public View emptyView;
    /**
     * Appended after each item title when titles and messages are joined into one text in
     * createItemsView.
     */
    public final String itemSeparator;
    /**
     * Cleared in createMessageLayout when only a checkbox is shown; populateContent then keeps its
     * empty view hidden.
     */
    public boolean separatorVisible = true;

    public MessageDialogController(Context context, DialogInterface dialogInterface, Window window) {
        super(context, dialogInterface, window);

        itemSeparator = context.getResources().getString(R.string.message_dialog_paired_message_separator);
        // Passing null attributes reads values only from the theme style referenced by
        // messageDialogStyle, so each read below falls back to its given default when the style
        // omits it.
        final TypedArray ta = context.obtainStyledAttributes(null, R.styleable.MessageDialog,
                R.attr.messageDialogStyle, 0);
        layoutId = ta.getResourceId(R.styleable.MessageDialog_android_layout, R.layout.message_dialog);
        infoLayoutId = ta.getResourceId(R.styleable.MessageDialog_infoLayout, R.layout.message_dialog_detailed_information);
        editorLayoutId = ta.getResourceId(R.styleable.MessageDialog_editorLayout, R.layout.message_dialog_editor);
        messageLayoutId = ta.getResourceId(R.styleable.MessageDialog_warningLayout, R.layout.message_dialog_warning);
        permissionLayoutId = ta.getResourceId(R.styleable.MessageDialog_permissionLayout, R.layout.message_dialog_permission);
        highlightTitleLayoutId = ta.getResourceId(R.styleable.MessageDialog_pairedItemHighlightTitleLayout, R.layout.message_dialog_warning_item_highlight_title);
        highlightMessageLayoutId = ta.getResourceId(R.styleable.MessageDialog_pairedItemHighlightMessageLayout, R.layout.message_dialog_warning_item_highlight_message);
        groupItemLayoutId = ta.getResourceId(R.styleable.MessageDialog_groupItemLayout, R.layout.message_dialog_group_item);
        iconLayoutId = ta.getResourceId(R.styleable.MessageDialog_iconViewLayout, R.layout.message_dialog_warning_icon_view);
        textVerticalMargin = ta.getDimensionPixelSize(R.styleable.MessageDialog_textViewVerticalMargin,
                context.getResources().getDimensionPixelSize(R.dimen.message_dialog_text_vertical_margin_zui));
        // Without a style value the width defaults to 180 * 6 = 1080 pixels.
        dialogWidth = ta.getDimensionPixelSize(R.styleable.MessageDialog_dialogWidth, 180 * 6);
        context.getResources().getDimensionPixelSize(R.dimen.message_dialog_check_box_height_zui);
        alertMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_max_height_zui);
        alertMaxHeightHorizontal = context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_max_height_zui_horizontal);
        centerMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.center_dialog_max_height_zui);
        centerMaxHeightHorizontal = context.getResources().getDimensionPixelSize(R.dimen.center_dialog_max_height_zui_horizontal);
        centerWidth = context.getResources().getDimensionPixelSize(R.dimen.center_dialog_width_zui);
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_divider_height);
        extraSpace = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_extra_space);
        checkBoxDefaultHeight = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_check_box_default_height_zui);
        // A missing style drawable yields null, so each background is replaced by the bundled
        // drawable; updateEditBackground relies on both being set.
        editBackground = ta.getDrawable(R.styleable.MessageDialog_android_editTextBackground);
        if (editBackground == null)
            editBackground = context.getResources().getDrawable(R.drawable.edit_text_zui);
        editErrorBackground = ta.getDrawable(R.styleable.MessageDialog_editTextErrorBackground);
        if (editErrorBackground == null)
            editErrorBackground = context.getResources().getDrawable(R.drawable.edit_text_error_bg_zui);
        // Field declared in BaseDialog; read here while the typed array is still open.
        buttonDividerLayoutId = ta.getResourceId(R.styleable.MessageDialog_verticalButtonDivider, R.layout.message_dialog_vertical_button_divider);
        // Returns the typed array to the framework pool; no read may follow this call.
        ta.recycle();
    }

    /**
     * One shared instance so that removeCallbacks can cancel it. updateStatusView posts it on
     * editText; when run it clears the status, which hides the status view and restores the normal
     * edit background.
     */
    public final Runnable clearErrorRunnable = new Runnable() {

        @Override
        public void run() {
            setStatusText(null);
        }
    };

    /**
     * Rebuilds the dialog content when the adapter reports a change; only modes 1 and 0 are
     * handled, other modes leave the content as it is.
     */
    public class AdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            if (adapter != null && window != null) {
                ViewGroup contentPanel = window.findViewById(R.id.contentPanel);
                if (contentPanel != null) {
                    // In items mode the old single text view is found by the id that
                    // createItemsView assigns, removed, and replaced by a freshly built one so no
                    // stale copy stays behind.
                    if (contentMode == 1) {
                        // Replace the previously built items view (id 4097)
                        View view = contentPanel.findViewById(4097);
                        if (view != null) {
                            contentPanel.removeView(view);
                        }
                        contentPanel.addView(createItemsView(contentPanel));
                        contentPanel.setVisibility(View.VISIBLE);
                    } else if (contentMode == 0) {
                        View scrollView = contentPanel.findViewById(R.id.scrollView);
                        ViewGroup groupContentPanel = scrollView.findViewById(R.id.contentPanel);
                        if (groupContentPanel != null) {
                            groupContentPanel.removeAllViews();
                            populateHighlightItemsView(groupContentPanel);
                        }
                    }
                }
            }

        }

        /**
         * Invalidation leaves the current content untouched.
         */
        @Override
        public void onInvalidated() {

        }
    }

    /**
     * Registers at most once: while adapterObserver is non-null a second call does nothing. It
     * needs the adapter to be set first, and releaseCallbacks unregisters it.
     */
    public void registerAdapterObserver() {
        if (adapter != null && adapterObserver == null) {
            adapterObserver = new AdapterObserver();
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    /**
     * Needs statusView to be non-null; callers ensure it by calling only after the editor is
     * built. Non-empty status text shows the view, switches to the error background and restarts
     * the 2000 ms clear timer; empty text hides it and restores the normal background.
     */
    public final void updateStatusView() {
        statusView.setText(statusText);
        if (!TextUtils.isEmpty(statusText) && statusText.length() > 0) {
            statusView.setVisibility(View.VISIBLE);
            updateEditBackground(true);
            // Removing any pending clear first means a new error restarts the full 2000 ms delay
            // instead of being cleared early by an older post.
            editText.removeCallbacks(clearErrorRunnable);
            editText.postDelayed(clearErrorRunnable, 2000);
        } else {
            statusView.setVisibility(View.GONE);
            updateEditBackground(false);
        }
    }

    /**
     * Returns true whenever a negative button text exists, even with no listener or handler. The
     * click is not run here: a message whose what is BUTTON_NEGATIVE and whose obj is the listener
     * is queued to the handler for later dispatch.
     */
    public boolean performNegativeAction() {
        if (!TextUtils.isEmpty(negativeText)) {
            if (negativeListener != null && handler != null) {
                Message msg = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener);
                msg.sendToTarget();
            }
            return true;
        }
        return false;
    }

    /**
     * The empty view is visible only when both hintText and statusText are null or empty; any text
     * in either hides it.
     */
    public final void updateEmptyView() {
        if (emptyView != null) {
            if ((hintText != null && hintText.length() != 0)
                    || (statusText != null && statusText.length() != 0))
                emptyView.setVisibility(View.GONE);
            else
                emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes only on a real change: null to null or "a" to "a" does nothing. This avoids redundant
     * setText calls, which would also fire any attached TextWatcher.
     */
    public void setInputText(CharSequence text) {
        if ((text == null && inputText != null) || (text != null && !text.equals(inputText))) {
            this.inputText = text;
            if (editText != null)
                editText.setText(text);
        }
    }

    /**
     * Returns null unless there are items, item messages or an adapter and infoLayoutId is
     * positive. Otherwise the lists are joined into one text view. Example with items {"A","B"},
     * messages {"x","y"} and separator S: "AS x\nBS y".
     */
    public final View createItemsView(ViewGroup parent) {
        View view = null;
        boolean hasItems = items != null && items.length > 0;
        boolean hasItemMessages = itemMessages != null && itemMessages.length > 0;
        if (hasItems || hasItemMessages || adapter != null) {
            if (infoLayoutId > 0) {
                view = inflater.inflate(infoLayoutId, parent, false);
                TextView messageView = view.findViewById(R.id.message);
                final StringBuilder sb = new StringBuilder();
                if(adapter != null) {
                    adapter.getCount();
                }
                else if (hasItems) {
                    for (int i = 0; i < items.length; i++) {
                        sb.append(items[i]);
                        if (hasItemMessages) {
                            sb.append(itemSeparator);
                            sb.append(" ").append(itemMessages[i]);
                        }
                        // The newline goes only between entries, so the text has no trailing blank
                        // line.
                        if (i != items.length - 1) {
                            sb.append("\n");
                        }
                    }
                } else {
                    for (int i = 0; i < itemMessages.length; i++) {
                        sb.append(itemMessages[i]);
                        if (i != itemMessages.length - 1) {
                            sb.append("\n");
                        }
                    }
                }
                messageView.setText(sb.toString());
                // AdapterObserver looks up this id to replace the view when the data changes.
                view.setId(4097);
            }
        }

        return view;
    }

    /**
     * Adds one row per item to contentPanel using the layout chosen by itemMode. With itemMode
     * other than 1 or 2 the layout id stays -1 and nothing is added.
     */
    public final void populateHighlightItemsView(ViewGroup contentPanel) {

        int layoutId = -1;
        if (itemMode == 1) {
            layoutId = highlightTitleLayoutId;
        } else if (itemMode == 2) {
            layoutId = highlightMessageLayoutId;
        }
        if (layoutId > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(adapter != null) {
                adapter.getCount();
                return;
            }
            // The count is passed on so addHighlightItem can drop the padding of the final row.
            final int dataCount = items.length;
            for (int i = 0; i < dataCount; i++) {
                addHighlightItem(contentPanel, layoutId, layoutParams, items[i],
                        itemMessages[i], i, dataCount);
            }
        }

    }

    /**
     * Inflates the permission layout with one group view per ItemGroup, each holding a title and
     * its item rows, then a description below. Dividers separate the groups but are hidden after
     * the last one. Returns null when permissionLayoutId is not positive.
     */
    public final View createGroupsView(ViewGroup parent) {
        View view = null;
        if (permissionLayoutId > 0) {
            final boolean horizontal = isHorizontal();
            view = inflater.inflate(permissionLayoutId, parent, false);
            LinearLayout contentPanel = view.findViewById(R.id.contentPanel);
            TextView messageView = view.findViewById(R.id.message);
            if (contentPanel != null && groups != null && groups.size() > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < groups.size(); i++) {
                    final ItemGroup itemGroup = groups.get(i);
                    boolean lastGroup = i == groups.size() - 1;
                    ViewGroup itemGroupView = (ViewGroup) inflater.inflate(R.layout.message_dialog_group, contentPanel, false);
                    if (itemGroupView != null) {
                        if (!TextUtils.isEmpty(itemGroup.title)) {
                            TextView titleView = itemGroupView.findViewById(R.id.groupTitle);
                            if (titleView != null) {
                                titleView.setText(itemGroup.title);
                            }
                        }
                        if (itemGroup.groupItems != null && itemGroup.groupItems.size() > 0) {
                            LinearLayout panelView = itemGroupView.findViewById(R.id.parentPanel);
                            if (panelView != null) {
                                for (int j = 0; j < itemGroup.groupItems.size(); j++) {
                                    // True only for the final item of the final group. With two
                                    // groups of 3 and 2 items, only group 1, item 1 gets no bottom
                                    // padding.
                                    boolean lastItem = lastGroup && j == itemGroup.groupItems.size() - 1;
                                    addGroupItem(panelView, layoutParams, itemGroup.groupItems.get(j), horizontal, lastItem);
                                }
                            }
                        }
                        View divider = itemGroupView.findViewById(R.id.divider);
                        if (divider != null) {
                            if (lastGroup) {
                                divider.setVisibility(View.GONE);
                            } else {
                                LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                                // The divider's bottom margin uses the same vertical padding as
                                // the item rows, so the gap after a divider matches the gap
                                // between rows.
                                dividerParams.bottomMargin = horizontal ? context.getResources().getDimensionPixelSize(R.dimen.message_dialog_paired_item_vertical_padding_horizontal) :
                                        context.getResources().getDimensionPixelSize(R.dimen.message_dialog_paired_item_vertical_padding);
                                divider.setLayoutParams(dividerParams);
                                divider.setVisibility(View.VISIBLE);
                            }
                        }
                        contentPanel.addView(itemGroupView, layoutParams);
                    }
                }
            }

            if (messageView != null) {
                int padding = horizontal ? context.getResources().getDimensionPixelSize(R.dimen.message_dialog_permission_description_vertical_padding_horizontal)
                        : context.getResources().getDimensionPixelSize(R.dimen.message_dialog_permission_description_vertical_padding);
                // Without clickable text the description is hidden and the scroll view gets the
                // description padding as its bottom margin instead, so the spacing above the
                // buttons stays the same.
                if (clickableText == null) {
                    messageView.setVisibility(View.GONE);
                    ScrollView scrollView = view.findViewById(R.id.scrollView);
                    LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollParams.bottomMargin = padding;
                    return view;
                }
                if (clickableText.links != null && clickableText.links.length > 0) {
                    SpannableString spannableString;
                    // indexOf marks only the first occurrence of each link. Example: text "Read
                    // terms here" with link "terms" gives start 5 and end 10. A link that is
                    // missing gives -1 and fails the check below.
                    final String text = String.valueOf(clickableText.text);
                    spannableString = new SpannableString(text);
                    int linkColor = context.getColor(R.color.message_dialog_description_clickable_text_color);
                    // Underline, colour and make clickable every link found in the text
                    for (CharSequence link : clickableText.links) {
                        int start = text.indexOf(String.valueOf(link));
                        int end = start + link.length();
                        if (start > -1 && start < spannableString.length() && end <= spannableString.length() && start < end) {
                            spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The span receives clickableText.text as it was before being replaced
                            // below, along with the link text, so the listener gets both.
                            spannableString.setSpan(new LinkSpan(clickableText.text, link, clickableText.linkListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Storing the span-decorated text on the shared object means a later rebuild
                    // reads the decorated text; String.valueOf turns it back into plain text, so
                    // the spans are recreated from scratch.
                    clickableText.text = spannableString;
                }
                messageView.setText(clickableText.text);
                // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight stops a pressed link from painting a selection
                // background.
                messageView.setHighlightColor(Color.TRANSPARENT);
                messageView.setPadding(messageView.getPaddingLeft(), padding, messageView.getPaddingRight(), padding);
                messageView.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }

    /**
     * Inflates the warning layout and shows, in order of preference, the message text, the
     * highlight item rows, or the icon view, followed by the optional checkbox. Returns null when
     * none of these has anything to show.
     */
    public final View createMessageLayout(ViewGroup parent) {
        View view = null;
        if (messageLayoutId > 0) {
            view = inflater.inflate(messageLayoutId, parent, false);
            scrollView = view.findViewById(R.id.scrollView);
            // messageView is inherited from BaseDialog and is rebound to this layout's text view.
            this.messageView = view.findViewById(R.id.message);
            boolean showMessageLayout = false;
            boolean showIconLayout = false;
            if (message != null && message.length() > 0) {
                messageView.setText(message);
                styleMessageView(messageView, message, messageLinkColor);
                messageView.setVisibility(View.VISIBLE);
                showMessageLayout = true;

                styleMessageView(messageView);
            } else {
                messageView.setVisibility(View.GONE);
                ViewGroup contentPanel = view.findViewById(R.id.contentPanel);
                // The message view is removed, not just hidden, so item rows or the icon start at
                // the top of the panel.
                contentPanel.removeView(messageView);
                // Since && binds tighter than ||, this reads as "both arrays non-empty, or an
                // adapter is set".
                if (items != null && items.length > 0 && itemMessages != null && itemMessages.length > 0
                       || adapter != null) {
                        populateHighlightItemsView(contentPanel);
                        showMessageLayout = true;
                } else if (iconDrawable != null || iconResId != 0) {
                    // Without message or items, show the icon view instead
                    createIconView(contentPanel);
                    showIconLayout = true;
                    showMessageLayout = true;
                    // The icon layout carries its own spacing, so both scroll margins are cleared.
                    updateScrollMargins(false, false);
                }
            }
            checkBox = view.findViewById(android.R.id.checkbox);
            if (checkBoxText != null && checkBoxText.length() > 0) {
                checkBox.setText(checkBoxText);
                checkBox.setChecked(checkBoxChecked);
                if (checkBoxListener != null)
                    checkBox.setOnCheckedChangeListener(checkBoxListener);
                checkBox.setVisibility(View.VISIBLE);
                // With content above, the checkbox only needs a top margin. With a checkbox alone,
                // separatorVisible is cleared and populateContent then hides the empty view.
                if (showMessageLayout) {
                    updateScrollMargins(true, false);
                } else {
                    separatorVisible = false;
                    updateScrollMargins(false, false);
                }
            } else {

                checkBox.setVisibility(View.GONE);

                // The icon case has already cleared its margins; any other content gets margins on
                // both sides.
                if (!showIconLayout)
                    updateScrollMargins(true, true);

                if (!showMessageLayout) {
                    // With nothing to show and no checkbox, null lets populateContent hide the
                    // panel or fall back to a custom view.
                    view = null;
                }
            }
            // Only a visible checkbox gets this listener, since its height is what can push the
            // scroll area past the limit.
            if (view != null && scrollView != null && checkBoxText != null && checkBoxText.length() > 0) {
                final ViewGroup buttonPanel = window.findViewById(R.id.buttonPanel);
                final ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                // On each layout, scroll height = cap - checkbox height (at least the default) -
                // checkbox margins - title - button panel - divider - scroll margins, where cap is
                // the decor height or maxHeight, whichever is smaller. Example: cap 1000, checkbox
                // 80+20, title 120, buttons 150+2, margins 40 gives 588.
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (titleView != null) {
                            titleHeight = titleView.getMeasuredHeight();
                        } else {
                            titleHeight = 0;
                        }
                        if (buttonPanel != null) {
                            buttonPanelHeight = buttonPanel.getMeasuredHeight() + dividerHeight;
                        } else {
                            buttonPanelHeight = 0;
                        }
                        if (checkBox != null) {
                            messageHeight = checkBox.getMeasuredHeight();
                            if (messageHeight < checkBoxDefaultHeight) {
                                messageHeight = checkBoxDefaultHeight;
                            }
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) checkBox.getLayoutParams();
                            int padding = params.topMargin + params.bottomMargin;
                            messageHeight += padding;
                        }
                        int dialogHeight = window.getDecorView().getMeasuredHeight();
                        int margin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin
                                + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                        int maxHeight;
                        if (landscape)
                            maxHeight = alertMaxHeightHorizontal;
                        else
                            maxHeight = alertMaxHeight;
                        if (dialogHeight > maxHeight)
                            scrollHeight = maxHeight - messageHeight - titleHeight - buttonPanelHeight - margin;
                        else
                            scrollHeight = dialogHeight - messageHeight - titleHeight - buttonPanelHeight - margin;
                        // Do not adjust if all content can be shown
                        if (scrollHeight != 0 && layoutParams.height != scrollHeight
                                && scrollView.getChildAt(0).getHeight() > scrollHeight) {
                            layoutParams.height = scrollHeight;
                            scrollView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        }

        return view;
    }

    public int getDialogWidth() {
        // The styled width, or 1080 pixels when the style gives none.
        return dialogWidth;
    }

    public int getCenterWidth() {
        return centerWidth;
    }

    public int getContentMode() {
        return contentMode;
    }

    /**
     * Cancels a pending clear of the status so it cannot run later, and detaches the observer from
     * the adapter. Each step is skipped when its object is null.
     */
    public void releaseCallbacks() {
        if (editText != null)
            editText.removeCallbacks(clearErrorRunnable);
        if(adapter != null && adapterObserver != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    /**
     * Passing true permanently copies centerMaxHeight into alertMaxHeight, which the layout
     * listeners use as the limit. Passing false afterwards leaves alertMaxHeight at the centered
     * value.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
        if (centered) {
            alertMaxHeight = centerMaxHeight;
        }
    }


    /**
     * Uses the same change check as setInputText: an equal or repeated null hint does nothing.
     */
    public void setInputHint(CharSequence hint) {
        if ((hint == null && inputHint != null) || (hint != null && !hint.equals(inputHint))) {
            inputHint = hint;
            // Set new hint
            if (editText != null) {
                editText.setHint(hint);
            }
        }
    }

    /**
     * Equal text is a no-op, so the clear timer calling this with null when the status is already
     * null changes nothing. The status view is updated only once the editor exists, but the empty
     * view is updated every time.
     */
    public void setStatusText(CharSequence text) {
        if ((text == null && statusText != null) || (text != null && !text.equals(statusText))) {
            statusText = text;
            if (statusView != null) {
                updateStatusView();
            }
            updateEmptyView();
        }
    }

    /**
     * Read only when populateContent runs; changing it later does not rebuild the content.
     */
    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }


    public void setItems(CharSequence[] items, CharSequence[] itemMessages, int itemMode) {
        this.items = items;
        this.itemMessages = itemMessages;
        this.itemMode = itemMode;
    }

    @Override
    public void populateContent(ViewGroup contentPanel) {
        super.populateContent(contentPanel);
        // A local lookup in the parent panel, separate from the emptyView field that holds the
        // editor's empty view.
        final View emptyView = window.findViewById(R.id.parentPanel).findViewById(android.R.id.empty);
        View view = null;
        boolean showEmptyView = true;
        // 0: message text, 1: items, 2: editor, 3: groups
        switch (contentMode) {
            case 0:
                view = createMessageLayout(contentPanel);
                break;
            case 1:
                view = createItemsView(contentPanel);
                break;
            case 2:
                view = createEditorView(contentPanel);
                break;
            case 3:
                view = createGroupsView(contentPanel);
                break;
        }
        if (view != null) {
            // Clearing first drops whatever super.populateContent placed there, so the panel holds
            // only this view.
            contentPanel.removeAllViews();
            contentPanel.addView(view);
            contentPanel.setVisibility(View.VISIBLE);
            showEmptyView = false;
        } else if(customView == null){
            contentPanel.setVisibility(View.GONE);
            showEmptyView = !TextUtils.isEmpty(titleText);
        } else {
            showEmptyView = false;
        }
        // A cleared separatorVisible hides the empty view even when it would otherwise show.
        if(!showEmptyView || !separatorVisible) {
            emptyView.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    public void setDividerVisible(boolean visible) {

    }

    /**
     * Only stores the flag; it takes effect at the next layout pass of either listener.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Changes hintText and the editor's hint view only; statusText is untouched. Uses the same
     * change check as the other setters and then updates the empty view.
     */
    public void setStatusTextAndHint(CharSequence text) {
        if ((text == null && hintText != null) || (text != null && !text.equals(hintText))) {
            this.hintText = text;
            if (hintView != null) {
                hintView.setText(text);
                if (hintText != null && hintText.length() > 0) {
                    hintView.setVisibility(View.VISIBLE);
                } else
                    hintView.setVisibility(View.GONE);
            }
            updateEmptyView();
        }
    }

    /**
     * Does not register the observer; registerAdapterObserver must be called separately. Items and
     * itemMessages keep whatever values they had.
     */
    public void setAdapterWithMode(AdapterDataSource adapter, int itemMode) {
        this.adapter = adapter;
        this.itemMode = itemMode;
    }

    /**
     * iconResId takes precedence over iconDrawable. With neither, the image is hidden and its
     * padding is copied to the title so the spacing stays. The layout is added at index 0, above
     * any other content in the panel, and iconLayoutId is not checked here.
     */
    public final void createIconView(ViewGroup contentPanel) {
        View iconLayout = inflater.inflate(iconLayoutId, contentPanel, false);
        iconView = iconLayout.findViewById(R.id.icon);
        iconTextView = iconLayout.findViewById(R.id.message);
        iconHintView = iconLayout.findViewById(R.id.iconHint);
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        } else if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        } else {
            iconTextView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom());
            iconView.setVisibility(View.GONE);
        }
        if (iconTitle != null && iconTitle.length() > 0) {
            iconTextView.setText(iconTitle);
            iconTextView.setVisibility(View.VISIBLE);
        } else {
            iconTextView.setVisibility(View.GONE);
        }
        if (iconHint != null && iconHint.length() > 0) {
            iconHintView.setText(iconHint);
            iconHintView.setVisibility(View.VISIBLE);
        } else {
            iconHintView.setVisibility(View.GONE);
        }

        contentPanel.addView(iconLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clearing the drawable leaves the resource id as the only icon source, so createIconView
     * picks it. A live icon view is shown for a non-zero id and hidden for zero.
     */
    public void setIconResId(int iconResId) {
        iconDrawable = null;
        this.iconResId = iconResId;
        if (iconView != null) {
            if (iconResId != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconResId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Clears FLAG_ALT_FOCUSABLE_IM so the soft keyboard can appear for the edit field inside the
     * dialog window. It caches the editor views used by the setters, then applies any text, hint,
     * watcher and status stored before inflation.
     */
    public final View createEditorView(ViewGroup contentPanel) {
        View view = null;
        if (editorLayoutId > 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            view = inflater.inflate(editorLayoutId, contentPanel, false);
            editText = view.findViewById(android.R.id.edit);
            hintView = view.findViewById(android.R.id.hint);
            statusView = view.findViewById(android.R.id.message);
            // Assigns the field that updateEmptyView toggles.
            emptyView = view.findViewById(android.R.id.empty);
            if (inputText != null) {
                editText.setText(inputText);
            }
            if (inputHint != null)
                editText.setHint(inputHint);
            if (textWatcher != null) {
                editText.addTextChangedListener(textWatcher);
            }
            if (hintText != null && hintText.length() > 0) {
                hintView.setText(hintText);
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
            // Applies the stored status text and picks the matching edit background.
            updateStatusView();
        }
        return view;
    }

    /**
     * Passing the current watcher again does nothing, so one watcher is never attached twice.
     * Otherwise the old watcher is detached before the new one is attached to a live editor.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        if (this.textWatcher == textWatcher) return;
        if (editText != null && this.textWatcher != null)
            editText.removeTextChangedListener(this.textWatcher);
        this.textWatcher = textWatcher;
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }

    }

    @Override
    public int getMaxWidth() {
        // Centered dialogs use the center width in place of the base limit.
        return centered ? centerWidth : super.getMaxWidth();
    }

    @Override
    public int getMaxHeight() {
        // Centered dialogs use the center height limit in place of the base limit.
        return centered ? centerMaxHeight : super.getMaxHeight();
    }

    /**
     * The text is always stored, but the checked state is stored only when the text is non-empty.
     * A visible checkbox gets a top scroll margin only; a hidden one gets margins on both sides,
     * which matches createMessageLayout.
     */
    public void setCheckBoxText(CharSequence text, boolean checked) {
        this.checkBoxText = text;
        if (text != null && text.length() > 0) {
            if (checkBoxChecked != checked) {
                checkBoxChecked = checked;
            }
            if (checkBox != null) {
                checkBox.setText(checkBoxText);
                if (checkBox.isChecked() != checkBoxChecked)
                    checkBox.setChecked(checkBoxChecked);
                checkBox.setVisibility(View.VISIBLE);
                updateScrollMargins(true, false);
            }
        } else {
            if (checkBox != null) {
                checkBox.setVisibility(View.GONE);
                updateScrollMargins(true, true);
            }
        }
    }

    /**
     * Passing the current listener again does nothing; otherwise the listener is stored and
     * attached to a live checkbox.
     */
    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener checkBoxListener) {
        if (this.checkBoxListener == checkBoxListener) return;
        this.checkBoxListener = checkBoxListener;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(checkBoxListener);
        }

    }

    /**
     * Clears iconResId so the drawable wins in createIconView. Any previously set iconHint is kept
     * and shown again. When iconView exists, iconTextView and iconHintView do too, because
     * createIconView assigns all three from one layout.
     */
    public void setIcon(Drawable icon, CharSequence iconTitle) {
        this.iconDrawable = icon;
        this.iconResId = 0;
        this.iconTitle = iconTitle;
        if (iconView != null) {
            iconView.setImageDrawable(icon);
            if (this.iconTitle != null && this.iconTitle.length() > 0) {
                iconTextView.setText(this.iconTitle);
                iconTextView.setVisibility(View.VISIBLE);
            } else {
                iconTextView.setVisibility(View.GONE);
            }
            if (this.iconHint != null && this.iconHint.length() > 0) {
                iconHintView.setText(this.iconHint);
                iconHintView.setVisibility(View.VISIBLE);
            } else {
                iconHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as setIcon but also replaces the hint, so a null hint here hides the hint view.
     */
    public void setIconWithHint(Drawable icon, CharSequence iconTitle, CharSequence iconHint) {
        this.iconDrawable = icon;
        this.iconResId = 0;
        this.iconTitle = iconTitle;
        this.iconHint = iconHint;
        if (iconView != null) {
            iconView.setImageDrawable(icon);
            if (this.iconTitle != null && this.iconTitle.length() > 0) {
                iconTextView.setText(this.iconTitle);
                iconTextView.setVisibility(View.VISIBLE);
            } else {
                iconTextView.setVisibility(View.GONE);
            }
            if (this.iconHint != null && this.iconHint.length() > 0) {
                iconHintView.setText(this.iconHint);
                iconHintView.setVisibility(View.VISIBLE);
            } else {
                iconHintView.setVisibility(View.GONE);
            }
        }
    }

    public void setGroups(List<ItemGroup> groups) {
        this.groups = groups;
    }

    /**
     * createGroupsView replaces this object's text with a span-decorated copy, so the caller's
     * object changes.
     */
    public void setClickableText(ClickableText clickableText) {
        this.clickableText = clickableText;
    }

    /**
     * Only when there is a content panel and no message does this clamp the window height on each
     * content layout. Example: limit 1000, extraSpace 40, title 100, buttons 150 plus divider 2
     * gives maxDialogHeight 708.
     */
    @Override
    public void populateWindow(ViewGroup decor) {
        super.populateWindow(decor);
        if (contentPanel != null && message == null) {
            final WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            View buttonPanel = window.findViewById(R.id.parentPanel).findViewById(R.id.buttonPanel);
            contentPanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (titleView != null) {
                        titleHeight = titleView.getMeasuredHeight();
                    }
                    if (buttonPanel != null) {
                        buttonPanelHeight = buttonPanel.getMeasuredHeight();
                    }
                    int maxHeight = landscape ? alertMaxHeightHorizontal : alertMaxHeight;
                    // The divider and button panel are subtracted only when there are buttons; the
                    // title height only when a title view exists.
                    maxDialogHeight = maxHeight - extraSpace - (titleView != null ? titleHeight : 0) - (buttonCount != 0 ? dividerHeight + buttonPanelHeight : 0);
                    // A decor taller than the limit gets a fixed window height. Content shorter
                    // than maxDialogHeight switches back to wrap content so the window can shrink
                    // again. In between, the height is left as it is.
                    if (window.getDecorView().getHeight() > maxHeight) {
                        windowLayoutParams.height = maxHeight;
                        window.setAttributes(windowLayoutParams);
                    } else if (contentPanel.getMeasuredHeight() < maxDialogHeight) {
                        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(windowLayoutParams);
                    }
                }
            });
        }
    }

    /**
     * Does nothing before the editor exists.
     */
    public final void updateEditBackground(boolean error) {
        if (editText != null) {
            if (error)
                editText.setBackground(editErrorBackground);
            else
                editText.setBackground(editBackground);
        }
    }

    /**
     * Inflates one group row with title, message and optional icon. Horizontal layouts use the
     * smaller padding variant; vertical ones also add a bottom margin under the title. The last
     * row of the last group gets no bottom padding.
     */
    public final void addGroupItem(ViewGroup parent, LinearLayout.LayoutParams layoutParams, ItemGroup.GroupItem groupItem, boolean horizontal, boolean lastItem) {
        View itemView = inflater.inflate(groupItemLayoutId, parent, false);
        TextView alertTitle = itemView.findViewById(R.id.alertTitle);
        alertTitle.setText(groupItem.itemTitle);
        int padding;
        if (horizontal) {
            padding = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_paired_item_vertical_padding_horizontal);
        } else {
            padding = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_paired_item_vertical_padding);
            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) alertTitle.getLayoutParams();
            titleLayoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.message_dialog_group_item_title_bottom_padding);
            alertTitle.setLayoutParams(titleLayoutParams);
        }
        TextView messageView = itemView.findViewById(R.id.message);
        messageView.setText(groupItem.itemMessage);
        ImageView iconView = itemView.findViewById(R.id.icon);
        if (groupItem.itemIcon != null) {
            // Render the drawable into a bitmap of its intrinsic size
            Bitmap bitmap = Bitmap.createBitmap(groupItem.itemIcon.getIntrinsicWidth(), groupItem.itemIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            groupItem.itemIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            groupItem.itemIcon.draw(canvas);
            iconView.setImageBitmap(bitmap);
            iconView.setVisibility(View.VISIBLE);
            // Detaches the canvas from the bitmap once drawing is done; the image view keeps the
            // bitmap.
            canvas.setBitmap(null);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (lastItem) {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), padding);
        }
        parent.addView(itemView, layoutParams);
    }

    /**
     * The last row has all its padding removed, not only the bottom. Inserting at index places
     * rows in item order ahead of any children already in the panel.
     */
    public final void addHighlightItem(ViewGroup parent, int layoutId, LinearLayout.LayoutParams layoutParams, CharSequence itemTitle, CharSequence itemMessage, int index, int count) {
        View itemView = inflater.inflate(layoutId, parent, false);
        TextView titleView = itemView.findViewById(R.id.alertTitle);
        titleView.setText(itemTitle);
        TextView messageView = itemView.findViewById(R.id.message);
        messageView.setText(itemMessage);
        if (index == count - 1) {
            itemView.setPadding(0, 0, 0, 0);
        }
        parent.addView(itemView, index, layoutParams);
    }

    /**
     * Left and right margins are always reset to 0. Does nothing until createMessageLayout has
     * assigned scrollView.
     */
    public final void updateScrollMargins(boolean top, boolean bottom) {
        if (scrollView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.setMargins(0, top ? textVerticalMargin : 0, 0, bottom ? textVerticalMargin : 0);
            scrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Text whose first occurrence of each entry in links becomes a tappable, underlined, coloured
     * span; the listener receives the full text and the tapped link.
     */
    public static class ClickableText {

        public MessageDialog.MessageInputListener linkListener;
        public CharSequence text;
        public CharSequence[] links;
    }

    /**
     * Forwards a tap on a link to the listener with the view, the text the spans were built from,
     * and the link text.
     */
    public class LinkSpan extends ClickableSpan {
        public CharSequence text;
        public CharSequence item;
        public MessageDialog.MessageInputListener listener;

        public LinkSpan(CharSequence text, CharSequence item,
                 MessageDialog.MessageInputListener listener) {
            this.text = text;
            this.item = item;
            this.listener = listener;
        }

        @Override
        public void onClick(final View view) {
            if (listener != null)
                listener.onInput(view, text, item);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    /**
     * Builder state that apply copies into a controller. All setters run even for null values, and
     * the change-checking setters treat null as clearing the value.
     */
    public static class Params extends BaseDialogBuilder {
        public int contentMode;
        public CharSequence[] items;
        public CharSequence[] itemMessages;
        public int itemMode;
        public List<ItemGroup> groups;
        public CharSequence inputText;
        public CharSequence inputHint;
        public CharSequence hintText;
        public CharSequence statusText;
        public CharSequence checkBoxText;
        public boolean checkBoxChecked;
        public TextWatcher textWatcher;
        public CompoundButton.OnCheckedChangeListener checkBoxListener;
        public Drawable icon;
        public int iconResId;
        public CharSequence iconTitle;
        public CharSequence iconHint;
        public boolean centered;
        public ClickableText clickableText;
        public AdapterDataSource adapter;

        public Params(Context context) {
            super(context);
            // Never null, so apply can read clickableText.text without a check.
            clickableText = new ClickableText();
        }

        public void apply(MessageDialogController controller) {
            super.apply(controller);
            controller.setContentMode(contentMode);

            // An adapter replaces the item arrays; the arrays are passed on only when no adapter
            // is set.
            if (adapter != null) {
                controller.setAdapterWithMode(adapter, itemMode);
            }
            else {
                controller.setItems(items, itemMessages, itemMode);
            }
            controller.setGroups(groups);
            // Empty clickable text leaves the controller's clickableText null, so createGroupsView
            // hides the description.
            if (!TextUtils.isEmpty(clickableText.text)) {
                controller.setClickableText(clickableText);
            }

            controller.setInputText(inputText);
            controller.setInputHint(inputHint);
            controller.setStatusTextAndHint(hintText);
            controller.setStatusText(statusText);
            controller.setTextWatcher(textWatcher);
            controller.setCheckBoxText(checkBoxText, checkBoxChecked);
            controller.setCheckBoxListener(checkBoxListener);
            controller.setCentered(centered);
            // A resource id wins over a drawable. A drawable without a hint goes through setIcon,
            // which keeps the controller's current hint.
            if (iconResId != 0)
                controller.setIconResId(iconResId);
            else if (icon != null) {
                if (iconHint != null) {
                    controller.setIconWithHint(icon, iconTitle, iconHint);
                } else {
                    controller.setIcon(icon, iconTitle);
                }
            }
        }
    }

    /**
     * One titled group of rows for the groups content mode. GroupItem is an inner class, so each
     * instance needs an enclosing ItemGroup, created as group.new GroupItem().
     */
    public static class ItemGroup {
        public CharSequence title;
        public List<GroupItem> groupItems;

        public class GroupItem {
            public CharSequence itemTitle;
            public CharSequence itemMessage;
            public Drawable itemIcon;
        }

    }
}
