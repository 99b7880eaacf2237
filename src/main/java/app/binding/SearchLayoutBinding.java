/*
 * Binds the search layout, which has no variables or expressions: mapBindings places the
 * RelativeLayout root in slot 0 and eight views found by ID in slots 1 to 8, and the constructor
 * hands them to SearchBaseBinding by position. Rebinding only clears the dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SearchLayoutBinding extends SearchBaseBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Resource ID to slot; there are nine slots in total because slot 0 is the root.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131362198, 1);
    sViewsWithIds.put(2131362111, 2);
    sViewsWithIds.put(2131362538, 3);
    sViewsWithIds.put(2131361930, 4);
    sViewsWithIds.put(2131362537, 5);
    sViewsWithIds.put(2131361983, 6);
    sViewsWithIds.put(2131362104, 7);
    sViewsWithIds.put(2131362197, 8);
  }

  public final RelativeLayout rootView;

  /**
   * 0x1 after invalidateAll, 0 after executeBindings; both writes hold the object lock, so
   * hasPendingBindings reads the current value from any thread.
   */
  public long mDirtyFlags = -1L;

  public SearchLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
            mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public SearchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: the CustomSearchView sits in slot 3 but is the last
    // argument, and each cast must agree with the view that sViewsWithIds places in that slot.
    super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.syteza.legion.ui.view.FlowLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.syteza.legion.ui.view.CustomSearchView) bindings[3]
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
