/*
 * Concrete binding with no variables for a layout rooted in a LinearLayout; mapBindings gathers
 * seven slots, the second constructor casts slots 1–6 into BaseLinearBinding's parameters and
 * keeps slot 0 as its own rootLayout, then invalidateAll schedules a pass. executeBindings writes
 * no views and only clears dirtyFlags, so hasPendingBindings turns false once that pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearBinding extends BaseLinearBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;

  public static final SparseIntArray viewsWithIds;

  public long dirtyFlags = -1L;

  /**
   * Stored here because BaseLinearBinding keeps no views; it is the only view field this binding
   * exposes.
   */
  @NonNull
  public final LinearLayout rootLayout;

  // view id -> index in the bindings array
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362153, 1);
    viewsWithIds.put(2131361892, 2);
    viewsWithIds.put(2131362175, 3);
    viewsWithIds.put(2131362164, 4);
    viewsWithIds.put(2131362158, 5);
    viewsWithIds.put(2131362112, 6);
  }

  public LinearBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  public LinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: graphicsText is slot 2, id slot 1, graphicsTips
    // slot 6, and linear1 to linear3 are slots 5, 4 and 3.
    super(bindingComponent, root, 0, (TextView) bindings[2], (FrameLayout) bindings[6], (ImageView) bindings[1], (LinearLayout) bindings[5], (LinearLayout) bindings[4], (LinearLayout) bindings[3]);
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
