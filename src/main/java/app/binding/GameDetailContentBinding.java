/*
 * Binds the game detail layout to a GameDetailViewModel: setVm stores the model and marks it
 * dirty, and executeBindings reads the model's game LiveData, observes it in local field slot 0
 * and passes the current PhoneGameBean to GameBindings for the icon and seven text views. When
 * that LiveData later emits, onChangeGame sets the game bit, so the next rebind reads the new
 * value. Dirty bits are set and cleared under the object lock.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding2.GameBindings;

import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.viewmodel.GameDetailViewModel;

public class GameDetailContentBinding extends GameDetailBinding2 {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views found by resource ID fill slots 9 to 24; slots 1 to 8 hold the eight bound views, which
   * mapBindings finds by their layout tags, and slot 0 is the root.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131362138, 9);
    sViewsWithIds.put(2131362153, 10);
    sViewsWithIds.put(2131362205, 11);
    sViewsWithIds.put(2131362117, 12);
    sViewsWithIds.put(2131362125, 13);
    sViewsWithIds.put(2131362129, 14);
    sViewsWithIds.put(2131362132, 15);
    sViewsWithIds.put(2131362135, 16);
    sViewsWithIds.put(2131362137, 17);
    sViewsWithIds.put(2131362134, 18);
    sViewsWithIds.put(2131362131, 19);
    sViewsWithIds.put(2131362126, 20);
    sViewsWithIds.put(2131362116, 21);
    sViewsWithIds.put(2131362114, 22);
    sViewsWithIds.put(2131362115, 23);
    sViewsWithIds.put(2131362199, 24);
  }

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // bit 0: game data of the view model, bit 1: view model, bit 2: full rebind
  public long mDirtyFlags = -1L;

  public GameDetailContentBinding(DataBindingComponent bindingComponent,
                                  View root) {
    // 25 slots: the root, 8 tagged bound views and 16 views listed in sViewsWithIds.
    this(bindingComponent, root,
            mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  public GameDetailContentBinding(DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {
    // Local field count 1 reserves observer slot 0 for the game LiveData; view arguments are taken
    // by position, so each slot index must follow the superclass parameter order.
    super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (com.github.mikephil.charting.charts.BarChart) bindings[21]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.syteza.legion.ui.view.StarRatingBar) bindings[13]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[11]
    );
    // The eight bound views and the root carried tags only so mapBindings could find them; those
    // tags are cleared here.
    this.iconImage.setTag(null);
    this.sizeText.setTag(null);
    this.versionText.setTag(null);
    this.developerText.setTag(null);
    this.dateText.setTag(null);
    this.tagText.setTag(null);
    this.permissionText.setTag(null);
    this.reportText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-rebind bit; the 0x7 mask in executeBindings includes it, so every bound
      // view is refreshed.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable ID 4 is vm, the same ID setVm reports through notifyPropertyChanged; any other ID
    // returns false.
    if (4 == variableId) {
      setVm((GameDetailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(GameDetailViewModel ViewModel) {
    this.vm = ViewModel;
    synchronized (this) {
      // Bit 0x2 makes executeBindings call getMGame again and move the slot 0 observer to the
      // LiveData it returns.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeGame((LiveData<PhoneGameBean>) object, fieldId);
      }
    }
    return false;
  }

  public final boolean onChangeGame(LiveData<PhoneGameBean> ViewModelGame, int fieldId) {
    // Field ID 0 is the whole-value change a LiveData reports; setting bit 0x1 and returning true
    // lets the library schedule a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared in one locked step, so a change that arrives while views are
    // updating sets a fresh bit and is handled by the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GameDetailViewModel ViewModel = vm;
    com.syteza.legion.bean.PhoneGameBean viewModelGameGetValue = null;
    // Any of the three bits leads here: after setVm the flags are 0x2, and 0x2 & 0x7 is nonzero. A
    // null model gives a null LiveData, which removes the slot 0 observer, and null is then passed
    // to every GameBindings call.
    if ((dirtyFlags & 0x7L) != 0) {
      LiveData<PhoneGameBean> viewModelGame = ViewModel != null ? ViewModel.getMGame() : null;
      updateLiveDataRegistration(0, viewModelGame);
      if (viewModelGame != null) {
        viewModelGameGetValue = viewModelGame.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Every call gets the same bean; the calls differ only in the target view.
      GameBindings.loadGameIcon(this.iconImage, viewModelGameGetValue);
      GameBindings.bindGameStats(this.sizeText, viewModelGameGetValue);
      GameBindings.bindGameStats(this.versionText, viewModelGameGetValue);
      GameBindings.bindGameStats(this.developerText, viewModelGameGetValue);
      GameBindings.bindGameStats(this.dateText, viewModelGameGetValue);
      GameBindings.bindGameStats(this.tagText, viewModelGameGetValue);
      GameBindings.bindGameStats(this.permissionText, viewModelGameGetValue);
      GameBindings.bindGameStats(this.reportText, viewModelGameGetValue);
    }
  }
}
