/*
 * Robolectric tests of the game detail screen, with the local game-service server on port 18080
 * started before and stopped after each test. open starts the activity with a packageName extra
 * and polls until the screen has settled. The tests cover store details with the download intent,
 * a package-added broadcast switching the button to open, launching an installed game, and an
 * unknown package.
 */
package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.legionzone.R;

import host.GameServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
    private GameServiceServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServiceServer().start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GameDetailActivity open(String packageName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("packageName", packageName);
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        // && binds tighter than ||, so the wait ends when the store's game has a name, or when the
        // bean has no package and the price label is already filled, which is how the
        // unknown-package case looks.
        GameRecommendActivityTest.await(() -> activity.getViewModel().getMGame().getValue().appName != null
                || activity.getViewModel().getMGame().getValue().packageName == null && activity.getBinding().priceText.length() > 0);
        return activity;
    }

    @Test
    public void showsTheStoreDetailAndDownloadsThroughTheStore() throws Exception {
        GameDetailActivity activity = open("com.example.castlesiege");
        GameRecommendActivityTest.await(() -> activity.getViewModel().getMGame().getValue().appName != null);
        assertEquals("Castle Siege", ((TextView) activity.findViewById(R.id.game_detail_name)).getText().toString());
        assertEquals("2400000 | 1.2 G", ((TextView) activity.findViewById(R.id.game_detail_info)).getText().toString());
        assertEquals(activity.getString(R.string.store_download), activity.getBinding().priceText.getText().toString());
        RecyclerView shots = activity.getBinding().recyclerView;
        // The screenshot list has three items for this game.
        assertEquals(3, shots.getAdapter().getItemCount());
        // Tapping the price label while the game is not installed starts the store's download page
        // for that package.
        activity.getBinding().priceText.performClick();
        Intent store = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("leapp://ptn/appmanager.do?page=download&dlpn=com.example.castlesiege&dlvc=3051"));

        // The broadcast goes to the activity itself; after the looper runs it, the label reads
        // open without reloading the screen.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.castlesiege")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.store_open), activity.getBinding().priceText.getText().toString());
    }

    @Test
    public void anInstalledGameLaunches() throws Exception {
        GameRecommendActivityTest.install("com.example.skyracer");
        // A launcher ResolveInfo limited to this package lets the open action resolve to the
        // ".Main" activity.
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.skyracer";
        main.activityInfo.name = "com.example.skyracer.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.skyracer"), main);
        GameDetailActivity activity = open("com.example.skyracer");
        // The empty bean shown before the answer also reads "open"; wait for the store's data.
        GameRecommendActivityTest.await(() -> activity.getViewModel().getMGame().getValue().appName != null);
        TextView price = activity.getBinding().priceText;
        assertEquals(activity.getString(R.string.store_open), price.getText().toString());
        price.performClick();
        Intent launch = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.skyracer.Main", launch.getComponent().getClassName());
    }

    @Test
    public void anUnknownPackageShowsNoGame() throws Exception {
        GameDetailActivity activity = open("com.example.unknown");
        // For an unknown package the name is blank and the info line joins a null and a zero, so
        // no default values are filled in.
        assertEquals("", ((TextView) activity.findViewById(R.id.game_detail_name)).getText().toString());
        assertEquals("null | 0", ((TextView) activity.findViewById(R.id.game_detail_info)).getText().toString());
    }
}
