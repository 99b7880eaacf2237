/*
 * Abstract binding for the game detail layout: it holds a GameDetailViewModel in vm, exposes part
 * of the layout's views as final fields, and offers static inflate methods that build the concrete
 * binding from the layout resource. GameDetailContentBinding implements setVm, which stores the
 * model and schedules a rebind that reads the game data.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.syteza.legion.ui.view.StarRatingBar;
import com.syteza.legion.viewmodel.GameDetailViewModel;

public abstract class GameDetailBinding2 extends ViewDataBinding {

  /**
   * Assign through setVm rather than directly: setVm also sets a dirty bit and requests a rebind,
   * while a direct write is only seen at the next rebind caused by something else.
   */
  public GameDetailViewModel vm;
  public final TextView tvAboutTopTag;
  public final TextView tvAboutTopTitle;
  public final BarChart chCount;
  public final ImageView iconImage;
  public final TextView sizeText;
  public final TextView versionText;
  public final StarRatingBar ratingbar;
  public final TextView developerText;
  public final TextView dateText;
  public final TextView tvRateNum;
  public final TextView tagText;
  public final TextView permissionText;
  public final TextView reportText;
  public final ImageView ivScreenshoot;
  public final LinearLayout llMore;
  public final TextView tvAboutRatingValues;

  /**
   * Arguments are matched by position to the views the concrete binding casts from its bindings
   * array, so their order is fixed.
   */
  public GameDetailBinding2(Object bindingComponent, View root,
                               int localFieldCount, TextView tvAboutTopTag,
                               TextView tvAboutTopTitle, BarChart chCount,
                               View viewAppInformationSplit,
                               ImageView iconImage, TextView sizeText,
                               TextView versionText,
                               StarRatingBar ratingbar,
                               View viewAboutBottomSplit, TextView developerText,
                               TextView dateText, TextView tvRateNum, TextView tagText,
                               TextView tvAboutRating, View viewAboutMiddleSplit,
                               TextView permissionText,
                               TextView tvAboutTvAgeRating, TextView tvAboutTvCapacity,
                               TextView reportText, TextView tvAboutTopNo,
                               View viewAboutTopSplit,
                               ImageView ivScreenshoot, LinearLayout llMore,
                               TextView tvAboutRatingValues) {
    super(bindingComponent, root, localFieldCount);
    this.tvAboutTopTag = tvAboutTopTag;
    this.tvAboutTopTitle = tvAboutTopTitle;
    this.chCount = chCount;
    this.iconImage = iconImage;
    this.sizeText = sizeText;
    this.versionText = versionText;
    this.ratingbar = ratingbar;
    this.developerText = developerText;
    this.dateText = dateText;
    this.tvRateNum = tvRateNum;
    this.tagText = tagText;
    this.permissionText = permissionText;
    this.reportText = reportText;
    this.ivScreenshoot = ivScreenshoot;
    this.llMore = llMore;
    this.tvAboutRatingValues = tvAboutRatingValues;
  }

  public static GameDetailBinding2 inflate(LayoutInflater layoutInflater) {
    // Uses the library's default binding component; with no parent the inflated root stays
    // detached, so the caller must add it to a container.
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout of this binding with the given binding component.
   */
  @Deprecated
  public static GameDetailBinding2 inflate(LayoutInflater layoutInflater, Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so nothing is added to a view hierarchy
    // here; the cast assumes the layout resolves to a GameDetailBinding2 subclass.
    return (GameDetailBinding2) ViewDataBinding
            .<GameDetailBinding2>inflateInternal
                    (layoutInflater, 2131558440, null, false, bindingComponent);
  }

  /**
   * GameDetailContentBinding's implementation stores the model, sets dirty bit 0x2 and requests a
   * rebind.
   */
  public abstract void setVm(GameDetailViewModel vm);
}
