/*
 * Robolectric tests that drive the main activity's game centre end to end, backed by a local
 * game-service server on port 18080, a local account server and an installed engine service. setUp
 * clears static singletons, then seeds one store-only game, one account, four installed packages
 * and a preference before any activity exists. tearDown empties the game-centre caches and stops
 * both servers so no state reaches the next test. Every test goes through start, which finishes
 * the intro video, answers the login dialog (signing in if asked) and the permission prompt, then
 * waits until the carousel shows the expected number of named cards. The remaining helpers locate
 * cards through the ViewPager2's inner RecyclerView and send real touches through the window.
 */
package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.syteza.cores.apis.CoreApisManager;
import com.syteza.legion.ui.view.GamePosterView;
import com.syteza.legion.viewmodel.GameCenterViewModel;

import app.auth.storage.AccountStore;
import app.data.GameCenterBiz;
import app.core.PrefStore;
import app.game.common.view.RecyclerItemClickListenerTest;
import auth.singleuser.UserAuthManager;
import com.syteza.account.SignInTest;

import host.AccountServer;
import host.EngineCoreApiService;
import host.GameServiceServer;
import host.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The game centre from the start, with three games and one tool installed on the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mcc310-w960dp-h540dp-land-xhdpi")
public class GameCenterFragTest {
    Application app;
    GameServiceServer server;
    EngineCoreApiService engine;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * How many distinct visible names start waits for before returning; a test that removes a game
     * before calling start must lower it to match, or the final wait never succeeds.
     */
    int games = 3;

    @Before
    public void setUp() throws Exception {
        SignInTest.resetSdk();
        // Nulling the static instance means the manager is rebuilt for this test's application
        // instead of reusing one from an earlier test in the same JVM.
        CoreApisManager.mCoreApisManager = null;
        app = RuntimeEnvironment.getApplication();
        // The server binds port 18080 and tearDown stops it, which frees the port for the next
        // test's setUp.
        server = new GameServiceServer().start(18080);
        // Star Miner is known to the store but never installed, so it can appear among the
        // recommendations but never as a carousel card.
        server.addApp("com.example.starminer", "Star Miner", "Arcade", 1, 1048576, "5", 80000);
        AccountServer.start().addAccount("ann@example.com", "secret12", "Ann", "2");
        engine = EngineCoreApiService.install(app);
        // Four packages are installed, yet the carousel later lists only three names, so the
        // fourth package must be left out of it.
        Start.installApp("com.example.skyracer");
        Start.installApp("com.example.castlesiege");
        Start.installApp("com.example.puzzlegarden");
        Start.installApp("com.example.photonotes");
        PrefStore.openMain().putBoolean("is_show_private", true);
        ShadowSystemProperties.override("ro.zui.product.gamephone", "true");
    }

    @After
    public void tearDown() {
        // The game-centre singleton outlives the test; clearing its caches keeps one test's game
        // list from appearing in the next.
        GameCenterBiz.getInstance().clearCaches();
        server.stop();
        AccountServer.stop();
    }

    /** Launches to the login step; signs in or declines, then allows or denies the permission prompt. */
    void start(boolean signIn, boolean allow) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        VideoView video = activity.findViewById(R.id.video_view);
        // Robolectric never plays the video, so its completion listener is fired by hand, and the
        // idle that follows runs the work it posts so the login dialog exists.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog login = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button and button2 its negative one; the same choice
        // decides whether signIn runs.
        login.findViewById(signIn ? android.R.id.button1 : android.R.id.button2).performClick();
        if (signIn) {
            signIn();
        }
        // The permission prompt arrives asynchronously, so the test polls for it rather than
        // reading the latest dialog at once, which could still be the login dialog.
        GameRecommendActivityTest.await(() -> permissionDialog() != null);
        permissionDialog().findViewById(allow ? android.R.id.button1 : android.R.id.button2).performClick();
        // Returns once exactly games distinct names are visible; if the poll runs out, the
        // caller's next assertion reports the failure.
        GameRecommendActivityTest.await(() -> names().size() == games);
    }

    /**
     * Returns the latest dialog only if it is showing and its message matches the permission text;
     * any other dialog, such as the login one, gives null, which is what lets await poll on it.
     */
    static Dialog permissionDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog.findViewById(zui.platform.R.id.message);
        boolean prompt = message != null && dialog.isShowing() && ((TextView) message).getText().toString()
                .equals(RuntimeEnvironment.getApplication().getString(R.string.tv_permission_message));
        return prompt ? dialog : null;
    }

    void signIn() throws Exception {
        // The login page is started as an intent, so the test waits for it, builds that activity
        // from the same intent and fills in the credentials registered in setUp; it returns right
        // after the click and does not wait for the result.
        GameRecommendActivityTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PsLoginActivity page = Robolectric.buildActivity(PsLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.et_countrycity)).setText("ann@example.com");
        ((EditText) page.findViewById(R.id.et_login_or_psw_edit)).setText("secret12");
        page.findViewById(R.id.bt_login_next_or_login).performClick();
    }

    RecyclerView pages() {
        // ViewPager2 keeps its pages in a RecyclerView as child 0, and that RecyclerView holds the
        // bound card views.
        return (RecyclerView) ((ViewPager2) activity.findViewById(R.id.games_view_pager)).getChildAt(0);
    }

    /** The cards the pager shows. */
    List<GamePosterView> cards() {
        // Only children the RecyclerView has laid out are visited, so a page that is not currently
        // bound is missing from the list.
        List<GamePosterView> cards = new ArrayList<>();
        for (int i = 0; i < pages().getChildCount(); i++) {
            cards.add(((ViewGroup) pages().getChildAt(i)).findViewById(R.id.main_game_poster));
        }
        return cards;
    }

    TreeSet<String> names() {
        // A TreeSet sorts and removes duplicates, so the expected strings are alphabetical
        // whatever the carousel order; cards with no bean or a hidden name are skipped.
        TreeSet<String> names = new TreeSet<>();
        for (GamePosterView card : cards()) {
            if (card.gameBean != null && card.gameNameText.getVisibility() == View.VISIBLE) {
                names.add(card.gameNameText.getText().toString());
            }
        }
        return names;
    }

    GamePosterView current() {
        int item = ((ViewPager2) activity.findViewById(R.id.games_view_pager)).getCurrentItem();
        // The pager's current index is mapped to its bound view holder, giving the front card
        // rather than the first child.
        return pages().findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.main_game_poster);
    }

    GamePosterView card(String name) {
        for (GamePosterView card : cards()) {
            if (card.gameNameText.getText().toString().equals(name)) {
                return card;
            }
        }
        // Throwing with the requested name makes a missing card fail the test with the title it
        // looked for.
        throw new AssertionError(name);
    }

    @Test
    public void theCarouselShowsTheInstalledGamesWithTheirPlayTime() throws Exception {
        // A 5400-second session is recorded; 5400 / 3600 = 1.5, so the card shows "1.5", the hour
        // unit and a U+2000 space.
        engine.addPlay("com.example.skyracer", "Sky Racer", System.currentTimeMillis() - 60_000, 5400);
        start(true, true);
        assertEquals("[Castle Siege, Puzzle Garden, Sky Racer]", names().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_btn).getVisibility());
        assertEquals("1.5" + app.getString(R.string.hour) + "\u2000", card("Sky Racer").gameTimeText.getText().toString());
        // The landscape poster URL is only filled from the store's detail, so a non-null value
        // shows the store data reached the card.
        assertNotNull(card("Castle Siege").gameBean.landPosterUrl);
    }

    @Test
    public void aClosedGameCentreNoLongerFollowsTheLogin() throws Exception {
        start(true, true);
        // The view model is taken before destroy, because the fragment cannot be looked up once
        // the activity is gone.
        GameCenterViewModel vm = ((GameCenterFrag) FragmentManager.findFragment(pages())).getVm();
        controller.destroy();
        // A logout reported after the screen is closed must not reach the old view model, so its
        // login value stays true.
        GameCenterBiz.getInstance().onLoginStateChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, vm.isLogin().getValue());
    }

    @Test
    public void theRecommendationsRowShowsGamesNotInstalledAndMoreOpensTheList() throws Exception {
        start(false, false);
        RecyclerView row = activity.findViewById(R.id.recommend_games_list);
        // Both the adapter count and the laid-out children are checked, since the adapter can
        // report items before the row has views for them.
        GameRecommendActivityTest.await(() -> row.getAdapter().getItemCount() == 2 && row.getChildCount() == 2);
        // Child 1 of the first item holds the title, and the first item is the store-only game.
        assertEquals("Star Miner", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(GameRecommendActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardLaunchesItsGame() throws Exception {
        start(false, false);
        GamePosterView card = current();
        card.launchAppBtn.performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The expected component is the card's package name followed by ".Main".
        assertEquals(card.gameBean.packageName + ".Main", launch.getComponent().getClassName());
    }

    @Test
    public void theLoginCardSignsInAndTheCardsRefresh() throws Exception {
        start(false, false);
        // Without sign-in, the front card offers login; after signing in through it, the card
        // switches to the permission prompt because permission was declined in start.
        assertEquals(View.VISIBLE, current().toLoginText.getVisibility());
        current().toLoginText.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        signIn();
        GameRecommendActivityTest.await(() -> current().toPermissionText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, current().toLoginText.getVisibility());
        assertEquals(View.VISIBLE, current().toPermissionText.getVisibility());
    }

    @Test
    public void withTwoGamesTheFrontCardShowsItsInfoOnceSignedIn() throws Exception {
        // With one game removed before start, games must drop to 2 or start would wait for a third
        // name that never comes.
        shadowOf(app.getPackageManager()).deletePackage("com.example.puzzlegarden");
        games = 2;
        start(false, false);
        current().toLoginText.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        signIn();
        GameRecommendActivityTest.await(() -> current().toPermissionText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, current().gameNameText.getVisibility());
        // After sign-in the front card shows its name and its info layout sits at full opacity.
        assertEquals(1f, current().infoLayout.getAlpha(), 0f);
    }

    @Test
    public void thePermissionCardAsksAndTheEngineKeepsTheAnswer() throws Exception {
        // 600 seconds / 60 = 10, so once permission is granted the card reads "10", the minute
        // unit and a U+2000 space.
        engine.addPlay("com.example.skyracer", "Sky Racer", System.currentTimeMillis() - 60_000, 600);
        start(true, false);
        assertEquals(View.VISIBLE, card("Sky Racer").toPermissionText.getVisibility());
        card("Sky Racer").toPermissionText.performClick();
        GameRecommendActivityTest.await(() -> permissionDialog() != null);
        permissionDialog().findViewById(android.R.id.button1).performClick();
        GameRecommendActivityTest.await(() -> card("Sky Racer").toPermissionText.getVisibility() == View.GONE);
        // Granting through the card sets both engine settings to 1, and the prompt then disappears
        // from the card.
        assertEquals(Integer.valueOf(1), engine.settings.get("learning_mode_enabled"));
        assertEquals(Integer.valueOf(1), engine.settings.get("legion_zone_get_data_toggle"));
        assertEquals("10" + app.getString(R.string.min) + "\u2000", card("Sky Racer").gameTimeText.getText().toString());
    }

    @Test
    public void installingOrRemovingAPackageRefreshesTheCards() throws Exception {
        // Moon Rally is in the store before start but installed only afterwards, so only the
        // package broadcast can bring it into the carousel.
        server.addApp("com.example.moonrally", "Moon Rally", "Racing", 1, 2097152, "9", 60000);
        start(false, false);
        Start.installApp("com.example.moonrally");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.moonrally")));
        GameRecommendActivityTest.await(() -> names().contains("Moon Rally"));
        assertEquals("[Castle Siege, Moon Rally, Puzzle Garden, Sky Racer]", names().toString());
        // Removing the package and broadcasting the removal must drop Sky Racer while the other
        // cards stay.
        shadowOf(app.getPackageManager()).deletePackage("com.example.skyracer");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.skyracer")));
        GameRecommendActivityTest.await(() -> !names().contains("Sky Racer"));
        assertEquals("[Castle Siege, Moon Rally, Puzzle Garden]", names().toString());
    }

    @Test
    public void anAppWithoutStoreDetailGetsNoCard() throws Exception {
        // This package is installed but has no entry in the store, so no card is made for it and
        // the list stays at three.
        Start.installApp("com.example.homebrew");
        start(false, false);
        assertEquals("[Castle Siege, Puzzle Garden, Sky Racer]", names().toString());
    }

    @Test
    public void withoutAUsageAnswerFromTheEngineTheCardsShowNoLocalTime() throws Exception {
        engine.addPlay("com.example.skyracer", "Sky Racer", System.currentTimeMillis() - 60_000, 5400);
        // Request code 1016 is put in the engine's unanswered set; although a play is recorded,
        // the card shows the time tip and "0" hours.
        engine.unanswered.add(1016);
        start(true, true);
        assertEquals(View.VISIBLE, card("Sky Racer").gameTimeTip.getVisibility());
        assertEquals("0" + app.getString(R.string.hour) + "\u2000", card("Sky Racer").gameTimeText.getText().toString());
    }

    @Test
    public void withoutAnEngineAnswerThePermissionCardAsksNothing() throws Exception {
        start(true, false);
        // Code 2000 is made unanswered only after start, so the first permission answer still goes
        // through; the dialog count taken before the tap must not change after it.
        engine.unanswered.add(2000);
        int shown = ShadowDialog.getShownDialogs().size();
        card("Sky Racer").toPermissionText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, card("Sky Racer").toPermissionText.getVisibility());
    }

    /** A real tap through the window at a point of it, as a finger would land it. */
    void tap(int[] at) {
        RecyclerItemClickListenerTest.tap(activity.getWindow().getDecorView(), at[0], at[1]);
    }

    /**
     * Returns the view's centre in window coordinates; a view at (100, 40) sized 200 by 80 gives
     * (200, 80).
     */
    static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    @Test
    public void aTapOnTheFrontCardReachesNoCardBehindIt() throws Exception {
        start(true, true);
        GamePosterView front = current();
        int[] origin = new int[2];
        front.getLocationInWindow(origin);
        int[] spot = null;
        // Looks for a card behind the front one whose more-info button centre falls horizontally
        // inside the front card, where the two overlap on screen.
        for (GamePosterView card : cards()) {
            int[] at = centre(card.moreInfoBtn);
            if (card != front && at[0] > origin[0] && at[0] < origin[0] + front.getWidth()) {
                spot = at;
            }
        }
        assertNotNull(spot);
        // A tap at that spot must start no activity; the tap on the front card's own button must
        // open its info, carrying its package name.
        tap(spot);
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(centre(front.moreInfoBtn));
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(front.gameBean.packageName, info.getStringExtra("packageName"));
    }
}
