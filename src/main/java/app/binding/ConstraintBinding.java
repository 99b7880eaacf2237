/*
 * Concrete binding that holds no variables: the first constructor has mapBindings collect a
 * six-slot view array, the second casts those slots into BaseConstraintBinding's parameters, then
 * marks everything dirty and asks for a rebind. executeBindings sets nothing on the views, so a
 * rebind only clears dirtyFlags, which hasPendingBindings reads under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConstraintBinding extends BaseConstraintBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;

  public static final SparseIntArray viewsWithIds;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 1 before any binding
   * pass runs.
   */
  public long dirtyFlags = -1L;

  // view id -> index in the bindings array
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362101, 1);
    viewsWithIds.put(2131362100, 2);
    viewsWithIds.put(2131362269, 3);
    viewsWithIds.put(2131362450, 4);
    viewsWithIds.put(2131361891, 5);
  }

  public ConstraintBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: viewsWithIds fills 1–5 and slot 0 becomes rootLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  public ConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parameter order is not slot order: delete is slot 5, ok slot 1, no slot 2, top slot 3 and tp
    // slot 4.
    super(bindingComponent, root, 0, (TextView) bindings[5], (FrameLayout) bindings[2], (FrameLayout) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[3], (ImageView) bindings[4]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    } 
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
  }
}
