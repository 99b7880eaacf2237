package com.syteza.legion.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Behaves like GridLayoutManager except that layout survives index errors.
 */
public final class LeGridLayoutManager extends GridLayoutManager {

    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid.
     */
    public LeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns or rows in the grid.
     */
    public LeGridLayoutManager(Context context, int spanCount, int orientation,
                               boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Constructor used when layout manager is set in XML by RecyclerView attribute
     * "layoutManager".
     */
    public LeGridLayoutManager(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException here is logged and dropped, so the layout pass ends early
        // instead of crashing; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String TAG = "LeGridLayoutManager";
            Log.e(TAG, "IndexOutOfBoundsException in RecyclerView");
        }

    }

}
