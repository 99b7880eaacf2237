/*
 * Abstract data-binding base that hands the component, root and local field count to
 * ViewDataBinding and keeps only rootLayout as a field, so the text, frame and image views it
 * receives are not reachable from the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseConstraintBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public BaseConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView delete, FrameLayout no, FrameLayout ok, ConstraintLayout rootLayout,
      ImageView top, ImageView tp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
