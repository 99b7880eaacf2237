/*
 * Abstract base for the search screen binding: its constructor receives the screen's views in a
 * fixed order (two ConstraintLayouts, two ImageViews, a FlowLayout, a RecyclerView, a TextView and
 * a CustomSearchView) and hands only component, root and field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// 搜索基类
public abstract class SearchBaseBinding extends ViewDataBinding {

  public SearchBaseBinding(Object bindingComponent, View root, int localFieldCount
          , androidx.constraintlayout.widget.ConstraintLayout changeTab
          , android.widget.ImageView cleanHistoryBtn
          , com.syteza.legion.ui.view.FlowLayout flowlayoutHistory
          , android.widget.ImageView searchBackIcon
          , androidx.recyclerview.widget.RecyclerView searchHistoryRecyclerView
          , androidx.constraintlayout.widget.ConstraintLayout showHistory
          , android.widget.TextView top
          , com.syteza.legion.ui.view.CustomSearchView zsearchTitle
  ) {
    super(bindingComponent, root, localFieldCount);
  }
}
