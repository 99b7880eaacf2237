/*
 * Abstract data-binding base for a layout of a text view, a frame, an image and three linear
 * layouts; the constructor passes only the component, root and field count on to ViewDataBinding
 * and stores no views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLinearBinding extends ViewDataBinding {
  public BaseLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView graphicsText, FrameLayout graphicsTips, ImageView id, LinearLayout linear1,
      LinearLayout linear2, LinearLayout linear3) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
