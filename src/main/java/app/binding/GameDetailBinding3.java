/*
 * Binds a detail layout with a ConstraintLayout root and eight more views found by id, and has no
 * variables or observed fields. mapBindings uses sViewsWithIds to place each matched view in a
 * nine-slot array. The constructor passes slots 1 to 8 to ItemDetailBaseBinding in the order its
 * parameters need, keeps slot 0 as rootLayout and schedules a first rebind. executeBindings only
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syteza.game.service.console.R;

public class GameDetailBinding3 extends ItemDetailBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are matched against view ids under the root, and each value is the slot that view takes
     * in the bindings array; values start at 1 because slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(2131362145, 1);
        sViewsWithIds.put(2131362142, 2);
        sViewsWithIds.put(2131362155, 3);
        sViewsWithIds.put(2131362144, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(2131362200, 6);
        sViewsWithIds.put(2131362113, 7);
        sViewsWithIds.put(2131362258, 8);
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

    public GameDetailBinding3(DataBindingComponent bindingComponent, View view) {
        // 9 slots are the root plus the eight ids in sViewsWithIds, so the highest value in the
        // table must stay below 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    public GameDetailBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots are passed out of numeric order to match ItemDetailBaseBinding's parameter
        // list. Slot 5 must hold a View, slots 2 and 1 ImageViews and slot 8 a Button, or the cast
        // throws ClassCastException.
        super(bindingComponent, view, 0, (View) bindings[5], (TextView) bindings[7], (ImageView) bindings[2], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[6], (Button) bindings[8]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Overwrites the -1 set above with 1, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
