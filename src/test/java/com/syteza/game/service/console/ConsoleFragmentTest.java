/*
 * Exercises the PC panel of ControlActivity's console against an engine service set up per test,
 * whose fields the tests both set and read. open reaches the panel by intent action or by tapping
 * the device control icon and returns the fragment's view binding, and connected also taps connect
 * and waits until the engine streams. Tests then check the computer name, CPU and memory figures,
 * mode switching, the refusal of the beast mode on DC power, the disconnected state, and the
 * readers of system value files. await advances real time and looper time together and fails if
 * its condition never holds.
 */
package com.syteza.game.service.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syteza.game.service.console.databinding.FragmentConsoleBinding;
import com.syteza.legion.ui.main.ControlActivity;

import host.HostStorageManager;
import host.LenovoOneEngineService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostStorageManager.class)
public class ConsoleFragmentTest {
    LenovoOneEngineService engine;

    @Before
    public void setUp() {
        // Each test gets its own engine, so flags such as connected, streaming and curMode do not
        // carry over.
        engine = LenovoOneEngineService.install(RuntimeEnvironment.getApplication());
    }

    FragmentConsoleBinding open(boolean byIntent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class);
        // With the action the activity opens on the console; without it the test taps the device
        // control icon as a user would.
        if (byIntent) intent.setAction("com.lenovo.legionzone.console");
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        if (!byIntent) activity.findViewById(com.lenovo.legionzone.R.id.iv_device_control).performClick();
        // Idling runs the work posted while the activity set up before the binding is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getPcFragment().binding;
    }

    /**
     * Up to 200 rounds of 10 ms real sleep plus 10 ms of looper time, about two seconds; the
     * closing assertion makes a timeout fail the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void connectShowsPcNameAndLiveStats() throws InterruptedException {
        FragmentConsoleBinding binding = open(false);
        binding.ivComputerConnect.performClick();
        // Waiting on both means the PC name has arrived and the engine is sending status.
        await(() -> text(binding.tvComputerConnect).contains("DESKTOP-1") && engine.streaming);
        // A further second of looper time lets a status update reach the views; the fan speed and
        // temperature are compared with the last status the engine sent, so they need no fixed
        // values here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        com.google.gson.JsonObject cpu = engine.lastStatus.getAsJsonObject("extra").getAsJsonObject("CPUInfo");
        assertEquals(cpu.get("CurFanSpeed").getAsString(), text(binding.tvCpuFanValueComputer));
        assertEquals(cpu.get("Temperature").getAsString() + "°C", text(binding.tvTempComputerCpu));
        assertEquals("4800 MHz", text(binding.dramValue));
    }

    FragmentConsoleBinding connected() throws InterruptedException {
        FragmentConsoleBinding binding = open(false);
        binding.ivComputerConnect.performClick();
        await(() -> engine.streaming);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return binding;
    }

    @Test
    public void modeTapChangesThePcMode() throws InterruptedException {
        FragmentConsoleBinding binding = connected();
        // Balance is the checked mode once connected, before any tap.
        assertEquals(R.id.rbBalancePc, binding.rgModePc.getCheckedRadioButtonId());
        binding.rbBeastPc.performClick();
        // curMode 3 is what the engine holds after the beast tap; the extra second lets the radio
        // group follow the engine's answer.
        await(() -> engine.curMode == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.rbBeastPc, binding.rgModePc.getCheckedRadioButtonId());
    }

    @Test
    public void openedByIntentShowsTheStatusAtOnce() {
        // connected is set before the activity is built, so the name must appear on creation with
        // no connect tap and no waiting.
        engine.connected = true;
        FragmentConsoleBinding binding = open(true);
        assertTrue(text(binding.tvComputerConnect).contains("DESKTOP-1"));
    }

    @Test
    public void onDcBeastIsRefusedWithTheToast() throws InterruptedException {
        // DC power is set before connecting, so the refusal happens while connected.
        engine.setPower("DC");
        FragmentConsoleBinding binding = connected();
        binding.rbBeastPc.performClick();
        // A short real sleep comes before the looper advance, as in await.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The mode is 2, not the 3 a beast tap reaches in modeTapChangesThePcMode, and the toast
        // names the beast mode.
        assertEquals(2, engine.curMode);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(binding.getRoot().getContext().getString(R.string.mode_beast)));
    }

    @Test
    public void disconnectZeroesTheFiguresAndDisablesTheModes() throws InterruptedException {
        FragmentConsoleBinding binding = connected();
        engine.setConnected(false);
        // Idling lets the disconnect reach the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Context context = binding.getRoot().getContext();
        assertEquals(context.getString(R.string.console_computer_disconnect), text(binding.tvComputerConnect));
        assertEquals("0", text(binding.tvCpuFanValueComputer));
        assertFalse(binding.rbBeastPc.isClickable());
        // Tapping the disabled mode group shows the tips text instead of changing mode.
        binding.rgModePc.performClick();
        assertEquals(context.getString(R.string.console_computer_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemValueFilesAreReadWithoutTheirLineEnd() throws Exception {
        File file = File.createTempFile("cpuinfo_max_freq", null);
        // The value ends in a newline as such files do; readPropertyNum must return it as the
        // number 2841600 and readString the text without its line end.
        Files.write(file.toPath(), "2841600\n".getBytes());
        assertEquals(2841600, ExtKt.readPropertyNum(file));
        Files.write(file.toPath(), "front_temp\n".getBytes());
        assertEquals("front_temp", ExtKt.readString(file, ""));
    }
}
