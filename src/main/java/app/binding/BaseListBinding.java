/*
 * Abstract data-binding base taking a list, an image and a title view; only the component, root
 * and field count reach ViewDataBinding, and no view is kept.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseListBinding extends ViewDataBinding {
  public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView functionList, ImageView pic, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
