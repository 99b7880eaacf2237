/*
 * Abstract ViewDataBinding base for list layouts. Its constructor takes fourteen views of fixed
 * types in the order GameListBinding passes them: TextViews, a Group, a LinearLayout,
 * ConstraintLayouts, a View, two RecyclerViews and two ImageViews.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends ViewDataBinding {
    public ListBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView textView, TextView textView2, Group group, LinearLayout linearLayout, ConstraintLayout constraintLayout, View view2, RecyclerView recyclerView, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, RecyclerView recyclerView2, ImageView imageView, ImageView imageView2) {
        super(bindingComponent, root, localFieldCount);
    }
}
