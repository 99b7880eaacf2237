/*
 * Binds one recommended-app item to a PhoneGameBean and a ClickProxy: setGame and setClickProxy
 * store their value and set a dirty bit, executeBindings copies the game's name, download count
 * and icon URL into the views, and a full rebind puts one ClickListener on the root. onItemClick
 * passes the game's package name and app name to the proxy.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.ViewBindings;
import app.ui.listener.ClickListener;

public class RecommendAppItemBinding extends RecommendAppBinding implements
        ClickListener.ItemClickCallback {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because all four views are found by layout tags: the root in slot 0, the icon in 1, the
   * name in 2 and the button in 3.
   */
  public static final android.util.SparseIntArray sViewsWithIds = null;

  public final View.OnClickListener clickListener;
  public final ConstraintLayout rootLayout;

  // bit 0: clickProxy, bit 1: game, bit 2: full rebind
  public long mDirtyFlags = -1L;

  public RecommendAppItemBinding(DataBindingComponent bindingComponent,
  View root) {
    this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public RecommendAppItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (ImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
    );
    this.btnDown.setTag(null);
    this.ivApp.setTag(null);
    this.tvAppName.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-rebind bit; only it re-attaches the click listener, and it is also inside
      // the 0x6 mask that refreshes the text and image.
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
    // IDs 3 and 1 match the notifyPropertyChanged IDs used in setClickProxy and setGame.
    if (3 == variableId) {
      setClickProxy((com.syteza.legion.ui.main.GameCenterFrag.ClickProxy) variable);
    } else if (1 == variableId) {
      setGame((com.syteza.legion.bean.PhoneGameBean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickProxy(com.syteza.legion.ui.main.GameCenterFrag.ClickProxy
                                    clickProxy) {
    this.clickProxy = clickProxy;
    synchronized (this) {
      // No view reads clickProxy during binding, so this bit changes nothing on screen;
      // onItemClick reads the field when clicked.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setGame(com.syteza.legion.bean.PhoneGameBean game) {
    this.game = game;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.syteza.legion.bean.PhoneGameBean game = this.game;

    String gameAppName = null;
    String gameDownloadCount = null;
    String gameIconUrl = null;
    // Taken when the game or a full rebind is dirty: after setGame the flags are 0x2, and 0x2 &
    // 0x6 is nonzero. A null game leaves all three strings null, and they are still applied below.
    if ((dirtyFlags & 0x6L) != 0) {

      // game != null
      boolean gameJavaLangObjectNull = false;

      gameJavaLangObjectNull = (game) != (null);
      if (gameJavaLangObjectNull) {
        gameAppName = game.appName;
        gameDownloadCount = game.downloadCount;
        gameIconUrl = game.iconUrl;
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The button text is the game's downloadCount.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDown, gameDownloadCount);
      ViewBindings.loadRoundedImage(this.ivApp, gameIconUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppName, gameAppName);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Set only on a full rebind because the listener object never changes.
      this.rootLayout.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onItemClick(int position, View v) {
    com.syteza.legion.ui.main.GameCenterFrag.ClickProxy clickProxy = this.clickProxy;
    com.syteza.legion.bean.PhoneGameBean game = this.game;
    // clickProxy != null
    boolean clickProxyJavaLangObjectNull = false;
    // game != null
    boolean gameJavaLangObjectNull = false;

    // Both the proxy and the game must be set, or the click is dropped; both are read at click
    // time, so the most recently set game is the one reported.
    clickProxyJavaLangObjectNull = (clickProxy) != (null);
    if (clickProxyJavaLangObjectNull) {

      gameJavaLangObjectNull = (game) != (null);
      if (gameJavaLangObjectNull) {

        clickProxy.clickRecommendApp(v, game.packageName, game.appName);
      }
    }
  }
}
