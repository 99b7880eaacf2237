package app.game.common.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item-touch listener that turns a tap or a long press on a row of the list into a callback with
 * the row's adapter position. The touch still reaches the row, so a tap on a clickable view inside
 * it (an install button) is left to that view.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final RecyclerView recyclerView;
    public final RecyclerItemClickCallback callback;
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, RecyclerItemClickCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && !onClickableView(child, e.getX() - child.getLeft(), e.getY() - child.getTop())) {
                    RecyclerItemClickListener.this.callback.onClick(
                            RecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(child),
                            RecyclerItemClickListener.this.recyclerView.getChildViewHolder(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerItemClickListener.this.callback.onLongClick(child,
                            RecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    // Whether (x, y), relative to view, falls on a visible clickable view inside it
    private static boolean onClickableView(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()
                        && (child.isClickable() || onClickableView(child, x - child.getLeft(), y - child.getTop()))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
