/*
 * Abstract base for a dialog layout binding: its constructor receives the dialog's views in a
 * fixed order (a View, image and text views, a Button) and hands the component, root and local
 * field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {

  public DialogBaseBinding(Object bindingComponent, View root, int localFieldCount
          , android.view.View line
          , android.widget.ImageView my
          , android.widget.TextView myText
          , android.widget.ImageView myIcon
          , android.widget.TextView myText2
          , android.widget.TextView my2
          , android.widget.TextView tvNameTip
          , Button mybutton
  ) {
    super(bindingComponent, root, localFieldCount);
  }
}
