/*
 * Runs the data managers against a local GameServiceServer on port 18080, which is started before
 * each test and stopped after it. Requests are asynchronous. Every callback appends to the shared
 * results list, and await polls until a condition holds, idling the main looper each round so that
 * posted callbacks run. The first test seeds plays and a release, fires four requests at once, and
 * then picks each answer out of results by type, since their order is not fixed. The second test
 * checks refusals for an unknown package and for a request whose parameters were changed after
 * signing.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.legion.ServerConfig;
import app.request.SignedRequest;

import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.TotalAndRankResult;
import com.syteza.legion.bean.UpgradeListener;
import com.syteza.legion.bean.UpgradeResult;

import game.callback.GameListCallback;
import game.callback.PhoneGameCallback;

import host.GameServiceServer;

import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    /**
     * Bytes served as the release package; the download and the reported MD5 are both compared
     * against them.
     */
    private static final byte[] APK = "update package".getBytes(StandardCharsets.UTF_8);
    private GameServiceServer server;
    /**
     * Filled by every callback in a test; JUnit 4 makes a new instance per test method, so each
     * test starts with an empty list.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new GameServiceServer().start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. If the condition never holds, the loop
        // just ends and the assertions that follow fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idles after each sleep so that work posted to the main looper from network threads
            // is delivered before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PhoneGameCallback detail() {
        return new PhoneGameCallback() {
            @Override
            public void onBackPhoneGame(PhoneGameBean game) {
                results.add(game);
            }
        };
    }

    @Test
    public void storeRecordsAndUpgradeComeFromTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Three plays: puzzlegarden for 900 seconds, and skyracer twice for 600, giving 1200;
        // together 2100, as asserted below.
        server.addPlay("tk", "mobile", "com.example.puzzlegarden", now - 7_200_000, 900);
        server.addPlay("tk", "mobile", "com.example.skyracer", now - 3_600_000, 600);
        server.addPlay("tk", "mobile", "com.example.skyracer", now, 600);
        server.setRelease("99.1", 2, "New season", "Faster loading", APK);
        RecommendManager.INIT.requestRecommendGames("2", "1", new RecommendManager.RecommendListener() {
            public void notifyRecommendGames(List<PhoneGameBean> games) { results.add(games); }
            public void onError() { }
        });
        AppDetailRepository.INIT.fetchPhoneGame("com.example.castlesiege", detail());
        TotalRankRequester.INIT.fetchTotalAndRank("tk", new GameListCallback() {
            public void onTotalAndRank(TotalAndRankResult result) { results.add(result); }
        });
        UpgradeManager.INIT.checkForUpdate(app, new UpgradeListener() {
            public void onResult(int code, UpgradeResult.DataBean data) { results.add(data); }
            public void onError(int code, String error) { }
        });
        // Four callback results plus one feedback entry, the upgrade check's report to the server
        // whose strategyId is compared at the end.
        await(() -> results.size() == 4 && server.feedback().size() == 1);

        // Unchecked cast; the recommend answer is the only List placed in results.
        List<PhoneGameBean> games = (List<PhoneGameBean>) results.stream().filter(r -> r instanceof List).findFirst().get();
        assertEquals("Sky Racer", games.get(0).appName);
        assertEquals("Castle Siege", games.get(1).appName);
        assertEquals(2, games.size());
        PhoneGameBean castle = (PhoneGameBean) results.stream().filter(r -> r instanceof PhoneGameBean).findFirst().get();
        assertTrue(castle.isGame());
        assertEquals("3051", castle.versionCode);
        assertEquals(3, castle.imageList.size());
        TotalAndRankResult rank = (TotalAndRankResult) results.stream().filter(r -> r instanceof TotalAndRankResult).findFirst().get();
        // 900 + 600 + 600 seconds from the three seeded plays.
        assertEquals(2100, rank.getTotalSeconds());
        // skyracer, with 1200 seconds over two plays, comes before puzzlegarden's single 900.
        assertEquals("com.example.skyracer", rank.getRank().get(0).packageName);
        UpgradeResult.DataBean update = (UpgradeResult.DataBean) results.stream().filter(r -> r instanceof UpgradeResult.DataBean).findFirst().get();
        assertEquals("99.1", update.packageVersion);
        // The download URL is fetched directly; its bytes must equal APK.
        try (InputStream in = new URL(update.downloadUrl).openStream()) {
            assertArrayEquals(APK, in.readAllBytes());
        }
        // Lower-case hex MD5, padded to 32 digits because BigInteger drops leading zero bytes.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK))), update.packageMd5);
        // Feedback values are held as strings, so the numeric strategyId is converted before
        // comparing.
        assertEquals(String.valueOf(update.strategyId), server.feedback().get(0).get("strategyId"));
    }

    @Test
    public void unknownPackageAndBadSignatureAreRefused() throws Exception {
        AppDetailRepository.INIT.fetchPhoneGame("com.example.unknown", detail());
        // addCommonParams adds the sign along with the parameters, so changing channel afterwards
        // leaves a signature that no longer matches.
        SignedRequest request = new SignedRequest(RuntimeEnvironment.getApplication()).addCommonParams();
        request.getParams().put("channel", "other");
        // Posted straight through OkHttpManager so that the raw UpgradeResult and its code arrive,
        // rather than the manager's error callback.
        OkHttpManager.<UpgradeResult>post(ServerConfig.upgradeUrl).addParams(request.getParams()).useJson()
                .enqueue(new JsonCallback<UpgradeResult>(UpgradeResult.class) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        results.add(result.getData());
                    }
                });
        // Two results: the detail answer for the unknown package and the refused upgrade response.
        await(() -> results.size() == 2);

        PhoneGameBean unknown = (PhoneGameBean) results.stream().filter(r -> r instanceof PhoneGameBean).findFirst().get();
        // An unknown package still calls back, with a bean whose packageName is null.
        assertNull(unknown.packageName);
        UpgradeResult refused = (UpgradeResult) results.stream().filter(r -> r instanceof UpgradeResult).findFirst().get();
        assertEquals(GameServiceServer.BAD_SIGN, refused.code);
    }
}
