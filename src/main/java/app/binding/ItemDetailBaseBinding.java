/*
 * Abstract ViewDataBinding base for detail layouts. Its constructor takes a View, four TextViews,
 * two ImageViews and a Button, in the order GameDetailBinding3 passes them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBaseBinding extends ViewDataBinding {
    public ItemDetailBaseBinding(Object bindingComponent, View root, int localFieldCount, View view2, TextView textView, ImageView imageView, TextView textView2, ImageView imageView2, TextView textView3, TextView textView4, Button button) {
        super(bindingComponent, root, localFieldCount);
    }
}
