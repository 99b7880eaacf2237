/*
 * Inflates data-binding layouts under Robolectric with an AppCompat theme and checks that each
 * binding class takes over its root view. A second test checks FlowLayout's row wrapping. The
 * first test walks a table of layout id, binding class and tag name. Each inflated root must carry
 * the tag "layout/<name>_0". The binding, built by reflection with a null DataBindingComponent,
 * must report that root and clear its tag, and executePendingBindings must not throw. The second
 * test lays three 100 by 40 children into a 250-pixel FlowLayout.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lenovo.legionzone.R;
import com.syteza.legion.ui.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoundLayoutsTest {
    /**
     * Inflating through an AppCompat theme supplies the theme attributes that AppCompat widgets
     * look up.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar));

    /** Each layout, under the name the mapper registers (a second name for some), binds as the mapper binds it. */
    @Test
    public void layoutsBindTheirBindingClasses() throws Exception {
        Object[][] pairs = {
                {R.layout.activity_control, ConstraintBinding.class, "activity_control"},
                {R.layout.activity_game, LinearBinding.class, "activity_game"},
                {R.layout.activity_game_recommend, GameCenterPanelBinding.class, "activity_game_recommend"},
                {R.layout.activity_game_search, SearchLayoutBinding.class, "activity_game_search"},
                {R.layout.activity_hall, VideoPlayerBinding.class, "activity_hall"},
                {R.layout.fragment_android, ConstraintRootBinding.class, "fragment_android"},
                {R.layout.fragment_game_pad, SimpleRootBinding.class, "fragment_game_pad"},
                {R.layout.fragment_game_pc, GameListBinding.class, "fragment_game_pc"},
                {R.layout.fragment_game_phone, SettingsBinding.class, "fragment_game_phone"},
                {R.layout.fragment_settings, ListBinding.class, "fragment_settings"},
                {R.layout.fragment_vip, WebBinding.class, "fragment_vip"},
                {R.layout.recommend_game_item_layout, DialogLayoutBinding.class, "recommend_game_item_layout"},
                {R.layout.recommend_search_item_layout, GameDetailBinding3.class, "recommend_search_item_layout"},
                {R.layout.title_item, LinearItemBinding.class, "title_item"},
        };
        for (Object[] pair : pairs) {
            // Inflating with no parent and attach false returns the layout's own root, whose tag
            // the binding then takes.
            View root = inflater.inflate((Integer) pair[0], null, false);
            assertEquals("layout/" + pair[2] + "_0", root.getTag());
            // Unchecked cast from the table. Each class needs a public (DataBindingComponent,
            // View) constructor, or getConstructor throws NoSuchMethodException.
            ViewDataBinding binding = ((Class<? extends ViewDataBinding>) pair[1])
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(null, root);
            assertSame(root, binding.getRoot());
            assertNull(root.getTag());
            binding.executePendingBindings();
        }
    }

    @Test
    public void flowLayoutStartsANewRowWhenFull() {
        FlowLayout flow = new FlowLayout(inflater.getContext());
        for (int i = 0; i < 3; i++) {
            TextView child = new TextView(inflater.getContext());
            child.setMinWidth(100);
            child.setMinHeight(40);
            flow.addView(child);
        }
        // An exact 250-pixel width with an unspecified height lets FlowLayout choose its height
        // from its rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        // Two 100-pixel children fit in 250, at 0–100 and 100–200. The third would end at 300, so
        // it goes to x 0 on a second row right below the first, making the height two child
        // heights.
        assertEquals(100, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(flow.getChildAt(0).getBottom(), flow.getChildAt(2).getTop());
        assertEquals(2 * flow.getChildAt(0).getHeight(), flow.getMeasuredHeight());
    }
}
