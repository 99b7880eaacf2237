/*
 * Binds a game center layout with no variables or expressions: mapBindings finds a RelativeLayout
 * root and seven views by ID, and the constructor casts those seven, among them a BarChart, and
 * passes them in a fixed order to BaseChartBinding. The dirty flag only records whether an empty
 * rebind is still pending.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GameCenterBinding extends BaseChartBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Resource ID to bindings-array slot; the IDs fill slots 1 to 7 and the root takes slot 0, which
   * is why mapBindings is asked for eight slots.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131362192, 1);
    sViewsWithIds.put(2131362153, 2);
    sViewsWithIds.put(2131362193, 3);
    sViewsWithIds.put(2131362199, 4);
    sViewsWithIds.put(2131362189, 5);
    sViewsWithIds.put(2131362182, 6);
    sViewsWithIds.put(2131362185, 7);
  }

  public final RelativeLayout rootView;

  /**
   * Bit 0x1 means a rebind is pending; the constructor's invalidateAll overwrites the -1 start
   * value.
   */
  public long mDirtyFlags = -1L;

  public GameCenterBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public GameCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are matched to the superclass parameters by position, not by name, so each slot index
    // here has to stay aligned with that parameter order.
    super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.github.mikephil.charting.charts.BarChart) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
    );
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No bound expressions, only the dirty flags are cleared.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
