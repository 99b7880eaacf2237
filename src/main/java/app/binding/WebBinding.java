/*
 * Concrete binding with no variables for a layout holding a WebView: mapBindings gathers four
 * slots, and the second constructor casts slot 0 into BaseWebBinding's rootLayout with the image,
 * text and WebView taken from slots 2, 3 and 1. It then schedules one rebind, whose
 * executeBindings only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebBinding extends BaseWebBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;

  public static final SparseIntArray viewsWithIds;

  public long dirtyFlags = -1L;

  // view id -> index in the bindings array
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362749, 1);
    viewsWithIds.put(2131362450, 2);
    viewsWithIds.put(2131362748, 3);
  }

  public WebBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  public WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[3], (WebView) bindings[1]);
    // rootLayout is assigned in BaseWebBinding's constructor, so it is already set when super
    // returns.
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

  /**
   * True until the scheduled pass clears the flag set by invalidateAll.
   */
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
