/*
 * Binds an item layout with a LinearLayout root and three views found by id, and has no variables
 * or observed fields. mapBindings places the root in slot 0 and the three id matches in slots 1 to
 * 3. The constructor passes those slots to ImageTextBaseBinding as two ImageViews and a TextView,
 * keeps the root as rootLayout and requests a first rebind. executeBindings only clears the dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearItemBinding extends ImageTextBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids mapped to slots 1 to 3; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(2131362262, 1);
        sViewsWithIds.put(2131362681, 2);
        sViewsWithIds.put(2131362250, 3);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LinearItemBinding(DataBindingComponent bindingComponent, View view) {
        // 4 slots = root plus the three ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public LinearItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is passed before slot 1 to match the base's parameter order. Slots 3 and 1 must
        // be ImageViews and slot 2 a TextView, or the cast fails.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the flag to 1 so hasPendingBindings is true until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
