package app.game.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives the taps and long presses that RecyclerItemClickListener finds on the rows of a list.
 */
public interface RecyclerItemClickCallback {
    void onClick(int position, RecyclerView.ViewHolder holder);

    void onLongClick(View view, int position);
}
