/*
 * Abstract data-binding base for a layout of many text, image, SVGA animation, progress-button and
 * switch views; its constructor forwards only the component, root and local field count to
 * ViewDataBinding and stores none of the 37 view arguments.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.syteza.legion.ui.view.HomeSwitch;
import com.syteza.legion.ui.view.ProgressButton;

public abstract class BaseSwitchBinding extends ViewDataBinding {
  /**
   * SwitchBinding fills these 37 parameters from binding slots 1–37 in an order that does not
   * follow slot numbers, for example nameText from slot 33 and ysVibrateLayout from slot 22, so
   * any reorder here must be matched there.
   */
  public BaseSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView gyScopeText, ImageView id3, ImageView id4, AppCompatTextView nameText,
      AppCompatTextView switch0, AppCompatTextView switch1, AppCompatTextView switch2,
      AppCompatTextView switch3, AppCompatTextView switch4, AppCompatTextView switch5,
      AppCompatTextView switch6, AppCompatTextView switch7, AppCompatTextView switch8,
      ImageView tpAddImage, AppCompatTextView tpAddText, ProgressButton unlinkLayout,
      ImageView xAddImage, AppCompatTextView xSumText, ImageView xSubImage,
      AppCompatTextView xText, ImageView xzAddImage, ImageView xzSubImage, ImageView yAddImage,
      ImageView ySubImage, SVGAImageView support, ImageView ySensitivityAddImage,
      SVGAImageView ySensitivityBtn, AppCompatTextView ySensitivityText,
      AppCompatTextView ySensitivityTitle, AppCompatTextView ySumText, ImageView yzAddImage,
      SVGAImageView yzAddVibBtn, ImageView yzSubImage, SVGAImageView yzSubVibBtn,
      AppCompatTextView yzText, AppCompatTextView yzTitle, HomeSwitch ysVibrateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
