/*
 * Collects dialog settings and copies them onto a BaseDialog in apply. apply must run before the
 * dialog's setupListView, which is when the list gets placed. For list dialogs it also builds the
 * ListView and adapter and wires up item clicks. A multi-choice click updates checkedItems and
 * reports the new state, a single-choice click reports and leaves the dialog open, and a plain
 * click reports and dismisses.
 */
package app.miveno;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * What a dialog builder collects, handed to its BaseDialog by apply().
 */
public class BaseDialogBuilder {
    public final Context context;
    public Context ownerContext;
    public boolean floating;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemsListener;
    // Takes list clicks when no itemsListener was given and it is a DialogInterface.OnClickListener.
    public BaseDialog dialog;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public View customView;
    public int customViewResId;
    public int gravityMode;
    public boolean multiChoice;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public boolean[] checkedItems;
    public boolean singleChoice;
    /**
     * -1 leaves nothing checked in a single-choice list.
     */
    public int checkedItem = -1;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public boolean fullWidth;

    public BaseDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null title or message keeps what the dialog already has, but all three buttons are always
     * overwritten, so a button with null text ends up hidden.
     */
    public void apply(BaseDialog dialog) {
        if (title != null)
            dialog.setTitleText(title);
        if (message != null)
            dialog.message = message;
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener);
        // A ready view takes precedence over a layout id. The id is inflated without a parent, so
        // its root layout params are not applied until the view is added.
        if (customView != null)
            dialog.customView = customView;
        else if (customViewResId != 0)
            dialog.customView = dialog.inflater.inflate(customViewResId, null);
        dialog.gravityMode = gravityMode;
        dialog.floating = floating;
        dialog.fullWidth = fullWidth;
        // Either items or an adapter is enough for a list; when both are set, the adapter is used
        // and items are ignored.
        if (items != null || adapter != null)
            createListView(dialog);
    }

    /**
     * A plain list dismisses the dialog after a click; choice lists stay open and keep the checks.
     */
    public final void createListView(final BaseDialog dialog) {
        final ListView listView = new ListView(context);
        ListAdapter listAdapter = adapter;
        // ArrayAdapter needs a TextView with id text1 in each row: the built-in choice layouts
        // have one, and the dialog's plain item layout must have one too.
        if (listAdapter == null) {
            if (multiChoice)
                listAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_multichoice, android.R.id.text1, items);
            else if (singleChoice)
                listAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice, android.R.id.text1, items);
            else
                listAdapter = new ArrayAdapter<>(context, dialog.listItemLayoutResId, android.R.id.text1, items);
        }
        listView.setAdapter(listAdapter);
        if (multiChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Initial checks come from checkedItems, one per position; a null array leaves every
            // row unchecked.
            for (int i = 0; checkedItems != null && i < checkedItems.length; i++)
                listView.setItemChecked(i, checkedItems[i]);
        } else if (singleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // The value is handed to the dialog, whose onShow checks it and scrolls to it once the
            // list is showing.
            dialog.checkedItem = checkedItem;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (multiChoice) {
                    // ListView has already toggled the row when this runs, so isItemChecked gives
                    // the new state and the caller's array is updated in place; tapping unchecked
                    // row 2 sets checkedItems[2] to true.
                    if (checkedItems != null)
                        checkedItems[position] = listView.isItemChecked(position);
                    if (multiChoiceListener != null)
                        multiChoiceListener.onClick(dialog.dialog, position, listView.isItemChecked(position));
                    return;
                }
                // itemsListener takes precedence; the builder's dialog field is used only when
                // none was given.
                if (itemsListener != null)
                    itemsListener.onClick(dialog.dialog, position);
                else if (BaseDialogBuilder.this.dialog instanceof DialogInterface.OnClickListener)
                    ((DialogInterface.OnClickListener) BaseDialogBuilder.this.dialog).onClick(dialog.dialog, position);
                // Single-choice lists stay open; any other non-multi-choice list is dismissed
                // after its listener has run.
                if (!singleChoice)
                    dialog.dialog.dismiss();
            }
        });
        dialog.listView = listView;
        dialog.listAdapter = listAdapter;
    }
}
