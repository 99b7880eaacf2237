package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import app.data.GameCenterBiz;

import host.GameServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTimeDetailActivityTest {
    private GameServiceServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServiceServer().start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void installLauncherGame() {
        GameRecommendActivityTest.install("com.example.skyracer");
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.skyracer";
        main.activityInfo.name = "com.example.skyracer.Main";
        main.activityInfo.applicationInfo = new ApplicationInfo();
        main.activityInfo.applicationInfo.packageName = "com.example.skyracer";
        main.nonLocalizedLabel = "Sky Racer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), main);
    }

    private static GameTimeDetailActivity open() throws Exception {
        GameCenterBiz.getInstance().initLocalGameInfo(false, false);
        GameRecommendActivityTest.await(() -> GameCenterBiz.getInstance().getPhoneGame("com.example.skyracer") != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameTimeDetailActivity.class).putExtra("packageName", "com.example.skyracer");
        return Robolectric.buildActivity(GameTimeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void withoutUsageDataTheChartStaysEmpty() throws Exception {
        installLauncherGame();
        GameTimeDetailActivity activity = open();
        GameRecommendActivityTest.await(() -> activity.getBinding().llMore.getVisibility() == View.VISIBLE
                && "Sky Racer".equals(activity.getViewModel().getMGame().getValue().appName));
        assertEquals(View.VISIBLE, activity.getBinding().llMore.getVisibility());
        assertEquals(View.GONE, activity.getBinding().tvAboutTopTitle.getVisibility());
        assertNull(activity.getBinding().chCount.getData());
    }
}
