/*
 * Binds a paging screen to a GameCenterViewModel. It observes three LiveData values from the view
 * model: whether to show the page number, the page count and the current page. From them it sets
 * the page label's text and visibility, the visibility of the two arrow images, and a page-change
 * callback on the ViewPager2. The LiveData callbacks and setViewModel only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose inputs changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding2.ViewBindings;
import com.syteza.legion.viewmodel.GameCenterViewModel;

public class GamePagerBinding extends PagerBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only one view is found by id here; the views whose tags the constructor clears are found by
     * mapBindings through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is the show-page-number value, 2 the page count, 4 the current page, 8 the view model
     * and 16 full invalidation.
     */
    public long mDirtyFlags;
    public final ImageView nextButton;
    public final ImageView prevButton;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(2131362485, 7);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ViewPager2.OnPageChangeCallback pageChangeCallback;
        String shownPage;
        LiveData<Integer> currentPageData;
        boolean showPageNum;
        int pageLabelVisibility;
        int arrowVisibility;
        LiveData<Boolean> showPageNumData;
        LiveData<Integer> pageCountData;
        synchronized (this) {
            // Copying and clearing the flags inside the lock means a change that arrives while
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GameCenterViewModel gameCenterViewModel = this.viewModel;
        // 31 is 1|2|4|8|16. If none of these bits is set, every value keeps its default and no
        // view model getter is called.
        if ((31 & dirtyFlags) != 0) {
            // 25 is 16|8|1: the label visibility is recomputed only for a new show flag, a new
            // view model or full invalidation.
            if ((dirtyFlags & 25) != 0) {
                if (gameCenterViewModel != null) {
                    showPageNumData = gameCenterViewModel.isShowPageNum();
                } else {
                    showPageNumData = null;
                }
                // Registering under local field 0 routes later changes of this LiveData to
                // onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, showPageNumData);
                // safeUnbox turns a null value into false, so a missing view model or unset value
                // hides the label with visibility 8.
                showPageNum = ViewDataBinding.safeUnbox(showPageNumData != null ? showPageNumData.getValue() : null);
                if ((dirtyFlags & 25) != 0) {
                    if (showPageNum) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                pageLabelVisibility = showPageNum ? 0 : 8;
            } else {
                pageLabelVisibility = 0;
            }
            // 30 is 16|8|4|2. The label text needs both the count and the current page, so a
            // change to either one re-reads both.
            if ((dirtyFlags & 30) != 0) {
                if (gameCenterViewModel != null) {
                    pageCountData = gameCenterViewModel.getPageCount();
                } else {
                    pageCountData = null;
                }
                if (gameCenterViewModel != null) {
                    currentPageData = gameCenterViewModel.getCurrentPage();
                } else {
                    currentPageData = null;
                }
                updateLiveDataRegistration(1, pageCountData);
                updateLiveDataRegistration(2, currentPageData);
                Integer pageCountValue = pageCountData != null ? pageCountData.getValue() : null;
                Integer currentPageValue = currentPageData != null ? currentPageData.getValue() : null;
                int pageCount = ViewDataBinding.safeUnbox(pageCountValue);
                // A null count or page unboxes to 0. For example, before the count is posted the
                // count is 0 and the arrows are hidden.
                int currentPage = ViewDataBinding.safeUnbox(currentPageValue);
                // 26 is 16|8|2: arrow visibility depends only on the count, so a current-page
                // change alone leaves the arrows as they are.
                if ((dirtyFlags & 26) != 0) {
                    boolean noPages = pageCount == 0;
                    if ((dirtyFlags & 26) != 0) {
                        if (noPages) {
                            dirtyFlags |= 64;
                        } else {
                            dirtyFlags |= 32;
                        }
                    }
                    // The arrows are gone (8) when the count is 0; otherwise they are visible
                    // (0).
                    arrowVisibility = noPages ? 8 : 0;
                } else {
                    arrowVisibility = 0;
                }
                if (gameCenterViewModel != null) {
                    // The label text is formatted by the view model from the page and count; with
                    // no view model it stays null and the label is cleared.
                    shownPage = gameCenterViewModel.getShownPage(currentPage, pageCount);
                } else {
                    shownPage = null;
                }
            } else {
                shownPage = null;
                arrowVisibility = 0;
            }
            // The callback is fetched only for bits 16|8 (24) with a view model present, since it
            // depends on nothing else.
            if ((dirtyFlags & 24) == 0 || gameCenterViewModel == null) {
                pageChangeCallback = null;
            } else {
                pageChangeCallback = gameCenterViewModel.getPageChangeCallback();
            }
        } else {
            pageChangeCallback = null;
            shownPage = null;
            pageLabelVisibility = 0;
            arrowVisibility = 0;
        }
        if ((dirtyFlags & 24) != 0) {
            ViewBindings.addPageChangeListener(this.pager, pageChangeCallback);
        }
        // Example: a page-count change alone gives dirtyFlags 2. Here 26&2 and 30&2 are non-zero,
        // so the arrows and the text update. 25&2 and 24&2 are zero, so the label visibility and
        // the callback are left alone.
        if ((26 & dirtyFlags) != 0) {
            this.prevButton.setVisibility(arrowVisibility);
            this.nextButton.setVisibility(arrowVisibility);
        }
        if ((30 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.pageLabel, shownPage);
        }
        if ((25 & dirtyFlags) != 0) {
            this.pageLabel.setVisibility(pageLabelVisibility);
        }
        // Bit 16 is set only by invalidateAll. The gradient text is therefore applied on
        // construction and on full invalidation, not when the view model or its values change.
        if ((dirtyFlags & 16) != 0) {
            AppCompatTextView left = this.leftLabel;
            // Each label gets three colours read from resources against its own context.
            ViewBindings.applyGradientText(left, getColorFromResource(left, 2131100125), getColorFromResource(this.leftLabel, 2131100123), getColorFromResource(this.leftLabel, 2131100124));
            AppCompatTextView right = this.rightLabel;
            ViewBindings.applyGradientText(right, getColorFromResource(right, 2131100125), getColorFromResource(this.rightLabel, 2131100123), getColorFromResource(this.rightLabel, 2131100124));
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
            // 16 is part of every mask tested in executeBindings, so this forces all outputs,
            // including the gradient labels, to be recomputed.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 is the show flag, 1 the
        // count and 2 the current page. Any other index returns false, so no rebind follows.
        if (localFieldId == 0) {
            return onChangeShowPageNum((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangePageCount((LiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeCurrentPage((LiveData) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 5 is the only one handled; setViewModel announces changes with the same id.
        // Any other id returns false.
        if (5 != variableId) {
            return false;
        }
        setViewModel((GameCenterViewModel) variable);
        return true;
    }

    public GamePagerBinding(DataBindingComponent bindingComponent, View view) {
        // The 8 slots are: root 0, the two arrows 1 and 2, the pager 3, the labels 4 to 6, and
        // slot 7 found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    public GamePagerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 3 covers the three LiveData registrations made in
        // executeBindings.
        super(bindingComponent, view, 3, (ViewPager2) bindings[3], (AppCompatTextView) bindings[6], (RecyclerView) bindings[7], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5]);
        // -1 is replaced by 16 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1;
        this.pager.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.prevButton = (ImageView) bindings[1];
        this.prevButton.setTag(null);
        this.nextButton = (ImageView) bindings[2];
        this.nextButton.setTag(null);
        this.pageLabel.setTag(null);
        this.leftLabel.setTag(null);
        this.rightLabel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setViewModel(GameCenterViewModel viewModel) {
        // The field is set before the flag so that the rebind this requests reads the new view
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 appears in masks 25, 30, 26 and 24. A new view model therefore refreshes every
            // output except the gradient labels.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public final boolean onChangeShowPageNum(MutableLiveData<Boolean> liveData, int fieldId) {
        // Only fieldId 0, which a LiveData change reports, marks bit 1. Returning true tells
        // ViewDataBinding to request a rebind; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCurrentPage(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 4 is tested only by masks 30 and 31, so it refreshes the label text alone.
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePageCount(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 is in masks 26 and 30, so a count change refreshes both the arrows and the
                // label text.
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
}
