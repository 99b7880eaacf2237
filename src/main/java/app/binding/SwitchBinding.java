/*
 * Concrete binding for a layout with 37 id-mapped views and no variables. mapBindings collects a
 * 38-slot array in which viewsWithIds gives each id its own slot from 1 to 37; the second
 * constructor casts every slot into BaseSwitchBinding's parameters and keeps slot 0 as rootLayout.
 * After construction invalidateAll sets dirtyFlags to 1 and requests a rebind, and executeBindings
 * only resets the flags because no view values are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.syteza.legion.ui.view.HomeSwitch;
import com.syteza.legion.ui.view.ProgressButton;

public class SwitchBinding extends BaseSwitchBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;

  public static final SparseIntArray viewsWithIds;

  /**
   * -1 is only the value before the constructor's invalidateAll; hasPendingBindings reports true
   * for any nonzero value.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  // view id -> index in the bindings array
  static {
    // Each id appears once and slots 1–37 are each used once, so the size 38 passed to mapBindings
    // is slot 0 plus these entries.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131361967, 1);
    viewsWithIds.put(2131361969, 2);
    viewsWithIds.put(2131362235, 3);
    viewsWithIds.put(2131362237, 4);
    viewsWithIds.put(2131362303, 5);
    viewsWithIds.put(2131362304, 6);
    viewsWithIds.put(2131362497, 7);
    viewsWithIds.put(2131362498, 8);
    viewsWithIds.put(2131362306, 9);
    viewsWithIds.put(2131362305, 10);
    viewsWithIds.put(2131362501, 11);
    viewsWithIds.put(2131362499, 12);
    viewsWithIds.put(2131362270, 13);
    viewsWithIds.put(2131362271, 14);
    viewsWithIds.put(2131362234, 15);
    viewsWithIds.put(2131362236, 16);
    viewsWithIds.put(2131362233, 17);
    viewsWithIds.put(2131362230, 18);
    viewsWithIds.put(2131362232, 19);
    viewsWithIds.put(2131362231, 20);
    viewsWithIds.put(2131361929, 21);
    viewsWithIds.put(2131362599, 22);
    viewsWithIds.put(2131362455, 23);
    viewsWithIds.put(2131362016, 24);
    viewsWithIds.put(2131362017, 25);
    viewsWithIds.put(2131362048, 26);
    viewsWithIds.put(2131362049, 27);
    viewsWithIds.put(2131362467, 28);
    viewsWithIds.put(2131362466, 29);
    viewsWithIds.put(2131362513, 30);
    viewsWithIds.put(2131362512, 31);
    viewsWithIds.put(2131362018, 32);
    viewsWithIds.put(2131362014, 33);
    viewsWithIds.put(2131362015, 34);
    viewsWithIds.put(2131362215, 35);
    viewsWithIds.put(2131362213, 36);
    viewsWithIds.put(2131362214, 37);
  }

  public SwitchBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Changing the id-mapped views means updating viewsWithIds, this count and the casts in the
    // next constructor together, or slots fall outside the array or reach the wrong parameter.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, includes, viewsWithIds));
  }

  public SwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow parameter order, not slot order: gyScopeText is slot 21, support slot 6,
    // ysVibrateLayout slot 22; a slot cast to the wrong view type fails here with
    // ClassCastException.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[21], (ImageView) bindings[1], (ImageView) bindings[2], (AppCompatTextView) bindings[33], (AppCompatTextView) bindings[34], (AppCompatTextView) bindings[24], (AppCompatTextView) bindings[25], (AppCompatTextView) bindings[32], (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[27], (AppCompatTextView) bindings[36], (AppCompatTextView) bindings[37], (AppCompatTextView) bindings[35], (ImageView) bindings[18], (AppCompatTextView) bindings[20], (ProgressButton) bindings[19], (ImageView) bindings[17], (AppCompatTextView) bindings[15], (ImageView) bindings[3], (AppCompatTextView) bindings[16], (ImageView) bindings[4], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[5], (SVGAImageView) bindings[6], (ImageView) bindings[10], (SVGAImageView) bindings[9], (AppCompatTextView) bindings[23], (AppCompatTextView) bindings[29], (AppCompatTextView) bindings[28], (ImageView) bindings[7], (SVGAImageView) bindings[8], (ImageView) bindings[12], (SVGAImageView) bindings[11], (AppCompatTextView) bindings[31], (AppCompatTextView) bindings[30], (HomeSwitch) bindings[22]);
    this.rootLayout = (ConstraintLayout)bindings[0];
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
   * Accepts every variable id and stores nothing.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No views are bound, so a pass only resets dirtyFlags under the lock.
   */
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
  }
}
