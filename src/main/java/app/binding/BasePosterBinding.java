/*
 * Abstract data-binding base that initialises ViewDataBinding with the component, root and field
 * count and keeps the single GamePosterView it receives as the public poster field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syteza.legion.ui.view.GamePosterView;

public abstract class BasePosterBinding extends ViewDataBinding {
  @NonNull
  public final GamePosterView poster;

  public BasePosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GamePosterView poster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poster = poster;
  }
}
