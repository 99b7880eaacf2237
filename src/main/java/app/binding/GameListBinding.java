/*
 * Binds a list screen with a ConstraintLayout root and fourteen views found by id, and has no
 * variables or observed fields. The id table gives each view a slot from 1 to 14 in a fifteen-slot
 * array. The constructor casts those slots to TextViews, a Group, layouts, two RecyclerViews and
 * two ImageViews, and hands them to ListBaseBinding in that base's parameter order. It then keeps
 * slot 0 as rootLayout and requests a first rebind, which only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class GameListBinding extends ListBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fourteen entries with values 1 to 14; adding a view means a new key, the next free slot and
     * a larger count in the mapBindings call.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(2131362162, 1);
        sViewsWithIds.put(2131362163, 2);
        sViewsWithIds.put(2131362170, 3);
        sViewsWithIds.put(2131362168, 4);
        sViewsWithIds.put(2131362159, 5);
        sViewsWithIds.put(2131362185, 6);
        sViewsWithIds.put(2131362165, 7);
        sViewsWithIds.put(2131362160, 8);
        sViewsWithIds.put(2131362166, 9);
        sViewsWithIds.put(2131362167, 10);
        sViewsWithIds.put(2131362169, 11);
        sViewsWithIds.put(2131362447, 12);
        sViewsWithIds.put(2131362446, 13);
        sViewsWithIds.put(2131362161, 14);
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

    public GameListBinding(DataBindingComponent bindingComponent, View view) {
        // 15 slots = root in slot 0 plus the fourteen ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    public GameListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows ListBaseBinding's parameters, not the slot numbers. For example,
        // slot 5 is the first TextView and slot 14 the Group. A view of another type in any slot
        // makes its cast throw ClassCastException.
        super(bindingComponent, view, 0, (TextView) bindings[5], (TextView) bindings[8], (Group) bindings[14], (LinearLayout) bindings[1], (ConstraintLayout) bindings[2], (View) bindings[7], (RecyclerView) bindings[9], (TextView) bindings[10], (TextView) bindings[4], (ConstraintLayout) bindings[11], (TextView) bindings[3], (RecyclerView) bindings[6], (ImageView) bindings[13], (ImageView) bindings[12]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the -1 set above with 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
