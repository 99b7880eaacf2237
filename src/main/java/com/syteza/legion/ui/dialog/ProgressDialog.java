/*
 * Shows a message in a dialog with a transparent window background, positioned by a gravity set at
 * construction. The text is written into the layout's progress_text view once, inside the
 * constructor, and only if the view is found.
 */
package com.syteza.legion.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.legionzone.R;

public final class ProgressDialog extends Dialog {

    public String text;

    public ProgressDialog(Context context, String str) {
        super(context, 2131952647);
        this.text = str;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(17);
        setCanceledOnTouchOutside(true);
        setContentView(2131558613);
        TextView textView = (TextView) findViewById(R.id.progress_text);
        if (textView != null) {
            textView.setText(this.text);
        }
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Only replaces the stored string. The text already shown stays as initView set it.
     */
    public final void setText(String str) {
        this.text = str;
    }
}
