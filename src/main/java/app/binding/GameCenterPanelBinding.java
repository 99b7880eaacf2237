/*
 * Binds the game center panel layout, which has no variables or expressions: mapBindings places a
 * RelativeLayout root in slot 0 and six views found by ID in slots 1 to 6, and the constructor
 * hands those six to GameCenterBaseBinding by position. The dirty flag only tracks whether the
 * empty rebind has run.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GameCenterPanelBinding extends GameCenterBaseBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131362195, 1);
    sViewsWithIds.put(2131362111, 2);
    sViewsWithIds.put(2131362196, 3);
    sViewsWithIds.put(2131362539, 4);
    sViewsWithIds.put(2131362252, 5);
    sViewsWithIds.put(2131362194, 6);
  }

  public final RelativeLayout rootView;

  /**
   * Set to 0x1 by invalidateAll and back to 0 by executeBindings, both under the object lock;
   * hasPendingBindings reports any nonzero value.
   */
  public long mDirtyFlags = -1L;

  public GameCenterPanelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
            mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public GameCenterPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers differ from parameter order: the RecyclerView comes from slot 6 yet is the
    // second view argument, so reordering either side hands the wrong view to a parameter.
    super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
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
    return true;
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
