/*
 * Binds a settings layout with a RelativeLayout root and eleven views found by id, and has no
 * variables or observed fields. mapBindings gives each matched view a slot from 1 to 11 in a
 * twelve-slot array. The constructor casts them and hands them to SettingsBaseBinding in that
 * base's parameter order, keeps slot 0 as rootLayout and requests a first rebind. executeBindings
 * only clears the dirty flag, so no view content is set here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class SettingsBinding extends SettingsBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven keys with values 1 to 11; each value is the slot that view takes in the bindings
     * array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(2131362173, 1);
        sViewsWithIds.put(2131362174, 2);
        sViewsWithIds.put(2131362180, 3);
        sViewsWithIds.put(2131362181, 4);
        sViewsWithIds.put(2131362178, 5);
        sViewsWithIds.put(2131362171, 6);
        sViewsWithIds.put(2131362187, 7);
        sViewsWithIds.put(2131362185, 8);
        sViewsWithIds.put(2131362050, 9);
        sViewsWithIds.put(2131362177, 10);
        sViewsWithIds.put(2131362179, 11);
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

    public SettingsBinding(DataBindingComponent bindingComponent, View view) {
        // 12 slots = root in slot 0 plus the eleven ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot numbers are not in parameter order. Slot 9 is the plain View first, slots 10 and 8
        // are the RecyclerViews, and slots 5, 11, 3, 4 and 7 are TextViews. A view of another type
        // in any of these slots makes its cast throw ClassCastException.
        super(bindingComponent, view, 0, (View) bindings[9], (AppCompatTextView) bindings[6], (LinearLayout) bindings[1], (ConstraintLayout) bindings[2], (RecyclerView) bindings[10], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[8], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        // The root must be a RelativeLayout, unlike the ConstraintLayout roots of the other
        // bindings.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Replaces the -1 above with 1 and requests a rebind, which only resets the flag.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
