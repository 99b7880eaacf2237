/*
 * Preference row drawn with a label layout and a forward-arrow widget. Its extra styling comes
 * from a PreferenceHelper, which asks for a rebind whenever its state changes.
 */
package zui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import app.preference.ZuiPreference;
import app.system.PreferenceHelper;

import zui.platform.R;

public class PreferenceWithArrow extends ZuiPreference {
  /**
   * Field initializers run after the superclass constructor returns, so styler exists before any
   * constructor calls initAttributes.
   */
  public PreferenceHelper styler = new PreferenceHelper(new PreferenceHelper.Listener() {
    @Override public void onChanged() {
      refreshArrow(PreferenceWithArrow.this);
    }
  });

  public PreferenceWithArrow(Context context) {
    super(context);

    initAttributes(context, null, 0, 0);
  }

  public PreferenceWithArrow(Context context, AttributeSet attrs) {
    super(context, attrs);

    initAttributes(context, attrs, 0, 0);
  }

  public PreferenceWithArrow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs, defStyle, 0);
  }

  public PreferenceWithArrow(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Each constructor passes its own style arguments and uses zero for any it lacks; styler reads
   * the same ones after the layouts are set.
   */
  public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
    int mMaxTitleWidth = context.getResources().getDimensionPixelSize(R.dimen.preference_title_maxWidth);
    int mMaxTitleWidthWithIcon = context.getResources().getDimensionPixelSize(R.dimen.preference_title_maxWidth_with_icon);

    setLayoutResource(R.layout.zui_preference_label);
    setWidgetLayoutResource(R.layout.preference_widget_forward);

    styler.initAttributes(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Static so the anonymous listener can trigger notifyChanged, which has the row bound again.
   */
  public static void refreshArrow(PreferenceWithArrow object) {
    object.notifyChanged();
  }
}
