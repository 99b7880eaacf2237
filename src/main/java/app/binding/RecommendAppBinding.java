/*
 * Abstract binding for a recommended-app item: it holds the PhoneGameBean and ClickProxy variables
 * as fields, exposes the download button, icon and name views, and leaves setGame and
 * setClickProxy to the concrete binding, which sets the matching dirty bit.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RecommendAppBinding extends ViewDataBinding {

  /**
   * Writing these fields directly skips the dirty bits; use setGame and setClickProxy.
   */
  public com.syteza.legion.bean.PhoneGameBean game;
  public com.syteza.legion.ui.main.GameCenterFrag.ClickProxy clickProxy;
  public final AppCompatTextView btnDown;
  public final ImageView ivApp;
  public final AppCompatTextView tvAppName;

  public RecommendAppBinding(Object bindingComponent, View root, int localFieldCount
          , AppCompatTextView btnDown
          , ImageView ivApp
          , AppCompatTextView tvAppName
  ) {
    super(bindingComponent, root, localFieldCount);
    this.btnDown = btnDown;
    this.ivApp = ivApp;
    this.tvAppName = tvAppName;
  }

  public abstract void setGame(com.syteza.legion.bean.PhoneGameBean
                                       game);

  public abstract void setClickProxy(com.syteza.legion.ui.main.GameCenterFrag.ClickProxy
                                             clickProxy);
}
