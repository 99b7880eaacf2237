/*
 * Concrete binding with no variables: mapBindings gathers four slots, slots 1–3 go to
 * BaseListBinding as the image, title and list, slot 0 is kept as rootLayout, and the constructor
 * ends by invalidating so one empty binding pass is scheduled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListBinding extends BaseListBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;

  public static final SparseIntArray viewsWithIds;

  /**
   * -1 marks every bit dirty; invalidateAll sets it to 1, and executeBindings sets it to 0.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final LinearLayout rootLayout;

  // view id -> index in the bindings array
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362549, 1);
    viewsWithIds.put(2131362550, 2);
    viewsWithIds.put(2131362319, 3);
  }

  public ListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  public ListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The ListView comes from slot 3 though it is the first view parameter; pic and title are
    // slots 1 and 2.
    super(bindingComponent, root, 0, (ListView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (LinearLayout)bindings[0];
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

  /**
   * Returns true for any id without storing the value.
   */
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
