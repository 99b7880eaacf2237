/*
 * Forwards a view click to ItemClickCallback with the position fixed at construction, so each item
 * needs its own listener.
 */
package app.ui.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;
    public final int position;

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public ClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A null callback makes this throw.
        callback.onItemClick(position, view);
    }
}
