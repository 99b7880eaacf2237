/*
 * Loads a user's recent play history: a per-day duration series and a short list of recently
 * played games. loadRecentPlay resets the static max/total counters and enqueues two signed POST
 * requests. Each successful response is handed to a high-priority TaskManager job that builds the
 * lists off the main thread, then posts a notify task to the main looper that calls the caller's
 * RecentGameCallback. The day series is kept in dailyRecords and the two counters, and the
 * seven-day notification reads them. Local game data comes from GameListManager, which the
 * three-game job may also extend.
 */
package app.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.legion.ServerConfig;
import game.callback.RecentGameCallback;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;
import app.thread.Priority;
import app.thread.TaskManager;

import com.syteza.legion.bean.DateAndDurBean;
import com.syteza.legion.bean.PackAndDurBean;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.RecentSevenResult;
import com.syteza.legion.bean.RecentThreeResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Recently played data manager
 */
public enum RecentPlayManager {
    INIT;

    /**
     * Both counters are reset at the start of each loadRecentPlay.
     */
    public static long maxGameSeconds, totalGameSeconds;
    public List<DateAndDurBean> dailyRecords = new ArrayList<>();

    RecentPlayManager() {}


    public void loadRecentPlay(Context context, String token, RecentGameCallback callback) {
        // The counters are reset before the requests start. If the seven-day data fails or is
        // unusable, they stay at 0 instead of keeping the previous load's values.
        maxGameSeconds = 0L;
        totalGameSeconds = 0L;
        // 7-day data
        requestSevenDays(token, new RecentGameCallback() {
            @Override
            public void onError() {
                callback.onError();
            }

            @Override
            public void onSevenTimes(RecentSevenResult result) {
                processSevenDays(result, callback);
            }
        });
        // recent three games (background processing)
        requestThreeGames(token, new RecentGameCallback() {
            @Override
            public void onThreeGames(RecentThreeResult result) {
                if (result != null) {
                    // The inner callback forwards only notifyThreeGames, passing on the list
                    // ThreeGamesLoadTask built.
                    processThreeGames(context, result.getGameList(), new RecentGameCallback() {
                        @Override
                        public void notifyThreeGames(List<PhoneGameBean> games) {
                            callback.notifyThreeGames(games);
                        }
                    });
                }
            }
            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    // ---- 7-day data ----
    public final void requestSevenDays(String token, RecentGameCallback callback) {
        // appId, nonce, timestamp and sign_type are signed. Token and realm are added after the
        // signature, as in requestThreeGames.
        QueryParams params = new QueryParams();
        params.put("appId", "YOUR_APP_ID_1");
        params.put("nonce", String.valueOf(new Random().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);
        HttpRequest request = OkHttpManager.post(ServerConfig.recentSevenUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<RecentSevenResult>(RecentSevenResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                callback.onError();
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // A null or mistyped payload returns silently: neither onSevenTimes nor onError
                // fires, so the caller hears nothing for this half.
                if (result.getData() == null || !(result.getData() instanceof RecentSevenResult)) {
                    return;
                }
                RecentSevenResult sevenResult = (RecentSevenResult) result.getData();
                callback.onSevenTimes(sevenResult);
            }
        });
    }

    public final void processSevenDays(RecentSevenResult result, RecentGameCallback callback) {
        // Trimming and summing run in SevenDaysLoadTask on a TaskManager thread. Only the final
        // notification goes back to the main thread.
        TaskManager.getInstance().execute(Priority.HIGH, new SevenDaysLoadTask(this, result, callback));
    }

    // ---- recent three games ----
    public final void requestThreeGames(String token, RecentGameCallback callback) {
        QueryParams params = new QueryParams();
        params.put("appId", "YOUR_APP_ID_1");
        params.put("nonce", String.valueOf(new Random().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);
        HttpRequest request = OkHttpManager.post(ServerConfig.recentThreeUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<RecentThreeResult>(RecentThreeResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                callback.onError();
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // As with the seven-day request, an unusable payload ends without any callback.
                if (result.getData() == null || !(result.getData() instanceof RecentThreeResult)) {
                    return;
                }
                RecentThreeResult threeResult = (RecentThreeResult) result.getData();
                callback.onThreeGames(threeResult);
            }
        });
    }

    public final void processThreeGames(Context context, List<PackAndDurBean> packs, RecentGameCallback callback) {
        TaskManager.getInstance().execute(Priority.HIGH, new ThreeGamesLoadTask(this, packs, context, callback));
    }

    /** Builds the recent game list off the main thread */
    private static class ThreeGamesLoadTask implements Runnable {
        /**
         * Raw list of PackAndDurBean entries from the server; run casts it back when iterating.
         */
        private final List packs;
        private final Context context;
        private final RecentGameCallback callback;
        ThreeGamesLoadTask(RecentPlayManager mgr, List packs, Context context, RecentGameCallback callback) {
            this.packs = packs;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            List<PhoneGameBean> result = new ArrayList<>();
            // When the server sent no recent games, GameListManager's top games are used, and they
            // are not re-sorted.
            if (packs == null || packs.size() <= 0) {
                // no data, fill from main list
                result.addAll(GameListManager.INIT.getTopGames());
            } else {
                for (PackAndDurBean pack : (List<PackAndDurBean>) packs) {
                    // Each package is looked up in the local list. An unknown one is wrapped from
                    // the server entry and registered with GameListManager, so later lookups find
                    // it.
                    PhoneGameBean game = GameListManager.INIT.getGame(pack.packageName);
                    if (game == null) {
                        // not in the local list yet, add it
                        game = new PhoneGameBean(pack);
                        GameListManager.INIT.addGame(context, game);
                    }
                    result.add(game);
                }
                // sort by total time descending
                result.sort(new Comparator<PhoneGameBean>() {
                    @Override
                    public int compare(PhoneGameBean o1, PhoneGameBean o2) {
                        // The negated compare puts the largest totalTime first, e.g. 45, 300, 120
                        // becomes 300, 120, 45.
                        return -Long.compare(o1.totalTime, o2.totalTime);
                    }
                });
            }
            // The result is delivered on the main thread through a Handler bound to the main
            // Looper.
            new Handler(Looper.getMainLooper()).post(new ThreeGamesNotifyTask(this, result));
        }
    }

    private static class ThreeGamesNotifyTask implements Runnable {
        private final ThreeGamesLoadTask task;
        private final List<PhoneGameBean> games;
        ThreeGamesNotifyTask(ThreeGamesLoadTask task, List<PhoneGameBean> games) {
            this.task = task;
            this.games = games;
        }

        @Override
        public void run() {
            // Reaches the caller's callback through the load task, which holds it.
            task.callback.notifyThreeGames(games);
        }
    }

    private static class SevenDaysLoadTask implements Runnable {
        private final RecentPlayManager manager;
        private final RecentSevenResult result;
        private final RecentGameCallback callback;
        SevenDaysLoadTask(RecentPlayManager manager, RecentSevenResult result, RecentGameCallback callback) {
            this.manager = manager;
            this.result = result;
            this.callback = callback;
        }
        @Override
        public void run() {
            if (result == null || result.getDateAndDurList() == null) return;
            // dailyRecords now refers to the server's list itself, so the additions below go into
            // that list.
            manager.dailyRecords = result.getDateAndDurList();

            // Today's usage comes from local data and is always placed after the server days.
            DateAndDurBean todayUsage = GameListManager.INIT.getTodayUsage();
            // With 9 server days, the first 6 are kept and today is appended, giving 7 entries.
            // With 3 server days, all are kept, giving 4.
            if (manager.dailyRecords.size() > 0) {
                // keep at most 6 server days
                if (manager.dailyRecords.size() > 6) {
                    manager.dailyRecords = manager.dailyRecords.subList(0, 6);
                }
                // append today
                manager.dailyRecords.add(todayUsage);
            } else if (todayUsage.gameSeconds > 0) {
                // With no server days, local recent dates plus today are used, but only if today
                // has play time. Otherwise the list stays empty and no notification is posted.
                manager.dailyRecords.addAll(GameListManager.INIT.getRecentDates());
                manager.dailyRecords.add(todayUsage);
            }
            // track max and total seconds over the shown days
            long max = 0L, total = 0L;
            // Example: days of 600, 1800 and 0 seconds give max 1800 and total 2400.
            for (int i=0; i<manager.dailyRecords.size();i++) {
                DateAndDurBean recentBean = manager.dailyRecords.get(i);
                if (recentBean.gameSeconds > max) {
                    max = recentBean.gameSeconds;
                }
                total += recentBean.gameSeconds;
            }
            // The counters are static, so these writes are seen through the class by every reader,
            // not only through this instance.
            manager.maxGameSeconds = max;
            manager.totalGameSeconds = total;
            // An empty list ends here, so the caller receives no seven-day notification.
            if (manager.dailyRecords.size() > 0) {
                new Handler(Looper.getMainLooper()).post(new SevenDaysNotifyTask(this));
            }
        }
    }

    private static class SevenDaysNotifyTask implements Runnable {
        private final SevenDaysLoadTask task;
        SevenDaysNotifyTask(SevenDaysLoadTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            // dailyRecords is read when the main thread runs this task, so the caller gets
            // whatever list the manager holds at that moment.
            task.callback.notifySevenTimes(task.manager.dailyRecords);
        }
    }
}
