/*
 * Base activity that picks a horizontal or vertical theme from the orientation and, when no action
 * bar exists, wraps its content in a layout with its own toolbar. The setContentView overrides put
 * the caller's content into that wrapper's contentPanel, so the toolbar stays. Key events also
 * reach the selected item of a preference list, which is looked for each time a view is inflated.
 */
package zui.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import zui.appcompat.widget.ZuiAppcompatToolbar;
import zui.platform.R;
import zui.preference.InLineEditTextPreference;
import zui.preference.SwitchPreferenceX;
import zui.widget.ListViewX;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

  /**
   * Null when the wrapper layout is not used, which makes the setContentView overrides fall back
   * to the default.
   */
  public FrameLayout contentPanel;
  public ZuiAppcompatToolbar toolbar;

  public boolean landscape = false;
  /**
   * Found lazily by findListView and kept once found.
   */
  public ListView listView;

  /**
   * The default dispatch runs first and its result is returned unchanged. The event also reaches
   * the selected switch or inline edit preference, whether or not it was consumed.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    final boolean isDown = super.dispatchKeyEvent(event);

    if (listView != null) {
      Object item = listView.getSelectedItem();

      if (item instanceof SwitchPreferenceX) {
        ((SwitchPreferenceX) item).handleKeyEvent(event);
      } else if (item instanceof InLineEditTextPreference) {
        ((InLineEditTextPreference) item).handleKeyEvent(event);
      }
    }

    return isDown;
  }

  /**
   * A ListViewX list is not taken, so listView stays null and later calls search again.
   */
  public final void findListView() {
    if (listView != null) {
      return;
    }

    final View decor = getWindow().getDecorView();

    if (decor != null) {
      View view = decor.findViewById(android.R.id.list);
      if (view instanceof ListView && !(view instanceof ListViewX)) {
        this.listView = (ListView) view;
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Landscape only outside multi-window mode; onResume recomputes it because this can change
    // while the activity lives.
    landscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isInMultiWindowMode());

    if (landscape)
      setTheme(R.style.Theme_AppCompat_Zui_NoActionBar_Horizontal);
    else
      setTheme(R.style.Theme_AppCompat_Zui_NoActionBar);

    super.onCreate(savedInstanceState);

    // Set up the content view with its own toolbar
    if (getSupportActionBar() == null) {
      // The wrapper layout is installed only without an action bar. Calling super here skips the
      // setContentView overrides below.
      super.setContentView(R.layout.appcompat_activity_zui);

      contentPanel = findViewById(R.id.contentPanel);
      toolbar = findViewById(R.id.toolbar);

      // Use the toolbar as the action bar
      setSupportActionBar(toolbar);
    }
  }

  @Override public void onResume() {
    landscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        && !isInMultiWindowMode());
    super.onResume();
  }

  /**
   * Runs for each view inflated through the activity, so the list search is retried until the list
   * exists.
   */
  @Override public View onCreateView(String name, Context context,
      AttributeSet attrs) {
    final View view = super.onCreateView(name, context, attrs);

    findListView();

    return view;
  }

  /**
   * Each call replaces whatever contentPanel held, while the toolbar from the wrapper stays in
   * place.
   */
  @Override public void setContentView(int layoutResId) {
    if (contentPanel != null) {
      contentPanel.removeAllViews();

      LayoutInflater.from(this).inflate(layoutResId, contentPanel);
    } else {
      super.setContentView(layoutResId);
    }
  }

  @Override public void setContentView(View view) {
    if (contentPanel != null) {
      contentPanel.removeAllViews();

      contentPanel.addView(view);
    } else {
      super.setContentView(view);
    }
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    if (contentPanel != null) {
      contentPanel.removeAllViews();

      contentPanel.addView(view, params);
    } else {
      super.setContentView(view, params);
    }
  }
}
