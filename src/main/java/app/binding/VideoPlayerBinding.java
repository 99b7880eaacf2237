/*
 * Binds a video player layout with a ConstraintLayout root and seven views found by id, and has no
 * variables or observed fields. mapBindings fills an eight-slot array. The constructor hands the
 * root in slot 0, a FrameLayout, five ImageViews and a CustomVideoView to VideoBaseBinding in that
 * base's parameter order, then requests a first rebind. executeBindings only clears the dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syteza.legion.ui.view.CustomVideoView;

public class VideoPlayerBinding extends VideoBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids mapped to slots 1 to 7; slot 1 must hold the CustomVideoView and slot 2 the
     * FrameLayout, matching the casts in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362741, 1);
        sViewsWithIds.put(2131362099, 2);
        sViewsWithIds.put(2131362273, 3);
        sViewsWithIds.put(2131362289, 4);
        sViewsWithIds.put(2131362291, 5);
        sViewsWithIds.put(2131362280, 6);
        sViewsWithIds.put(2131362284, 7);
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

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View view) {
        // 8 slots = root plus the seven ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0, the root, is passed to the base as its ConstraintLayout argument. The ImageView
        // slots go in the order 3, 6, 7, 4, 5, so reordering the table requires changing this call
        // too.
        super(bindingComponent, view, 0, (FrameLayout) bindings[2], (ConstraintLayout) bindings[0], (ImageView) bindings[3], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[4], (ImageView) bindings[5], (CustomVideoView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the flag to 1 and requests a rebind, which only resets it to 0.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
