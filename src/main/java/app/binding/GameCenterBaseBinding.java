/*
 * Abstract base for the game center panel binding; its constructor receives the panel's views in a
 * fixed order (ImageView, RecyclerView, ConstraintLayout, TextView, ImageView, View) and hands
 * only the component, root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GameCenterBaseBinding extends ViewDataBinding {

  public GameCenterBaseBinding(Object bindingComponent, View root, int localFieldCount
          , android.widget.ImageView imgManage
          , androidx.recyclerview.widget.RecyclerView recyclerView
          , androidx.constraintlayout.widget.ConstraintLayout didLayout
          , TextView btnAll
          , android.widget.ImageView ivScrollerBottom
          , View recommendLine
  ) {
    super(bindingComponent, root, localFieldCount);
  }
}
