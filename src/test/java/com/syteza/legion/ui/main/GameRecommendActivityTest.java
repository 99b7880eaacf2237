/*
 * Robolectric tests of the recommended-games list, plus two static helpers that other test classes
 * use. await is the shared polling loop for asynchronous work and install registers a bare package
 * with the package manager. The list tests check paging while scrolling, the exclusion of
 * installed games, the store and detail intents, and the empty list after a failed request.
 */
package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.legionzone.R;
import com.syteza.legion.bean.PhoneGameBean;

import host.GameServiceServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRecommendActivityTest {
    private GameServiceServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServiceServer().start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each of at most 2000 rounds sleeps 10 ms of real time so background threads can
        // progress, then moves the paused main looper 50 ms ahead. The loop ends without failing
        // when the limit runs out, so callers follow it with assertions.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void install(String packageName) {
        // The package has no launcher activity; tests that need to launch it add a ResolveInfo
        // themselves.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void pagesLoadOnScrollWithoutInstalledGamesAndInstallOpensTheStore() throws Exception {
        // Thirty extra store entries make more than one page, so scrolling has something to load.
        for (int i = 0; i < 30; i++) {
            server.addApp("com.example.extra" + i, "Extra " + i, "Arcade", 1, 1048576, "1", 1000 - i);
        }
        install("com.example.castlesiege");
        GameRecommendActivity activity = Robolectric.buildActivity(GameRecommendActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.game_recommend_list);
        // The first page holds 29 games; after scrolling to its last position the list grows to
        // 32, and the installed Castle Siege appears in none of them.
        await(() -> activity.getGames().size() == 29);
        assertEquals(29, list.getAdapter().getItemCount());
        assertEquals("Sky Racer", activity.getGames().get(0).appName);

        list.smoothScrollToPosition(28);
        await(() -> activity.getGames().size() == 32);
        assertEquals(32, list.getAdapter().getItemCount());
        for (PhoneGameBean game : activity.getGames()) {
            assertTrue(!"com.example.castlesiege".equals(game.packageName));
        }

        // Scrolling back and idling binds position 0 again, so its holder can be read.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_not_install).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("leapp://ptn/appmanager.do?page=download&dlpn=com.example.skyracer&"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.skyracer", detail.getStringExtra("packageName"));
    }

    @Test
    public void aFailedRequestLeavesTheListEmpty() throws Exception {
        // The server is stopped before the activity starts, so its request fails; real time and an
        // idle let the failure land, and the list must stay empty.
        server.stop();
        GameRecommendActivity activity = Robolectric.buildActivity(GameRecommendActivity.class).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.game_recommend_list)).getAdapter().getItemCount());
    }
}
