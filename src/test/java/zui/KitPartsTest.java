/*
 * Robolectric tests that each drive one UI or SDK component through its public calls and then
 * check a result the test can see. The results checked are a vibrator pattern, a checked switch,
 * listener callbacks, a picked menu item, list gestures, a text size, dialog text, a widget width,
 * row padding and a started activity. Each test builds its own activity, view or helper. Many of
 * them idle the main looper after posting work, so that queued layout and callbacks run before the
 * assertions.
 */
package zui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceViewHolder;


import com.syteza.legion.ui.settings.GameFragment;
import com.syteza.vibrationsdk.DualVibrationHelper;

import com.syteza.svksdk.SvkConfig;
import com.syteza.svksdk.SvkEvent;
import com.syteza.svksdk.SvkEventListener;
import com.syteza.svksdk.SvkEventManager;

import host.DualVibrator;
import host.SvkInputService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.MiveNo;
import zui.app.AlertActivity;
import zui.appcompat.preference.PreferenceWithArrow;
import zui.appcompat.app.AppCompatActivity;
import zui.preference.SwitchPreferenceX;
import zui.widget.ListViewX;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Robolectric supplies the Android framework classes on the JVM, together with shadows whose
 * recorded state the tests read back.
 */
@RunWith(RobolectricTestRunner.class)
public class KitPartsTest {
    /**
     * The application context, for the tests that need no activity of their own.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The Config below installs the DualVibrator shadows for this test only.
     */
    @Test
    @Config(shadows = {DualVibrator.class, DualVibrator.OnSystem.class})
    public void dualVibrationPatternReachesTheVibrator() {
        // Declares the dual-vibration system feature before the helper is constructed.
        shadowOf(context.getPackageManager()).setSystemFeature(DualVibrationHelper.DUAL_FEATRUE, true);
        DualVibrationHelper helper = new DualVibrationHelper(context);
        // The timings 0, 5, 0, 0 go in with the no-repeat constant, and the assertion below
        // expects them as the last four entries of the recorded pattern.
        assertTrue(helper.startVibrationOrFail(DualVibrationHelper.EFFECT_SHORT_VIB_1, 0, 5, 0, 0,
                DualVibrationHelper.DUAL_VIBRATOR_NO_REPEAT, false));
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Reads back the pattern that the shadow vibrator recorded for the last vibrate call.
        assertArrayEquals(new long[] {-1, 1, 0, 5, 0, 0}, shadowOf(vibrator).getPattern());
        // lastRepeat is static state on the shadow, so no-repeat is expected to arrive there as
        // -1.
        assertEquals(-1, DualVibrator.lastRepeat);
    }

    @Test
    public void switchPreferenceTurnsOnWithTheRightKey() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(com.lenovo.legionzone.R.layout.zui_preference_list);
        ListView list = activity.findViewById(android.R.id.list);
        SwitchPreferenceX preference = new SwitchPreferenceX(activity);
        preference.setTitle("Vibrate");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, new Object[] {preference}));
        // Lets the list lay out its row before the key events reach it.
        shadowOf(Looper.getMainLooper()).idle();
        // DPAD_DOWN moves focus into the list and setSelection pins row 0, so DPAD_RIGHT lands on
        // the preference row. No click is performed, so only the key can check the switch.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        list.setSelection(0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(preference.isChecked());
    }

    @Test
    public void superVoiceKeySlideReachesTheListenerAsAnAction() throws Exception {
        // Installs the input service on the application before any slide is injected.
        SvkInputService.install(RuntimeEnvironment.getApplication());
        List<Integer> actions = new ArrayList<>();
        SvkEventManager manager = SvkEventManager.getInstance(context);
        SvkEventListener listener = new SvkEventListener() {
            public void onSuperVoiceKeyClick(SvkEvent event) {}
            public void onSuperVoiceKeyRawEvent(SvkEvent event) {}
            public void onSuperVoiceKeySlide(SvkEvent event) {}
            public void onLogcat(String log) {}
            public void onSuperVoiceKeySlideToAction(int keyCode, int direction) {
                actions.add(keyCode);
                actions.add(direction);
                // The listener removes itself during dispatch.
                manager.removeEventListener(this);
            }
        };
        // The listener is added twice. The expected list holds the TOP_R1 pair twice, so neither
        // the duplicate registration nor the removal inside the callback may stop the second
        // delivery.
        manager.addEventListener(listener);
        manager.addEventListener(listener);
        // The TOP_L1 slide from 100 to 130 is expected to give no action, and the TOP_R1 slide
        // from 200 to 100 is expected as SLIDE_DIRECTION_TO_RIGHT.
        SvkInputService.slide(SvkEvent.ACTION_DOWN, SvkConfig.TOP_L1, 100);
        SvkInputService.slide(SvkEvent.ACTION_UP, SvkConfig.TOP_L1, 130);
        SvkInputService.slide(SvkEvent.ACTION_DOWN, SvkConfig.TOP_R1, 200);
        SvkInputService.slide(SvkEvent.ACTION_UP, SvkConfig.TOP_R1, 100);
        assertEquals(Arrays.asList(SvkConfig.TOP_R1, SvkEvent.SLIDE_DIRECTION_TO_RIGHT,
                SvkConfig.TOP_R1, SvkEvent.SLIDE_DIRECTION_TO_RIGHT), actions);
    }

    /**
     * Records the title of each options item chosen. The two items get ids 1 and 2, in that order.
     */
    public static class MenuActivity extends AppCompatActivity {
        final List<CharSequence> picked = new ArrayList<>();

        @Override public boolean onCreateOptionsMenu(Menu menu) {
            menu.add(0, 1, 0, "Refresh");
            menu.add(0, 2, 0, "Help");
            return true;
        }

        @Override public boolean onOptionsItemSelected(MenuItem item) {
            picked.add(item.getTitle());
            return true;
        }
    }

    @Test
    public void toolbarOverflowMenuOpensAndPicksAnItem() {
        // visible() attaches the window, so the toolbar's overflow can show its popup.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the click lets the popup dialog show before it is fetched.
        activity.toolbar.overflowButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MiveNo popup = (MiveNo) ShadowDialog.getLatestDialog();
        ListView items = ((app.miveno.MiveNo) popup.delegate).getListView();
        assertEquals(2, items.getAdapter().getCount());
        // Position 1 is "Help", the second item added, and the id argument 2 matches that item's
        // id.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Help"), activity.picked);
    }

    /**
     * Builds a single event with downTime 0 and metaState 0. The coordinates are in the view's own
     * space.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void listSwipesToDeleteAndSelectsAllInEditMode() {
        androidx.appcompat.app.AppCompatActivity activity =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().visible().windowFocusChanged(true).get();
        ListViewX list = new ListViewX(activity);
        list.setListItemMode(0x11);
        list.setSlideModeText("Delete");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        List<Integer> deleted = new ArrayList<>();
        // Records the position of each row whose slide-out button is tapped.
        list.setOnSlideOutItemClickListener((view, pos, id) -> deleted.add(pos));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 holds "b". y is its vertical middle, so every touch below hits that row.
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        // Swipes leftward from 10 px inside the right edge, through the middle, to x = 10, which
        // opens the row's slide item.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
        shadowOf(Looper.getMainLooper()).idle();
        int[] title = new int[2];
        int[] base = new int[2];
        list.openSlideItem.titleView.getLocationInWindow(title);
        list.getLocationInWindow(base);
        // Gives x in list coordinates. For example, the title at window x 300, the list at 0 and a
        // title width of 100 give x = 350, the title's centre.
        float x = title[0] - base[0] + list.openSlideItem.titleView.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // Only row 1 is expected, once.
        assertEquals(Arrays.asList(1), deleted);

        list.setAllItemsChecked(false);
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, y);
        // Holding the press for one second of looper time is treated as a long press. That press
        // is expected to bring up the edit bar used next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2f, y);
        list.editBar.selectAllView.performClick();
        // Select-all is expected to check all three rows.
        assertEquals(3, list.getCheckedItemCount());
    }

    @Test
    public void aNewFontScaleLimitScalesTheUnlimitedSize() {
        RuntimeEnvironment.setFontScale(2f);
        zui.widget.TextView text = new zui.widget.TextView(context);
        text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 40);
        text.setMaxFontScale(1.2f);
        // With the system scale at 2, the unscaled size is 40 / 2 = 20, and 20 × 1.5 = 30. The
        // limit set last therefore replaces the 1.2 limit rather than compounding with it.
        text.setMaxFontScale(1.5f);
        assertEquals(30f, text.getTextSize(), 0.01f);
    }

    public static class AskActivity extends AlertActivity {
        /**
         * The params are filled after super.onCreate and before setupAlert, which applies them to
         * the title and message views.
         */
        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mAlertParams.title = "Delete?";
            mAlertParams.message = "Three items";
            setupAlert();
        }
    }

    @Test
    public void alertActivityShowsItsParams() {
        AskActivity activity = Robolectric.buildActivity(AskActivity.class).setup().get();
        assertEquals("Delete?", ((TextView) activity.findViewById(zui.platform.R.id.alertTitle)).getText().toString());
        assertEquals("Three items", ((TextView) activity.findViewById(zui.platform.R.id.message)).getText().toString());
    }

    @Test
    public void progressBarTakesTheGamePhoneSizeOnAGamePhone() {
        // The override is made before construction, so the bar is built as on a game phone.
        ShadowSystemProperties.override("ro.zui.product.gamephone", "true");
        zui.widget.ProgressBar bar = new zui.widget.ProgressBar(context);
        assertEquals(context.getResources().getDimensionPixelSize(zui.platform.R.dimen.progress_bar_min_width_mid_legion), bar.getMinWidth());
    }

    @Test
    public void preferenceRowTakesThePaddingItAskedFor() {
        // With paddingStart at 40dp, the expected value is 40 × density rounded, for example 80 px
        // at density 2.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingStart, "40dp").build();
        PreferenceWithArrow preference = new PreferenceWithArrow(context, attrs);
        View row = LayoutInflater.from(context).inflate(preference.getLayoutResource(), null);
        // Binding the wrapped row is what applies the requested padding to it.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        assertEquals(Math.round(40 * context.getResources().getDisplayMetrics().density), row.getPaddingStart());
    }

    @Test
    public void gameOptionsGridTapStartsItsAction() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameFragment fragment = new GameFragment();
        // commitNow creates the fragment's view synchronously, so gridView is set before the next
        // line reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GridView grid = fragment.gridView;
        // Taps item 1. The shadow activity records the intent started, and its action is expected
        // to be ACTION_BARRAGE.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(fragment.ACTION_BARRAGE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
