/*
 * Binding for the title bar layout. bind looks up the back button and title text by id and wraps
 * them, casting the given root to ConstraintLayout. The inflate forms first inflate
 * helper_title_bar_layout, then call bind.
 */
package com.syteza.game.service.console.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syteza.game.service.console.R;

public final class HelperTitleBarLayoutBinding {

  public final ImageView backBtn;

  public final ConstraintLayout rootView;

  public final TextView titleTxt;

  public HelperTitleBarLayoutBinding(ConstraintLayout rootView, ImageView backBtn, TextView titleTxt) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.titleTxt = titleTxt;
  }

  public static HelperTitleBarLayoutBinding bind(View view) {
    ImageView backBtn = (ImageView) view.findViewById(R.id.backBtn);
    // The lookups run in order, backBtn first and then titleTxt. The first id not found is named
    // in the thrown NullPointerException, so a layout missing both reports only "backBtn".
    String missingId;
    if (backBtn != null) {
      TextView titleTxt = (TextView) view.findViewById(R.id.titleTxt);
      if (titleTxt != null)
        return new HelperTitleBarLayoutBinding((ConstraintLayout) view, backBtn, titleTxt);
      missingId = "titleTxt";
    } else {
      missingId = "backBtn";
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HelperTitleBarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelperTitleBarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent. When attachToParent is true, parent must not be
    // null.
    View view = inflater.inflate(R.layout.helper_title_bar_layout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
