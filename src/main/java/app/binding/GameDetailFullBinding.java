/*
 * Concrete GameDetailBinding that shows one game taken from the view model's LiveData.
 * setViewModel and the LiveData observer each set a bit in dirtyFlags and lead to a rebind;
 * executeBindings snapshots and clears those bits, re-registers the observer on the current
 * LiveData, reads its PhoneGameBean and writes the description, icon, stats and install state into
 * seven views. Every access to dirtyFlags goes through synchronized (this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.GameBindings;

import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.ui.view.StarRatingBar;
import com.syteza.legion.viewmodel.GameDetailViewModel;

public class GameDetailFullBinding extends GameDetailBinding {
  public static final ViewDataBinding.IncludedLayouts includes = null;

  public static final SparseIntArray viewsWithIds;

  /**
   * Bits: 1 = observed game LiveData changed, 2 = viewModel replaced, 4 = invalidateAll; -1 sets
   * them all until the constructor resets it to 4.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  // view id -> index in the bindings array
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362138, 8);
    viewsWithIds.put(2131362153, 9);
    viewsWithIds.put(2131362139, 10);
    viewsWithIds.put(2131362117, 11);
    viewsWithIds.put(2131362125, 12);
    viewsWithIds.put(2131362129, 13);
    viewsWithIds.put(2131362132, 14);
    viewsWithIds.put(2131362121, 15);
  }

  public GameDetailFullBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen slots: 0 is rootLayout, 1–7 are views not listed in viewsWithIds and so found
    // through their binding tags, and 8–15 come from viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
  }

  public GameDetailFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0 for the LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1, (View) bindings[11], (TextView) bindings[7], (ImageView) bindings[1], (RecyclerView) bindings[15], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[2], (StarRatingBar) bindings[12], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[13], (ScrollView) bindings[14], (View) bindings[8], (TextView) bindings[10], (ImageView) bindings[9]);
    // Tags are cleared on slots 1–7 and the root, which are exactly the views executeBindings
    // writes to.
    this.descriptionText.setTag(null);
    this.iconImage.setTag(null);
    this.titleText.setTag(null);
    this.priceText.setTag(null);
    this.sizeText.setTag(null);
    this.downloadCountText.setTag(null);
    this.versionText.setTag(null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4L;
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
    // Only id 4 is accepted and routed to setViewModel; every other id returns false and changes
    // nothing.
    if (4 == variableId) {
      setViewModel((GameDetailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable GameDetailViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 2 lies inside the 0x7 mask in executeBindings, so replacing the model, even with null,
      // rereads the game.
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onGameChanged((LiveData<PhoneGameBean>) object, fieldId);
    }
    return false;
  }

  // fieldId 0 means the observed LiveData itself changed
  public final boolean onGameChanged(LiveData<PhoneGameBean> object, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          // Only fieldId 0 marks bit 1; returning true lets ViewDataBinding schedule a rebind.
          dirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }

  public void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      // Taking the flags and zeroing them in one locked step means a change arriving mid-pass sets
      // fresh bits and causes another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    GameDetailViewModel viewModel = this.viewModel;
    String viewModelDesc = null;
    PhoneGameBean game = null;
    // Any of bits 1, 2 or 4 selects the update; right after construction dirtyFlags is 4, 4 & 0x7
    // = 4, so every view below is written.
    long dirtyFlagsOrViewModel = dirtyFlags & 0x7L;
    if (dirtyFlagsOrViewModel != 0L) {
      LiveData<PhoneGameBean> ViewModelGame = null;
      if (viewModel != null)
        ViewModelGame = viewModel.getMGame();
      // Moves the observer from any previous LiveData to the current one, or drops it when the
      // model or its LiveData is null.
      updateLiveDataRegistration(0, ViewModelGame);
      if (ViewModelGame != null)
        game = ViewModelGame.getValue();
      if (game != null)
        viewModelDesc = game.desc;
    } 
    if (dirtyFlagsOrViewModel != 0L) {
      TextViewBindingAdapter.setText(this.descriptionText, viewModelDesc);
      GameBindings.loadGameIcon(this.iconImage, game);
      GameBindings.bindGameStats(this.titleText, game);
      GameBindings.bindInstallState(this.priceText, game);
      GameBindings.bindGameStats(this.sizeText, game);
      GameBindings.bindGameStats(this.downloadCountText, game);
      GameBindings.bindGameStats(this.versionText, game);
    } 
  }
}
