/*
 * Abstract ViewDataBinding base whose constructor takes two ImageViews and a TextView, besides the
 * component, root and local field count it passes up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    public ImageTextBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, ImageView imageView2, TextView textView) {
        super(bindingComponent, root, localFieldCount);
    }
}
