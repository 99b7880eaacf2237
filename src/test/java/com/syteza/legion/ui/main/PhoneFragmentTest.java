/*
 * Checks the phone control page: the device readings it shows, its 30-second refresh, RAM and
 * storage cleaning, power saving, the charge-limit switch and the console page shown over it. Host
 * fakes from the host package are installed per test to stand in for device services, and memory
 * readings are fed through the shadow ActivityManager. open builds the control activity and waits
 * until its background read has filled the RAM text. tick advances the main looper's clock past
 * one refresh and gives the worker time to post back. tapWhere sends real touch events through the
 * window so that whichever view lies on top receives them.
 */
package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lenovo.legionzone.R;
import com.syteza.legion.ui.view.HomeSwitch;
import com.syteza.legion.util.BatteryUtils;

import host.CleanManager;
import host.EngineCoreApiService;
import host.HardwareInfoProvider;
import host.HostBattery;
import host.HostStorageManager;
import host.LenovoOneEngineService;
import host.MemoryCleaner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the memory snapshot the shadow ActivityManager returns, so the page's next read
     * sees these totals; the values are in bytes.
     */
    private static void memory(long total, long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = avail;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The control button on the main screen, then the page once its worker has read the device. */
    private ControlActivity openFromMain() throws Exception {
        // Same path as the main screen's launch: mark the device as a target, finish the intro
        // video, then press the control button and open the activity it asked to start.
        ShadowSystemProperties.override("ro.zui.product.gamephone", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((VideoView) main.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_phone_control).performClick();
        return open(shadowOf(app).getNextStartedActivity());
    }

    private static ControlActivity open(Intent intent) throws Exception {
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        // The RAM text stays empty until the page's worker has read the device, so it is polled up
        // to 200 times at 50 ms, about 10 seconds, idling the main looper each time so the
        // worker's post can run.
        for (int i = 0; i < 200 && text(control, R.id.ram_usage_rate).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return control;
    }

    /** The page's 30 s tick reads the device on its own timer thread, then posts to the main thread. */
    private static void tick() throws Exception {
        // Moving the looper clock 30 seconds ahead lets the refresh fire; the following 20 short
        // sleeps give its thread up to about a second to read the values and post them back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(ControlActivity control, int id) {
        return ((TextView) control.findViewById(id)).getText().toString();
    }

    @Test
    @Config(shadows = HostStorageManager.class)
    public void showsTheDeviceValuesAndRefreshesOnTheTick() throws Exception {
        // Installing the hardware provider supplies the GPU frequency shown first; the test later
        // changes its gpuCur field to drive the refresh.
        HardwareInfoProvider gpu = HardwareInfoProvider.install();
        HostBattery.report(app, 76, false);
        memory(8_000_000_000L, 2_000_000_000L);
        ControlActivity control = openFromMain();
        assertEquals("587", text(control, R.id.gpu_frequency));
        assertEquals("76% ", text(control, R.id.home_battery_num));
        // Usage is (total minus available) over total: 8 GB total with 2 GB available gives 6/8,
        // shown as "75% " with a trailing space.
        assertEquals("75% ", text(control, R.id.ram_usage_rate));

        // New readings are set behind the page's back, so nothing changes on screen until the next
        // tick.
        gpu.gpuCur = 640;
        HostBattery.report(app, 75, false);
        memory(8_000_000_000L, 4_000_000_000L);
        tick();
        assertEquals("640", text(control, R.id.gpu_frequency));
        assertEquals("75% ", text(control, R.id.home_battery_num));
        // With 4 GB of 8 GB available the same formula gives 4/8, so "50% ".
        assertEquals("50% ", text(control, R.id.ram_usage_rate));
        // The HostStorageManager shadow set on this test provides storage volumes, which is what
        // lets the ROM line appear.
        assertTrue(text(control, R.id.rom_usage_info).startsWith("ROM:"));
    }

    @Test
    public void withoutStorageVolumesThePageShowsNoRom() throws Exception {
        ControlActivity control = open(new Intent(app, ControlActivity.class));
        tick();
        // Without the storage shadow no volume is found, and even after a refresh the ROM text
        // stays empty.
        assertEquals("", text(control, R.id.rom_usage_info));
    }

    @Test
    public void ramCleanShowsTheFreedMemoryAndRefusesASecondCleanWithinAMinute() throws Exception {
        // The cleaner is installed to free 1.5 GB per clean and to count how many cleans were
        // asked for.
        MemoryCleaner cleaner = MemoryCleaner.install(app, 1_500_000_000L);
        memory(8_000_000_000L, 2_000_000_000L);
        ControlActivity control = open(new Intent(app, ControlActivity.class));
        // The left button starts the RAM clean: one clean request and a progress dialog whose text
        // is the freeing message.
        control.findViewById(R.id.home_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cleaner.cleans);
        assertEquals(control.getString(R.string.phone_memory_free_dialog),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_text)).getText().toString());
        // The result toast appears only after five seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(control.getString(R.string.phone_memory_freed, "1.50G"), ShadowToast.getTextOfLatestToast());
        // The expected value matches 2 GB available plus the 1.5 GB freed out of 8 GB: 4.5/8 is
        // 56.25%, shown as "56% ", and 1.5e9 bytes shows as "1.50G" in the toast.
        assertEquals("56% ", text(control, R.id.ram_usage_rate));

        // A second press right after the first is refused with the too-soon toast and does not
        // reach the cleaner, so its count stays at one.
        control.findViewById(R.id.home_left_btn).performClick();
        assertEquals(control.getString(R.string.tv_ram_clean_too_soon), ShadowToast.getTextOfLatestToast());
        assertEquals(1, cleaner.cleans);
    }

    @Test
    public void storageCleanStartsTheCleanManager() throws Exception {
        CleanManager.install(app);
        // With activity checking on, starting an activity that nothing resolves throws, so the
        // start can only succeed because CleanManager.install made its activity resolvable.
        shadowOf(app).checkActivities(true);
        ControlActivity control = open(new Intent(app, ControlActivity.class));
        control.findViewById(R.id.home_right_btn).performClick();
        assertEquals(CleanManager.ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void powerSavingTurnsTheDevicesPowerSaveModeOn() throws Exception {
        // The page only reaches the power-saving service when this service is installed; the
        // result is read back from the PowerManager.
        EngineCoreApiService.install(app);
        ControlActivity control = open(new Intent(app, ControlActivity.class));
        control.findViewById(R.id.battery_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSystemService(PowerManager.class).isPowerSaveMode());
    }

    @Test
    public void powerSavingWithoutTheCorePackageSendsNothing() throws Exception {
        ControlActivity control = open(new Intent(app, ControlActivity.class));
        control.findViewById(R.id.battery_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the core package missing, the page must not even bind to a service.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void chargeLimitSwitchWritesTheSettingAndMirrorsItBack() throws Exception {
        ControlActivity control = open(new Intent(app, ControlActivity.class));
        HomeSwitch limit = control.findViewById(R.id.switch_battery_mode_btn);
        // A click on the switch writes 1 to the charge-limit system setting.
        limit.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), BatteryUtils.CHARGE_LIMIT));
        // The setting is changed from outside the page; regaining window focus is when the page
        // reads it again and updates the switch to unchecked.
        Settings.System.putInt(app.getContentResolver(), BatteryUtils.CHARGE_LIMIT, 0);
        control.onWindowFocusChanged(true);
        assertFalse(limit.isChecked());
    }

    @Test
    public void consoleActionOpensThePcPageAndTheIconSwitchesBack() throws Exception {
        LenovoOneEngineService.install(app);
        // Starting the page with the console action shows the console page in place of the phone
        // page, and passes it 1 under the from argument.
        ControlActivity control = open(new Intent("com.lenovo.legionzone.console"));
        assertTrue(control.getPcFragment().isVisible());
        assertEquals(1, control.getPcFragment().requireArguments().getInt("from"));
        // The device-control icon switches back: the console page is hidden and the phone page
        // becomes visible again.
        control.findViewById(R.id.iv_device_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.getPcFragment().isHidden());
        assertTrue(control.getPhoneFragment().isVisible());
    }

    /** A finger on the window where the view lies, so whatever is drawn on top there takes it. */
    private static boolean tapWhere(ControlActivity control, int id) {
        View view = control.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the centre of the view in window coordinates, so the touch hits whatever is
        // drawn there, not necessarily this view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = control.getWindow().getDecorView();
        // Only the result of ACTION_DOWN is returned, since the view that consumes the down press
        // is the one that receives the rest of the gesture; the up event 50 ms later completes it
        // as a tap.
        boolean taken = window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void theConsoleShownTakesTheTapsWhereThePhonePageLies() throws Exception {
        MemoryCleaner cleaner = MemoryCleaner.install(app, 1_500_000_000L);
        LenovoOneEngineService.install(app);
        ControlActivity control = open(new Intent("com.lenovo.legionzone.console"));
        // Taken by the console above, so the phone page below neither cleans nor switches.
        assertTrue(tapWhere(control, R.id.home_left_btn));
        // Both taps are consumed, yet no clean was asked for and the charge-limit setting still
        // reads its default of 0, so the console above took them instead of the phone page below.
        assertTrue(tapWhere(control, R.id.switch_battery_mode_btn));
        assertEquals(0, cleaner.cleans);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), BatteryUtils.CHARGE_LIMIT, 0));
    }
}
