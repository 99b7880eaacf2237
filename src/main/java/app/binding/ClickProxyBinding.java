/*
 * Abstract binding base that holds a GameCenterFrag.ClickProxy; concrete bindings store it through
 * setClickProxy and read it when one of their views is clicked.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syteza.legion.ui.main.GameCenterFrag;

public abstract class ClickProxyBinding extends ViewDataBinding {

  public GameCenterFrag.ClickProxy clickProxy;

  public ClickProxyBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setClickProxy(GameCenterFrag.ClickProxy
                                             pro);
}
