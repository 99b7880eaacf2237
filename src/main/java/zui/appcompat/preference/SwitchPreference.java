/*
 * Switch preference with a custom row and switch widget, styled by a PreferenceHelper. The helper
 * reads the style arguments, styles each bound row and asks for a rebind when its state changes.
 */
package zui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import app.system.PreferenceHelper;

import zui.platform.R;

public class SwitchPreference
    extends androidx.preference.SwitchPreference {

  /**
   * Initialized after the superclass constructor returns, so it is ready when the constructors
   * call initStyle.
   */
  public PreferenceHelper styler = new PreferenceHelper(new PreferenceHelper.Listener() {
    @Override public void onChanged() {
      refreshSwitch(SwitchPreference.this);
    }
  });

  public SwitchPreference(Context context) {
    super(context);
    initStyle(context, null, 0, 0);
  }

  public SwitchPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    initStyle(context, attrs, 0, 0);
  }

  public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initStyle(context, attrs, defStyleAttr, 0);
  }

  public SwitchPreference(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initStyle(context, attrs, defStyleAttr, defStyleRes);
  }

  public final void initStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    setLayoutResource(R.layout.preference_appcompat_zui);
    setWidgetLayoutResource(R.layout.preference_widget_switch_zui);

    styler.initAttributes(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * styler gets the row's root view only after the default binding, so its styling is applied
   * last.
   */
  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    styler.onBindView(holder.itemView);
  }

  /**
   * Static so the anonymous listener can trigger notifyChanged, which has the row bound again.
   */
  public static void refreshSwitch(SwitchPreference preference) {
    preference.notifyChanged();
  }
}
