/*
 * Robolectric tests of the per-game play-time screen with its seven-day chart, using the local
 * game-service server on port 18080. installLauncherGame makes Sky Racer both an installed package
 * and a labelled launcher entry. open asks the game-centre singleton to scan local games, waits
 * until Sky Racer and, when asked, its seven-day data are present, and only then starts the
 * activity for that package. The signed-in test obtains a token, records plays for it on the
 * server and checks the chart values; the other test checks the empty state.
 */
package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import app.data.GameCenterBiz;

import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.syteza.account.UserAccountManagerImpl;

import host.AccountServer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.Unit;

import host.GameServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // The launcher entry carries an application package and a label, so the screen can show
        // the name "Sky Racer".
        main.activityInfo.applicationInfo = new ApplicationInfo();
        main.activityInfo.applicationInfo.packageName = "com.example.skyracer";
        main.nonLocalizedLabel = "Sky Racer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), main);
    }

    private static GameTimeDetailActivity open(boolean usage) throws Exception {
        GameCenterBiz.getInstance().initLocalGameInfo(false, false);
        // The singleton fills its data asynchronously; starting the activity earlier would show a
        // game with no seven-day data.
        GameRecommendActivityTest.await(() -> GameCenterBiz.getInstance().getPhoneGame("com.example.skyracer") != null
                && (!usage || GameCenterBiz.getInstance().getPhoneGame("com.example.skyracer").sevenDayData != null));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameTimeDetailActivity.class).putExtra("packageName", "com.example.skyracer");
        return Robolectric.buildActivity(GameTimeDetailActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "mcc310")
    public void showsTheSevenDaysAndTheAverageOfTheSignedInUser() throws Exception {
        installLauncherGame();
        AccountServer.start().addAccount("ann@example.com", "secret12", "Ann", "2");
        List<String> tokens = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records the token and returns Unit because it implements a Kotlin function
        // type.
        new UserAccountManagerImpl(RuntimeEnvironment.getApplication()).loginForToken(host, (ok, token) -> {
            tokens.add(token);
            return Unit.INSTANCE;
        });
        // The login page is built from the intent that the sign-in call started from the host
        // activity.
        PsLoginActivity login = Robolectric.buildActivity(PsLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_countrycity)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_login_or_psw_edit)).setText("secret12");
        login.findViewById(R.id.bt_login_next_or_login).performClick();
        GameRecommendActivityTest.await(() -> !tokens.isEmpty());
        long now = System.currentTimeMillis();
        // Plays of 1200 s yesterday and 900 s today total 2100 s, which shows as 35.0 min, and
        // 2100 / 7 days = 300, the average line on the chart.
        server.addPlay(tokens.get(0), "mobile", "com.example.skyracer", now - 86_400_000L, 1200);
        server.addPlay(tokens.get(0), "mobile", "com.example.skyracer", now, 900);

        GameTimeDetailActivity activity = open(true);
        GameRecommendActivityTest.await(() -> activity.getBinding().chCount.getData() != null);
        assertEquals(7, activity.getBinding().chCount.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(300f, activity.getBinding().chCount.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        assertEquals("35.0 min", ((TextView) activity.findViewById(R.id.game_detail_time_total)).getText().toString());
        // The value formatter turns seconds into minutes with one decimal: 1200 / 60 = 20.0.
        assertEquals("20.0", activity.getBinding().chCount.getData().getDataSetByIndex(0).getValueFormatter().getFormattedValue(1200f, null, 0, null));
        // Entry 0 on the x axis is the oldest of the seven days, six days before today, shown as
        // month/day.
        assertEquals(new SimpleDateFormat("MM/dd").format(new Date(now - 6 * 86_400_000L)),
                activity.getBinding().chCount.getXAxis().getValueFormatter().getFormattedValue(0f, null));
    }

    @Test
    public void withoutUsageDataTheChartStaysEmpty() throws Exception {
        installLauncherGame();
        // Without sign-in no seven-day data arrives, so open does not wait for it, and the test
        // waits instead for the name and the visible more row.
        GameTimeDetailActivity activity = open(false);
        GameRecommendActivityTest.await(() -> activity.getBinding().llMore.getVisibility() == View.VISIBLE
                && "Sky Racer".equals(activity.getViewModel().getMGame().getValue().appName));
        assertEquals(View.VISIBLE, activity.getBinding().llMore.getVisibility());
        assertEquals(View.GONE, activity.getBinding().tvAboutTopTitle.getVisibility());
        // With no usage data the top title stays hidden and the chart is never given data.
        assertNull(activity.getBinding().chCount.getData());
    }
}
