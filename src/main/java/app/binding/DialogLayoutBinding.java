/*
 * Binds a dialog layout that has no variables or bound expressions: the constructor has
 * mapBindings find nine views, passes eight of them by position to DialogBaseBinding and keeps the
 * ConstraintLayout root. Rebinding only clears the dirty flag, so invalidateAll,
 * hasPendingBindings and executeBindings just set, test and clear that flag under the object lock.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogLayoutBinding extends DialogBaseBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a view resource ID to its slot in the bindings array built by mapBindings; slots 1 to 8
   * come from this table and slot 0 is the root.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131362145, 1);
    sViewsWithIds.put(2131362142, 2);
    sViewsWithIds.put(2131362155, 3);
    sViewsWithIds.put(2131362144, 4);
    sViewsWithIds.put(com.syteza.game.service.console.R.id.divider, 5);
    sViewsWithIds.put(2131362200, 6);
    sViewsWithIds.put(2131362201, 7);
    sViewsWithIds.put(2131362258, 8);
  }

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Bit 0x1 marks a pending rebind; the -1 start value is replaced by invalidateAll at the end of
   * the constructor.
   */
  public long mDirtyFlags = -1L;

  public DialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root plus the eight views listed in sViewsWithIds.
    this(bindingComponent, root,
            mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public DialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Links this binding to the root view so it can later be looked up from that view.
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
