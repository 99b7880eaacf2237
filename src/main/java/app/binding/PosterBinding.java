/*
 * Concrete binding around a single GamePosterView: mapBindings fills two slots, slot 1 becomes
 * BasePosterBinding's poster field and slot 0 this class's rootLayout. No variables or observed
 * fields exist, so the dirty-flag cycle only goes from invalidateAll's 1 to executeBindings' 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syteza.legion.ui.view.GamePosterView;

public class PosterBinding extends BasePosterBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;

  public static final SparseIntArray viewsWithIds;

  public long dirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  // view id -> index in the bindings array
  static {
    viewsWithIds = new SparseIntArray();
    // The one id-mapped view; slot 0 is not listed because it is taken as rootLayout.
    viewsWithIds.put(2131362338, 1);
  }

  public PosterBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  public PosterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (GamePosterView) bindings[1]);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag links this binding to root so the binding can later be looked up from that view.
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
