/*
 * Exercises the My games screens after a sign-in through LoginHelper, against a GameServiceServer
 * on port 18080, an AccountServer holding one account, and an engine whose settings and usage the
 * tests control. signIn taps through the first dialog and the login screen and returns the intent
 * of the screen the flow opens; open first turns both engine toggles on and can record phone and
 * PC plays on the service under the user's token. Tests build GameActivity, GameRankMoreActivity
 * or VipActivity from that intent and check lists, ranks, totals, the seven-day chart, deletion,
 * layout, the VIP page's data and the empty states. setUp clears the shared game lists and the
 * engine binding so no test sees another's data.
 */
package com.syteza.legion.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syteza.legion.ui.main.GameRecommendActivityTest.await;
import static com.syteza.legion.ui.main.GameRecommendActivityTest.install;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.GameListManager;
import app.data.GameListRepository;
import app.data.GameRankManager;

import com.dds.openssl.OpenCipher;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.syteza.cores.apis.CoreApisManager;
import com.syteza.legion.bean.GameListItemBean;
import com.syteza.legion.bean.GameListResult;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.ui.main.MainActivity;
import com.syteza.legion.ui.vip.VipActivity;
import com.syteza.legion.ui.vip.VipJSInterface;
import com.syteza.legion.ui.vip.LoginHelper;

import app.auth.storage.AccountStore;
import auth.singleuser.UserAuthManager;
import game.callback.GameListCallback;
import com.syteza.account.SignInTest;

import host.AccountServer;
import host.EngineCoreApiService;
import host.GameServiceServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** My games, signed in through LoginHelper; the phone's engine stand-in answers settings (2000) and today's usage (1016). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mcc310")
public class MyGamesTest {
    private GameServiceServer server;
    private EngineCoreApiService engine;
    /**
     * The activity every flow starts from; the screens the flows open are read from its started
     * intents.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SignInTest.resetSdk();
        // The shared lists are replaced with new ones, so lists held by a previous test's screens
        // keep their contents.
        GameListManager.INIT.installedGames = new ArrayList<>();
        GameListManager.INIT.uninstalledGames = new ArrayList<>();
        GameListManager.INIT.rankList = new ArrayList<>();
        GameListManager.INIT.gamesByPackage = new HashMap<>();
        GameRankManager.INIT.gameList = new ArrayList<>();
        GameRankManager.INIT.deviceName = "";
        // Port 18080 is used again by withTheServiceDownBothTabsShowNoGames to restart the
        // service.
        server = new GameServiceServer().start(18080);
        AccountServer.start().addAccount("ann@example.com", "secret12", "Ann", "2");
        engine = EngineCoreApiService.install(RuntimeEnvironment.getApplication());
        // Dropping the engine binding and its connection keeps a binding from an earlier test from
        // being reused with this test's engine.
        CoreApisManager.getInstance().mEngineCoreApis = null;
        CoreApisManager.getInstance().mEngineCoreApisConnection = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        CoreApisManager.getInstance().mEngineCoreApis = null;
        AccountStore.instance = null;
        UserAuthManager.instance = null;
    }

    /** Taps the button of this flow, agrees to sign in and signs in as Ann; returns the screen the flow opens. */
    private Intent signIn(String flag) throws Exception {
        // startAc begins the flow for the flag; the first dialog's positive button leads to the
        // login screen.
        new LoginHelper(host, flag).startAc();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        PsLoginActivity login = Robolectric.buildActivity(PsLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_countrycity)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_login_or_psw_edit)).setText("secret12");
        login.findViewById(R.id.bt_login_next_or_login).performClick();
        // Dialogs are counted before the click so the wait below can tell a new dialog from the
        // ones already shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Intent[] next = new Intent[1];
        // The wait ends on whichever comes first: a started screen, whose intent is returned, or a
        // new dialog, in which case null is returned and the caller answers that dialog.
        await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null || ShadowDialog.getShownDialogs().size() > dialogs);
        return next[0];
    }

    /** Signed in with both engine toggles on: the flag's screen opens at once; Ann's plays are added under her token. */
    private Intent open(String flag, boolean plays) throws Exception {
        engine.settings.put("learning_mode_enabled", 1);
        engine.settings.put("legion_zone_get_data_toggle", 1);
        install("com.example.skyracer");
        Intent intent = signIn(flag);
        // GameActivity receives the token under K_ST, the other flows under "k_token".
        String token = intent.getStringExtra(flag.equals(LoginHelper.FLAG_GAME) ? GameActivity.K_ST : "k_token");
        long now = System.currentTimeMillis();
        // castlesiege gets a play but no install call, which is why it forms the second,
        // uninstalled row in the delete and download tests.
        if (plays) {
            server.addPlay(token, "mobile", "com.example.skyracer", now - 86_400_000L, 1200);
            server.addPlay(token, "mobile", "com.example.castlesiege", now, 600);
            server.addPlay(token, "Legion Tower", "Star Field", now - 7_200_000L, 3600);
            server.addPlay(token, "Legion Tower", "Star Field", now - 3_600_000L, 1800);
            server.addPlay(token, "Legion Tower", "Moon Rally", now, 2400);
        }
        return intent;
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row not laid out yet, so callers wait
        // for their rows first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneTabListsPlayedGamesAndTopThreeWithTodaysUsage() throws Exception {
        install("com.example.skyracer");
        install("com.example.puzzlegarden");
        server.addApp("com.example.orbitdash", "Orbit Dash", "Arcade", 1, 1048576, "5", 1000);
        // The engine reports 300 s of Sky Racer from a minute ago, which counts as today's usage.
        engine.addPlay("com.example.skyracer", "Sky Racer", System.currentTimeMillis() - 60_000, 300);
        // With both toggles off the sign-in ends on a dialog, not a screen, so the returned intent
        // is not used.
        signIn(LoginHelper.FLAG_GAME);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Accepting that dialog wrote both toggles to the engine, in this order, before
        // GameActivity was started.
        assertEquals(List.of("learning_mode_enabled", "legion_zone_get_data_toggle"), engine.written);
        String token = intent.getStringExtra(GameActivity.K_ST);
        long now = System.currentTimeMillis();
        // The plays go in after sign-in because they need its token; Castle Siege gets no install
        // call and Orbit Dash only 100 s.
        server.addPlay(token, "mobile", "com.example.skyracer", now - 3_600_000, 1200);
        server.addPlay(token, "mobile", "com.example.puzzlegarden", now - 7_200_000, 1300);
        server.addPlay(token, "mobile", "com.example.castlesiege", now, 600);
        server.addPlay(token, "mobile", "com.example.orbitdash", now - 60_000, 100);

        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.game_phone_list);
        RecyclerView rank = activity.findViewById(R.id.game_rank_list);
        List<PhoneGameBean> top = activity.phoneFrg.rankAdapter.datas;
        // Sky Racer's total is its 1200 s on the service plus the engine's 300 s, 1500 s; the top
        // three follow as Sky Racer, Puzzle Garden with 1300 s and Castle Siege with 600 s.
        await(() -> list.getAdapter().getItemCount() == 4 && top.size() == 3 && top.get(0).totalTime == 1500);
        // The usage total lands in the beans before the main thread rebinds the rows.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && text(list, 0, R.id.game_item_time).endsWith("25min"));
        assertEquals("Sky Racer", text(list, 0, R.id.game_item_name));
        assertEquals("Puzzle Garden", text(list, 1, R.id.game_item_name));
        assertEquals("Castle Siege", text(list, 2, R.id.game_item_name));
        assertEquals("Sky Racer", text(rank, 0, R.id.game_rank_name));
        assertEquals("Puzzle Garden", text(rank, 1, R.id.game_rank_name));
        assertEquals("com.example.castlesiege", top.get(2).packageName);
        // 1500 s reads as 25 min on both the row and the rank; the phone total is 1500 + 1300 +
        // 600 + 100 = 3500 s, which reads as 58 min.
        assertEquals("Screen time 25min", text(list, 0, R.id.game_item_time));
        assertEquals("25 min", text(rank, 0, R.id.game_rank_time) + text(rank, 0, R.id.game_rank_time_company));
        assertEquals("58 min", ((TextView) activity.findViewById(R.id.game_phone_total_time)).getText() + "" + ((TextView) activity.findViewById(R.id.game_phone_total_time_str)).getText());
    }

    /** The service's list of this user's records, read as the app reads it once the app's last request is in. */
    private static List<GameListItemBean> records(String token) throws Exception {
        // The real 200 ms sleep lets requests the screen already sent reach the service before the
        // list is fetched.
        Thread.sleep(200);
        List<GameListResult> answer = new ArrayList<>();
        GameListRepository.INIT.fetchGameList(token, new GameListCallback() {
            public void onGameListResult(GameListResult result) { answer.add(result); }
        });
        await(() -> !answer.isEmpty());
        return answer.get(0).getGameList();
    }

    @Test
    public void deletingAnUninstalledGameRemovesItsRecordUntilItIsPlayedAgain() throws Exception {
        Intent intent = open(LoginHelper.FLAG_GAME, true);
        String token = intent.getStringExtra(GameActivity.K_ST);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.game_phone_list);
        // Sky Racer is at position 0 and Castle Siege, with a play but no install call, at
        // position 1.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The long press reveals the delete control; idling lets it appear before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.game_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Sky Racer", text(list, 0, R.id.game_item_name));
        // The service now holds one record for this user.
        assertEquals(1, records(token).size());

        install("com.example.castlesiege");
        // A play dated 1 ms ahead of now makes Castle Siege the latest game, so the rebuilt screen
        // lists it first again.
        server.addPlay(token, "mobile", "com.example.castlesiege", System.currentTimeMillis() + 1, 300);
        GameActivity again = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        RecyclerView list2 = again.findViewById(R.id.game_phone_list);
        await(() -> list2.getAdapter().getItemCount() == 2);
        assertEquals("Castle Siege", text(list2, 0, R.id.game_item_name));
        assertEquals(0, records(token).get(1).status);
    }

    @Test
    @Config(qualifiers = "+w960dp-h540dp-land-xhdpi")
    public void anUninstalledGamesDownloadLiesInsideTheWindow() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, open(LoginHelper.FLAG_GAME, true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.game_phone_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View download = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.game_item_install);
        assertEquals(View.VISIBLE, download.getVisibility());
        int[] at = new int[2];
        download.getLocationInWindow(at);
        // In a 960 by 540 dp landscape window the uninstalled row's download control must end no
        // lower than the bottom of the decor view.
        assertTrue(at[1] + download.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    @Test
    public void moreShowsSevenDaysAndRankedGames() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, open(LoginHelper.FLAG_GAME, true)).setup().get();
        activity.findViewById(R.id.game_phone_more).performClick();
        GameRankMoreActivity more = Robolectric.buildActivity(GameRankMoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        BarChart chart = more.findViewById(R.id.game_rank_bar_chart);
        RecyclerView ranked = more.findViewById(R.id.game_rank_list);
        await(() -> chart.getData() != null && ranked.getAdapter().getItemCount() == 2);
        // Seven daily bars, the first six days ago as the x-axis label check below shows, so index
        // 5 is yesterday and holds Sky Racer's 1200 s.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1200f, chart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0f);
        assertEquals("Sky Racer", text(ranked, 0, R.id.game_rank_name));
        // 1200 s reads as 20 min.
        assertEquals("20 min", text(ranked, 0, R.id.game_rank_time) + text(ranked, 0, R.id.game_rank_time_company));
        // Bar values are formatted in hours: 1200 / 3600 = 0.333, shown as "0.33".
        assertEquals("0.33", chart.getData().getDataSetByIndex(0).getValueFormatter().getFormattedValue(1200f, null, 0, null));
        assertEquals(new SimpleDateFormat("MM/dd").format(new Date(System.currentTimeMillis() - 6 * 86_400_000L)),
                chart.getXAxis().getValueFormatter().getFormattedValue(0f, null));
        assertEquals(View.GONE, more.findViewById(R.id.game_seven_no_data).getVisibility());
    }

    @Test
    @Config(qualifiers = "+h900dp")
    public void pcTabShowsDeviceMostPlayedAndGameGrid() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, open(LoginHelper.FLAG_GAME, true)).setup().get();
        activity.findViewById(R.id.game_pc_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView device = activity.findViewById(R.id.game_pc_device);
        RecyclerView grid = activity.findViewById(R.id.game_pc_list);
        // Waits for the device named in the PC plays and its two games, Star Field and Moon Rally.
        await(() -> "Legion Tower".contentEquals(device.getText()) && grid.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView header = activity.findViewById(R.id.game_rank_list);
        assertEquals(3, header.getAdapter().getItemCount());
        // Star Field's 3600 + 1800 = 5400 s put it ahead of Moon Rally's 2400 s, at position 1 of
        // the header list and first in the grid.
        assertEquals("Star Field", text(header, 1, R.id.game_rank_name));
        assertEquals("Star Field", text(grid, 0, R.id.recent_item_game_name));
        activity.findViewById(R.id.game_pad_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pad tab's fragment receives the same token the activity holds.
        assertEquals(activity.mSt, activity.padFrg.mSt);
    }

    @Test
    public void vipPageGetsTheEncryptedInfoWithTheToken() throws Exception {
        Intent intent = open(LoginHelper.FLAG_VIP, false);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        WebView web = vip.findViewById(R.id.vip_web);
        assertEquals(MainActivity.VIP_WEB_URL, shadowOf(web).getLastLoadedUrl());
        ((VipJSInterface) shadowOf(web).getJavascriptInterface("LegionZone")).getInfo("onInfo");
        await(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated script passes one argument in parentheses; the text between the first '('
        // and the last ')' is a JSON string, and decrypting it with OpenCipher yields the info
        // object.
        JsonObject info = JsonParser.parseString(OpenCipher.getInstance().Decrypt(JsonParser.parseString(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getAsString())).getAsJsonObject();
        assertEquals(intent.getStringExtra("k_token"), info.get("token").getAsString());
        assertEquals("com.syteza.game.service", info.get("realmid").getAsString());
    }

    /** Both tabs of a user without records, or with the service down, show their empty states. */
    private void assertEmptyTabs(GameActivity activity) throws Exception {
        await(() -> activity.findViewById(R.id.game_phone_no_game).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_rank_no_data).getVisibility());
        // The loading dialog must be gone, so loading ended even though nothing was found.
        assertFalse(activity.phoneFrg.progressDialog.isShowing());
        activity.findViewById(R.id.game_pc_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> activity.findViewById(R.id.game_pc_list_no_game).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_pc_no_game).getVisibility());
        // The device name is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.game_pc_device).getVisibility());
    }

    @Test
    public void withoutRecordsBothTabsShowNoGames() throws Exception {
        assertEmptyTabs(Robolectric.buildActivity(GameActivity.class, open(LoginHelper.FLAG_GAME, false)).setup().get());
    }

    @Test
    public void withTheServiceDownBothTabsShowNoGames() throws Exception {
        Intent intent = open(LoginHelper.FLAG_GAME, true);
        // The game service is stopped only after sign-in, which goes through the account server,
        // so only the game list requests fail; it is started again on the same port at the end.
        server.stop();
        assertEmptyTabs(Robolectric.buildActivity(GameActivity.class, intent).setup().get());
        server.start(18080);
    }
}
