/*
 * Binds a "more" text link inside a ConstraintLayout root: both views are found by tag, one
 * ClickListener is built with this binding as callback, and a full rebind sets that listener on
 * the text and applies a three-color gradient from color resources. onItemClick forwards to the
 * ClickProxy held at click time.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.ViewBindings;
import app.ui.listener.ClickListener;

public class MoreRecommendBinding extends ClickProxyBinding implements
        ClickListener.ItemClickCallback {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because no view is looked up by ID; mapBindings fills its two slots from layout tags, the
   * root in slot 0 and the text in slot 1.
   */
  public static final android.util.SparseIntArray sViewsWithIds = null;

  public final View.OnClickListener moreClickListener;
  public final ConstraintLayout constraintRoot;
  public final AppCompatTextView moreText;

  // bit 0: clickProxy, bit 1: full rebind
  public long mDirtyFlags = -1L;

  public MoreRecommendBinding(DataBindingComponent bindingComponent,
  View root) {
    this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public MoreRecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.constraintRoot = (ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    this.moreText = (AppCompatTextView) bindings[1];
    this.moreText.setTag(null);
    setRootTag(root);
    // listeners
    moreClickListener = new ClickListener(this, 1);
    // Sets only the full-rebind bit 0x2, so the first executeBindings attaches the listener and
    // the gradient.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    // Variable ID 2 is clickProxy, the same ID setClickProxy passes to notifyPropertyChanged;
    // other IDs return false.
    if (2 == variableId) {
      setClickProxy((com.syteza.legion.ui.main.GameCenterFrag.ClickProxy) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickProxy(com.syteza.legion.ui.main.GameCenterFrag.ClickProxy
                                    pro) {
    this.clickProxy = pro;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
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
    // Only a full rebind reaches here: after setClickProxy alone the flags are 0x1, and 0x1 & 0x2
    // is 0, so nothing is redone.
    if ((dirtyFlags & 0x2L) != 0) {
      this.moreText.setOnClickListener(moreClickListener);
      // getColorFromResource resolves each color ID through the text view's context; the three
      // colors go to the gradient helper in this order.
      ViewBindings.applyGradientText(this.moreText, getColorFromResource
              (this.moreText, 2131100125),
              getColorFromResource(this.moreText, 2131100123),
              getColorFromResource(this.moreText, 2131100124));
    }
  }

  @Override
  public final void onItemClick(int position, View v) {
    com.syteza.legion.ui.main.GameCenterFrag.ClickProxy clickProxy = this.clickProxy;
    // clickProxy != null
    boolean clickProxyJavaLangObjectNull = false;

    // A click before setClickProxy, or after it was set to null, is ignored.
    clickProxyJavaLangObjectNull = (clickProxy) != (null);
    if (clickProxyJavaLangObjectNull) {
      clickProxy.clickMoreRecommend(v);
    }
  }
}
