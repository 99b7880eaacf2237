/*
 * Abstract base for a video item binding: its constructor receives the item's views in a fixed
 * order (a FrameLayout, the ConstraintLayout root, five ImageViews and a CustomVideoView) and
 * keeps only the root layout as a field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VideoBaseBinding extends ViewDataBinding {

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public VideoBaseBinding(Object bindingComponent, View root, int localFieldCount
          , android.widget.FrameLayout flVideo
          , androidx.constraintlayout.widget.ConstraintLayout rootLayout
          , android.widget.ImageView shadow
          , android.widget.ImageView poster
          , android.widget.ImageView sound
          , android.widget.ImageView cover
          , android.widget.ImageView pauseIcon
          , com.syteza.legion.ui.view.CustomVideoView videoView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
  }
}
