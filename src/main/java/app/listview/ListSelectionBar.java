/*
 * Shows a top bar for a list in edit mode inside a PopupWindow. The constructor inflates the given
 * layout, finds the cancel button, select-all label, title and divider, and wires their clicks
 * back to the list view. The list reports its checked count through updateTitle. That call
 * rewrites the title and the allSelected flag, which picks both the select-all label and what
 * toggleAll does next. applySize runs before every show so the popup spans the display width at
 * action-bar height, and show places the bar directly above the list.
 */
package app.listview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import zui.platform.R;
import zui.widget.ListViewX;

public class ListSelectionBar {

    public ListViewX listView;

    public PopupWindow popupWindow = null;

    public View parentPanel;

    public ImageView cancelButton;

    public TextView selectAllView;

    public TextView titleView;

    public View divider;

    /**
     * Tracks whether every row outside headers and footers is checked. Only updateTitle recomputes
     * it, so after toggleAll the value stays stale until the list reports the new checked count.
     */
    public boolean allSelected = true;

    public final String selectAllText, unselectAllText;

    public Context context;

    public boolean editable;

    /**
     * Reused buffer for getLocationInWindow; index 1 receives the list's top edge in window
     * coordinates.
     */
    public int[] windowLocation = new int[] {
            0, 0
    };

    public int popupHeight;

    @SuppressWarnings("deprecation")
    public final void applySize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        popupWindow.setWidth(dm.widthPixels);
        popupWindow.setHeight(popupHeight);
        if (editable) {
            if (titleView != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(
                                R.dimen.text_size_title_zui_toolbar_horizontal));
            }
        }
    }

    public View getParentPanel() {
        return this.parentPanel;
    }

    public void setDividerVisible(final boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ListSelectionBar(ListView lv, int layoutId) {
        this.listView = (ListViewX)lv;
        LayoutInflater inflater = LayoutInflater.from(listView.getContext());
        context = listView.getContext();
        // Inflated with the list as parent for layout params but not attached, since the view is
        // handed to a PopupWindow.
        View contentView = inflater.inflate(layoutId, listView, false);

        this.parentPanel = contentView.findViewById(R.id.parentPanel);

        this.cancelButton = (ImageView)contentView
                .findViewById(R.id.listviewx_cancel);
        setCancelColor(listView.getCustomizedLeftTextColor());

        this.selectAllView = (TextView)contentView
                .findViewById(R.id.listviewx_select_all);
        setSelectAllTextColor(listView.getCustomizedRightTextColor());

        this.titleView = (TextView)contentView
                .findViewById(R.id.listviewx_edit_title);
        updateTitle(0);

        this.divider = contentView
                .findViewById(R.id.listviewx_edit_bar_divider);

        int startPadding = listView.getExtraTitlePaddingStartInEditMode();
        int endPadding = listView.getExtraTitlePaddingEndInEditMode();
        // List padding replaces the panel's own start or end padding only where the list value is
        // positive; for example, start 24 and end 0 keep the existing end padding.
        if (startPadding > 0 || endPadding > 0) {
            parentPanel.setPadding(
                    startPadding > 0 ? startPadding : parentPanel.getPaddingStart(),
                    parentPanel.getPaddingTop(),
                    endPadding > 0 ? endPadding : parentPanel.getPaddingEnd(),
                    parentPanel.getPaddingBottom());
        }

        selectAllText = context.getResources().getString(
                R.string.listview_x_title_select_all);
        unselectAllText = context.getResources().getString(
                R.string.listview_x_title_unselect_all);


        this.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listView.exitEditMode();
            }
        });
        this.selectAllView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSelectAllClicked(ListSelectionBar.this);
            }
        });
        this.editable = listView.isHorizontal();
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // Resolves the theme's action bar size and converts it to pixels with the current display
        // metrics.
        popupHeight = (int)tv.getDimension(context.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(contentView);
        applySize();
    }

    public void updateSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        popupWindow.update(dm.widthPixels, popupHeight);
    }

    public void show() {
        // The bar's top is set to the list's top minus popupHeight so it sits just above the list;
        // a list top at 300 px with a height of 168 px places it at y = 132.
        listView.getLocationInWindow(windowLocation);
        applySize();
        popupWindow.showAtLocation(listView, Gravity.TOP, 0,
                windowLocation[1] - popupHeight);
    }

    private static void onSelectAllClicked(ListSelectionBar listSelectionBar) {
        listSelectionBar.toggleAll();
    }

    /**
     * Sets title text.
     * @param checkedCount checked item number in top bar. 
     */
    public void updateTitle(int checkedCount) {
        // A title supplied by the list view wins. Only when it is null does a built-in text apply:
        // more than one item uses the count format, exactly one uses the single-item text, and
        // zero or less uses the none-selected text.
        String titleString = listView.getItemTitle(checkedCount);
        if (titleString == null) {
            if (checkedCount > 1) {
                titleString = context.getResources().getString(
                        R.string.listview_x_title_items_selected, checkedCount);
            } else if (checkedCount > 0) {
                titleString = context.getResources().getString(
                        R.string.listview_x_title_one_item_selected);
            } else {
                titleString = context.getResources().getString(
                        R.string.listview_x_title_no_item_selected);
            }
        }
        this.titleView.setText(titleString);

        // Headers and footers are not selectable rows: with 12 rows, 1 header and 1 footer, 10
        // checked items mark everything selected. An empty list with 0 checked also counts as all
        // selected.
        if (checkedCount == listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount()) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        updateSelectAllText();
    }

    /**
     * check or uncheck all list items depending on the current state
     */
    public final void toggleAll() {
        // Checks every item when not all are selected and clears them otherwise; the bar learns
        // the outcome only through a later updateTitle.
        listView.setAllItemsChecked(!allSelected);
    }
    
    public final void updateSelectAllText() {
        // The label names the action the next click performs, so a fully selected list shows the
        // unselect text.
        if (allSelected) {
            selectAllView.setText(unselectAllText);
        } else {
            selectAllView.setText(selectAllText);
        }
    }

    /**
     * show the bar at the given position
     */
    @SuppressWarnings("deprecation")
    public void showAt(int x, int y) {
        applySize();
        popupWindow.showAtLocation(listView, Gravity.TOP, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setCancelColor(ColorStateList list) {
        //do nothing here
    }

    public void setCancelEnabled(boolean enable) {
        if (cancelButton != null) {
            cancelButton.setEnabled(enable);
        }
    }

    public void applyColorTheme(final int backgroundColor) {
        // Without a parent panel nothing is themed, not even the title or buttons.
        if (parentPanel == null) {
            return;
        }
        if (titleView != null) {
            titleView.setTextColor(context.getResources()
                    .getColor(R.color.primary_colorab_text_default_zui));
        }
        if (selectAllView != null) {
            selectAllView.setTextColor(context.getResources()
                    .getColorStateList(R.color.listview_x_color_edit_title_option_text_zui));
        }
        if (cancelButton != null) {
            cancelButton.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_color_clear_zui));
        }
        parentPanel.setBackgroundColor(backgroundColor);
    }

    public void setSelectAllTextColor(ColorStateList list) {
        // A null color list leaves the current select-all color unchanged.
        if (selectAllView != null && list != null) {
            selectAllView.setTextColor(list);
        }
    }

    public void setSelectAllEnabled(boolean enable) {
        if (selectAllView != null) {
            selectAllView.setEnabled(enable);
        }
    }
}
