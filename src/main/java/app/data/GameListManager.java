/*
 * Keeps an account's game lists in memory: installed, uninstalled, a top-three ranking candidate
 * list, a package-keyed map and a running total of play seconds. refreshGameList first replays the
 * cached data to the callback. It then chains a server list fetch, processGameList, a
 * total-and-rank fetch, processRank and finally loadTotalUsage, which merges on-device usage.
 * Background tasks change the shared collections, and results reach the UI as copies posted to the
 * main looper. addGame must run before classifyGame, because classifyGame reads the unInstall flag
 * that addGame sets.
 */
package app.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import game.callback.GameListCallback;
import app.hardware.LegionZoneApi;
import app.hardware.SystemUtils;
import app.thread.Priority;
import app.thread.TaskManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.syteza.cores.apis.CoreApisManager;
import com.syteza.legion.bean.AppDetailBean;
import com.syteza.legion.bean.DateAndDurBean;
import com.syteza.legion.bean.GameListItemBean;
import com.syteza.legion.bean.GameListResult;
import com.syteza.legion.bean.LocalGameBean;
import com.syteza.legion.bean.PackAndDurBean;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.TotalAndRankResult;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Enum singleton whose lists and map are shared by every caller and handed to callbacks as
 * copies, so later refreshes do not change what the UI already holds.
 */
public enum GameListManager {
    INIT;

    /**
     * Set from the server total in processRank or from loadTotalUsage's argument, then raised by
     * each game's day usage. It is volatile because background tasks write it and posted
     * main-thread runnables read it.
     */
    public volatile long totalSeconds = 0;
    /**
     * Keyed by package name; addGame stores only beans whose isGame() holds, so lookups for
     * non-games return null.
     */
    public HashMap<String, PhoneGameBean> gamesByPackage = new HashMap<>();
    public List<PhoneGameBean> installedGames = new ArrayList<>();
    public List<PhoneGameBean> uninstalledGames = new ArrayList<>();
    /**
     * loadTotalUsage sorts this list by totalTime, descending, and keeps only the first three
     * entries.
     */
    public List<PhoneGameBean> rankList = new ArrayList<>();

    /**
     * Builds entries for the six days before today, oldest first, each with only its "MM/dd" date
     * set. For example, i runs 6 down to 1, so on the 10th the dates are the 4th through the 9th.
     * If formatting throws, the loop stops and the dates built so far are returned.
     */
    public List<DateAndDurBean> getRecentDates() {
        List<DateAndDurBean> recentList = new ArrayList<>();
        for (int i = 6; i > 0; i--) {
            try {
                DateAndDurBean bean = new DateAndDurBean();
                Calendar calendar = Calendar.getInstance();
                // A fresh Calendar on each pass means -i is counted from now rather than piling up
                // across iterations.
                calendar.add(Calendar.DAY_OF_MONTH, -i);
                Date currentTime = calendar.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
                String dateStr = formatter.format(currentTime);
                bean.date = dateStr;
                recentList.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return recentList;
    }

    /**
     * Sums usedDayTime over every mapped game and tags the total with today's "MM/dd". If an
     * exception occurs, the bean with whatever was summed so far is still returned.
     */
    public DateAndDurBean getTodayUsage() {
        DateAndDurBean todayBean = new DateAndDurBean();
        try {
            Set<String> packageSet = gamesByPackage.keySet();
            for (String pkg : packageSet) {
                todayBean.gameSeconds += gamesByPackage.get(pkg).usedDayTime;
            }
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
            String dateStr = formatter.format(currentTime);
            todayBean.date = dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todayBean;
    }

    public boolean hasGames(){
        return installedGames.size() > 0 || uninstalledGames.size() > 0;
    }

    /**
     * Cached rank and lists are sent synchronously on the caller's thread so the UI can show them
     * before the network answers. The list fetch then drives the rest of the chain. A null or
     * empty server list skips straight to loadTotalUsage with a starting total of 0.
     */
    public void refreshGameList(final Context context, final String accountId, final GameListCallback callback) {
        if(rankList.size() > 0) {
            callback.notifyTotalRank(totalSeconds, new ArrayList<>(rankList));
        }
        if(installedGames.size() > 0 || uninstalledGames.size() > 0) {
            callback.notifyGameList(new ArrayList<>(installedGames), new ArrayList<>(uninstalledGames));
        }
        GameListRepository.INIT.fetchGameList(accountId, new GameListCallback() {
            @Override
            public void onGameListResult(GameListResult result) {
                if (result != null && result.getGameList() != null && result.getGameList().size() > 0) {
                    processGameList(context, accountId, result.getGameList(), new GameListCallback() {
                        @Override
                        public void onGameList(List<PhoneGameBean> installedList, List<PhoneGameBean> uninstallList) {
                            // Copied before posting because the lists passed in are the shared
                            // fields that later background steps keep changing.
                            final List<PhoneGameBean> installedCopy = new ArrayList<>(installedList);
                            final List<PhoneGameBean> uninstallCopy = new ArrayList<>(uninstallList);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.dismissLoadDialog();
                                    callback.notifyGameList(installedCopy, uninstallCopy);
                                }
                            });
                            // The rank fetch starts only after the game list is processed, so
                            // processRank finds those beans in gamesByPackage and reuses them
                            // instead of creating new ones.
                            TotalRankRequester.INIT.fetchTotalAndRank(accountId, new GameListCallback() {
                                @Override
                                public void onTotalAndRank(TotalAndRankResult result) {
                                    processRank(context, result, new GameListCallback() {
                                        @Override
                                        public void notifyTotalRank(long time, List<PhoneGameBean> list) {
                                            callback.notifyTotalRank(time, list);
                                            // Usage is merged only after the rank is delivered,
                                            // with the server total as the starting value for
                                            // totalSeconds.
                                            loadTotalUsage(context, time, callback);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }else{
                    // Even with no server games, on-device usage is loaded so local games can
                    // still fill the lists.
                    loadTotalUsage(context, 0, callback);
                }
            }
        });
    }

    /**
     * Runs on a high-priority background task and calls the callback from that thread, not the
     * main thread. Each item becomes a bean registered through addGame. A bean reporting
     * needRecovery() causes its id to be unbound for the account.
     */
    public final void processGameList(Context context, String accountId, List<GameListItemBean> beans, GameListCallback callback) {
        TaskManager.getInstance().execute(Priority.HIGH, new Runnable() {
            @Override
            public void run() {
                for (GameListItemBean gameListItemBean : beans) {
                    PhoneGameBean phoneGameBean = new PhoneGameBean(gameListItemBean);
                    addGame( context, phoneGameBean);
                    if(phoneGameBean.needRecovery()){
                        DeviceBinder.INIT.unbindDevice(phoneGameBean.id, accountId);
                    }
                    // Only beans that already have both a name and an image URL go into the
                    // installed or uninstalled lists. Other beans remain only in the map, if
                    // addGame stored them there.
                    if (!TextUtils.isEmpty(phoneGameBean.appName) && !TextUtils.isEmpty(phoneGameBean.imageUrl)) {
                        classifyGame(phoneGameBean);
                    }
                }
                // Sorted by PhoneGameBean's natural ordering, so the bean type must be Comparable.
                Collections.sort(installedGames);
                Collections.sort(uninstalledGames);
                callback.onGameList(installedGames, uninstalledGames);
            }
        });
    }

    /**
     * With a non-empty rank, the server total is stored, and each ranked package is matched to an
     * existing bean or created and registered. The bean is added to rankList once, and a copy is
     * posted to the main thread. With no rank, the callback gets 0 and the current rankList
     * synchronously on the calling thread.
     */
    public final void processRank(Context context, TotalAndRankResult result, GameListCallback callback) {
        if (result != null && result.getRank() != null && result.getRank().size() > 0) {
            totalSeconds = result.getTotalSeconds();
            TaskManager.getInstance().execute(Priority.HIGH, new Runnable() {
                @Override
                public void run() {
                    for (PackAndDurBean packAndDurBean : result.getRank()) {
                        PhoneGameBean phoneGameBean = gamesByPackage.get(packAndDurBean.packageName);
                        if (phoneGameBean == null) {
                            phoneGameBean = new PhoneGameBean(packAndDurBean);
                            addGame(context, phoneGameBean);
                        }
                        // contains relies on the bean's equals, so a bean already added by
                        // classifyGame is not ranked twice.
                        if (!rankList.contains(phoneGameBean)) {
                            rankList.add(phoneGameBean);
                        }
                    }
                    final List<PhoneGameBean> rankCopy = new ArrayList<>(rankList);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.notifyTotalRank(totalSeconds, rankCopy);
                        }
                    });
                }
            });

        } else {
            callback.notifyTotalRank(0, new ArrayList<>(rankList));
        }
    }

    /**
     * Marks the bean uninstalled when its package is absent from the device and requests store
     * details. When those details arrive, they fill icon, image, name, category, size and version;
     * a null detail bean leaves the fields as they were.
     */
    public void addGame(final Context context, final PhoneGameBean phoneGameBean) {
        boolean isInstalled = SystemUtils.isPackageInstalled(context, phoneGameBean.packageName);
        phoneGameBean.unInstall = !isInstalled;
        AppDetailRepository.INIT.fetchAppDetail(phoneGameBean.packageName, new GameListCallback() {
            @Override
            public void onBackGameStoreInfo(AppDetailBean bean) {
                if (bean != null) {
                    phoneGameBean.iconUrl = bean.getIconUrl();
                    phoneGameBean.imageUrl = bean.firstImage();
                    phoneGameBean.appName = bean.name;
                    phoneGameBean.bigCategory = bean.bigCategory;
                    phoneGameBean.size = bean.size;
                    phoneGameBean.versionCode = bean.versioncode;
                }
            }
        });
        // isGame() is checked right after the detail request is made, so it reflects whatever
        // fields are set at this moment.
        if(phoneGameBean.isGame()) {
            gamesByPackage.put(phoneGameBean.packageName, phoneGameBean);
        }
    }

    /**
     * Resets totalSeconds to totalTime, then queries on-device usage. On a background task, the
     * bundle's "result" string is parsed as a JSON list of LocalGameBean. A null bundle or a null
     * parsed list produces no callback other than the delayed dismiss.
     */
    public final void loadTotalUsage(Context context, long totalTime, GameListCallback callback) {
        totalSeconds = totalTime;
        LegionZoneApi.queryAppUsage(context, 4, new CoreApisManager.OnResultCallbackListener() {
            @Override
            public void onResult(int errorCode, Bundle bundle) {
                TaskManager.getInstance().execute(Priority.HIGH, new Runnable() {
                    @Override
                    public void run() {
                        if (bundle != null) {
                            String result = bundle.getString("result");
                            Type type =new TypeToken<List<LocalGameBean>>(){}.getType();
                            List<LocalGameBean> usageList = new Gson().fromJson(result, type);
                            if (usageList != null) {
                                for (LocalGameBean gameBean : usageList) {
                                    PhoneGameBean phoneGameBean = null;
                                    // Entries with installStatus 0 are skipped entirely and add
                                    // nothing to the total.
                                    if (gameBean.installStatus == 0) {
                                        continue;
                                    } else {
                                        // The local bean's appName field serves as the package key
                                        // into the map.
                                        phoneGameBean = gamesByPackage.get(gameBean.appName);
                                        if (phoneGameBean != null) {
                                            phoneGameBean.usedDayTime = gameBean.usedDayTime;
                                            if (gameBean.lastStartTime > 0) {
                                                phoneGameBean.lastStartTime = gameBean.lastStartTime;
                                            }
                                            // totalTime is the server gameSeconds plus today's
                                            // local usage. For example, 3600 from the server plus
                                            // 600 today gives 4200, the value the ranking sorts
                                            // on.
                                            phoneGameBean.totalTime = phoneGameBean.gameSeconds + gameBean.usedDayTime;
                                        } else {
                                            // For a package not yet mapped, a bean is built from
                                            // the local data and registered, and it is classified
                                            // only when isGame() holds.
                                            phoneGameBean = new PhoneGameBean(gameBean);
                                            addGame(context, phoneGameBean);
                                            if(phoneGameBean.isGame()){
                                                classifyGame(phoneGameBean);
                                            }
                                        }
                                    }
                                    if (phoneGameBean != null && phoneGameBean.isGame()) {
                                        // For example, starting from a server total of 5000, two
                                        // games with 300 and 200 seconds today give 5500.
                                        totalSeconds += phoneGameBean.usedDayTime;
                                    }
                                }
                                Collections.sort(installedGames);
                                Collections.sort(uninstalledGames);
                                rankList.sort(new Comparator<PhoneGameBean>() {
                                    @Override
                                    public int compare(PhoneGameBean o1, PhoneGameBean o2) {
                                        // The negated comparison puts the longest totalTime first.
                                        return -Long.compare(o1.totalTime, o2.totalTime);
                                    }
                                });
                                if (rankList.size() > 3) {
                                    // subList returns a view backed by the sorted list, and it
                                    // caps the ranking at three entries.
                                    rankList = rankList.subList(0, 3);
                                }
                                final List<PhoneGameBean> rankCopy = new ArrayList<>(rankList);
                                final List<PhoneGameBean> installedCopy = new ArrayList<>(installedGames);
                                final List<PhoneGameBean> uninstalledCopy = new ArrayList<>(uninstalledGames);
                                // On the main thread, the rank, the lists and then the dismiss are
                                // delivered in that order. The 10-second post below can call
                                // dismissLoadDialog a second time.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.notifyTotalRank(totalSeconds, rankCopy);
                                        callback.notifyGameList(installedCopy, uninstalledCopy);
                                        callback.dismissLoadDialog();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
        // Dismiss the loading dialog even if no usage result arrives
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.dismissLoadDialog();
            }
        }, 10000);
    }

    /**
     * Returns null for any package not stored, including non-game packages.
     */
    public PhoneGameBean getGame(String packageName) {
        return gamesByPackage.get(packageName);
    }

    /**
     * Moves the bean into the list that matches its unInstall flag and removes it from the other,
     * so it sits in at most one of the two. Only installed beans are added to rankList, and an
     * uninstalled bean already in rankList stays there.
     */
    public void classifyGame(PhoneGameBean phoneGameBean) {
        if(phoneGameBean.unInstall) {
            if (!uninstalledGames.contains(phoneGameBean)) {
                uninstalledGames.add(phoneGameBean);
            }
            if(installedGames.contains(phoneGameBean)) {
                installedGames.remove(phoneGameBean);
            }
        }else {
            if (!installedGames.contains(phoneGameBean)) {
                installedGames.add(phoneGameBean);
            }
            if(uninstalledGames.contains(phoneGameBean)){
                uninstalledGames.remove(phoneGameBean);
            }
            if(!rankList.contains(phoneGameBean)){
                rankList.add(phoneGameBean);
            }
        }
    }

    /**
     * Like getTodayUsage, but it uses the given seconds instead of summing the map.
     */
    public DateAndDurBean createTodayBean(long totalSeconds) {
        DateAndDurBean bean = new DateAndDurBean();
        try {
            bean.gameSeconds = totalSeconds;
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
            String dateStr = formatter.format(currentTime);
            bean.date = dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns a new list of up to three installed games with the highest usedDayTime, or an empty
     * list when nothing is installed. Sorting a copy leaves the order of installedGames untouched.
     */
    public List<PhoneGameBean> getTopGames() {
        List<PhoneGameBean> topList = new ArrayList<>();
        if(installedGames != null && installedGames.size() >0) {
            topList.addAll(installedGames);
            topList.sort(new Comparator<PhoneGameBean>() {
                @Override
                public int compare(PhoneGameBean o1, PhoneGameBean o2) {
                    return -Long.compare(o1.usedDayTime, o2.usedDayTime);
                }
            });
            if (topList.size() > 3) {
                topList = topList.subList(0, 3);
            }
        }
        return topList;
    }
}
