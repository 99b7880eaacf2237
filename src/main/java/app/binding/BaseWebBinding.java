/*
 * Abstract data-binding base for a layout with a WebView, an image and a text view; it initialises
 * ViewDataBinding with the component, root and field count and stores only rootLayout.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWebBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public BaseWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView tp, TextView un, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
