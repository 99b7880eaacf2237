package com.syteza.game.service.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syteza.game.service.console.databinding.FragmentConsoleBinding;
import com.syteza.legion.ui.main.ControlActivity;

import host.HostStorageManager;
import host.LenovoOneEngineService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostStorageManager.class)
public class ConsoleFragmentTest {
    LenovoOneEngineService engine;

    @Before
    public void setUp() {
        engine = LenovoOneEngineService.install(RuntimeEnvironment.getApplication());
    }

    FragmentConsoleBinding open(boolean byIntent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class);
        if (byIntent) intent.setAction("com.lenovo.legionzone.console");
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        if (!byIntent) activity.findViewById(com.lenovo.legionzone.R.id.iv_device_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getPcFragment().binding;
    }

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
        await(() -> text(binding.tvComputerConnect).contains("LEGION-PC") && engine.streaming);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String fan = engine.lastStatus.getAsJsonObject("extra").getAsJsonObject("CPUInfo").get("CurFanSpeed").getAsString();
        assertEquals(fan, text(binding.tvCpuFanValueComputer));
    }
}
