/*
 * Abstract binding for a layout driven by a GameDetailViewModel; it keeps twelve views as public
 * fields plus a viewModel field and leaves the card, paste and rightLine arguments unstored. A
 * caller inflates it through either inflate overload and then calls setViewModel, which a subclass
 * implements to record the model and schedule a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syteza.legion.ui.view.StarRatingBar;
import com.syteza.legion.viewmodel.GameDetailViewModel;

public abstract class GameDetailBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read at the start of each executeBindings; null is
   * allowed and leaves the game-driven views bound to null.
   */
  public GameDetailViewModel viewModel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final StarRatingBar ratingBar;

  @NonNull
  public final TextView downloadCountText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final ImageView coverImage;

  /**
   * The StarRatingBar parameter is stored as ratingBar; card, paste and rightLine are received but
   * not stored.
   */
  public GameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View card, TextView descriptionText, ImageView iconImage, RecyclerView recyclerView,
      TextView titleText, TextView priceText, TextView sizeText, StarRatingBar starRatingBar2,
      TextView downloadCountText, TextView versionText, TextView timeText, ScrollView paste,
      View rightLine, TextView tagText, ImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.sizeText = sizeText;
    this.ratingBar = starRatingBar2;
    this.downloadCountText = downloadCountText;
    this.versionText = versionText;
    this.timeText = timeText;
    this.tagText = tagText;
    this.coverImage = coverImage;
  }

  @Deprecated
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToParent false, so the caller must add the returned
    // root view to a hierarchy itself.
    return ViewDataBinding.<GameDetailBinding>inflateInternal(inflater, 2131558436, null, false, bindingComponent);
  }

  /**
   * GameDetailFullBinding's version stores the model, sets dirty bit 2, notifies property 4 and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable GameDetailViewModel viewModel);

  /**
   * Uses DataBindingUtil's default binding component, which is null when none has been set.
   */
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
