package com.syteza.legion.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

/**
 * The search box of the game search screen; the screen restyles its inner views itself.
 */
public class CustomSearchView extends SearchView {

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
