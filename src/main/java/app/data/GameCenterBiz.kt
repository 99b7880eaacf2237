/*
 * Collects the installed non-system launcher apps, keeps those that the detail lookup marks as
 * games, and maintains a separate list of recommended games. Both lists are pushed to registered
 * GameNotifier listeners on the main dispatcher. Each public entry point launches an IO coroutine.
 * That coroutine loads app details, runs login handling, then permission handling, and each step
 * merges server usage, local usage and server last-start times into the shared PhoneGameBean
 * objects before the list is sorted. The public refresh methods, except initRecommendGameInfo,
 * return immediately until initLocalGameInfo has set initialized. Those coroutines share the
 * lists, the packageGames map and the login and permission flags that notifyCallbacks reads when
 * it runs.
 */
package app.data

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import game.callback.AllowCallback
import game.callback.GameListCallback
import game.callback.GameNotifier
import app.hardware.LegionZoneApi
import app.hardware.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syteza.account.UserAccountManager
import com.syteza.legion.App
import com.syteza.legion.bean.AppDetailBean
import com.syteza.legion.bean.GameListResult
import com.syteza.legion.bean.GameUsageResult
import com.syteza.legion.bean.LocalGameBean
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.bean.RecommendGameResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A single instance is reached through getInstance in the companion object, so every caller shares
 * the same lists, flags and listener set.
 */
class GameCenterBiz {
    /**
     * 24 * 60 * 60 * 1000, the one-day window sortInstalledGames uses to tell freshly installed
     * games from older ones.
     */
    private val oneDayMillis = 86400000L
    private var loggedIn: Boolean = false
    private var screenTimePermitted: Boolean = false
    private var gameListPermitted: Boolean = false
    private var initialized: Boolean = false
    /**
     * Maps package name to the same bean objects held in installedGames, so stats written through
     * the map also show up in the list. Only getGamesDetailInfo fills it, and only with beans
     * whose isGame() is true.
     */
    val packageGames: HashMap<String, PhoneGameBean> = HashMap()
    private val installedGames: CopyOnWriteArrayList<PhoneGameBean> = CopyOnWriteArrayList()
    private val recommendGames: CopyOnWriteArrayList<PhoneGameBean> = CopyOnWriteArrayList()
    /**
     * Holds every non-system launcher app seen by collectInstalledApps. initRecommendGameInfo
     * checks it so that apps already installed are left out of the recommendations; the check
     * depends on PhoneGameBean equality.
     */
    private val knownGames: MutableSet<PhoneGameBean> = HashSet()
    private var userToken: String = ""
    private val accountManager: UserAccountManager by App.instance.kodein.instance()
    /**
     * Emits one value, true only when both screen-time and game-list access are allowed, and
     * stores each answer in its flag as a side effect. combine emits only after both inner flows
     * have produced a value, so collection waits until both callbacks have answered.
     */
    private fun checkPermission(): Flow<Boolean> = channelFlow {
        val flowA = callbackFlow {
            LegionZoneApi.isScreenTimeAllowed(App.instance, object : AllowCallback() {
                override fun onAllowScreenTime(allow: Boolean) {
                    super.onAllowScreenTime(allow)
                    screenTimePermitted = allow
                    // Closing right after the single send ends this inner flow, which lets combine
                    // finish after one emission.
                    trySend(allow)
                    close()
                }
            })
            // Keeps the producer suspended until the callback has called close.
            awaitClose()
        }
        val flowB = callbackFlow {
            LegionZoneApi.isGameListAllowed(App.instance, object : AllowCallback() {
                override fun onAllowGameList(allow: Boolean) {
                    super.onAllowGameList(allow)
                    gameListPermitted = allow
                    trySend(allow)
                    close()
                }
            })
            awaitClose()
        }
        // Each side emits once, so this yields exactly one result; for example, true and false
        // give false.
        flowA.combine(flowB) { a, b ->
            a && b
        }.collectLatest {
            send(it)
        }
    }

    private fun updateInstalledGames(localGames: CopyOnWriteArrayList<PhoneGameBean>) {
    }
    /**
     * Starts one async block per game inside coroutineScope, which returns only after every block
     * has returned. Only a successful poster result sets landPosterUrl; errors leave the existing
     * value.
     */
    private suspend fun updateGamePoster(localGames: CopyOnWriteArrayList<PhoneGameBean>) {
        coroutineScope {
            localGames.forEach {
                async {
                    GamePosterFetcher.INIT.fetchPoster(it.packageName, object : GamePosterFetcher.PosterCallback {
                        override fun onPoster(poster: String) {
                            it.landPosterUrl = poster
                        }

                        override fun onError() {
                        }
                    })
                }
            }
        }
    }
    /**
     * Returns false without any network work when the account is logged out. Otherwise it caches
     * the token and requests usage for every game in parallel, and the scope waits for all of
     * them.
     */
    private suspend fun updateServerGameTime(localGames: CopyOnWriteArrayList<PhoneGameBean>): Boolean {
        if (!accountManager.isLogin()) {
            loggedIn = false
            return loggedIn
        }
        userToken = accountManager.getToken()
        loggedIn = true
        coroutineScope {
            val userId = accountManager.getUserId()
            val token = accountManager.getToken()
            localGames.forEach { game ->
                async {
                    // onError resumes with null, so a failed package leaves its bean unchanged and
                    // does not cancel the other requests.
                    val result = suspendCoroutine<GameUsageResult?> { cont ->
                        GameUsageFetcher.INIT.fetchUsage(userId, token, game.packageName, object : GameUsageFetcher.UsageCallback {
                            override fun onUsage(usageResult: GameUsageResult) {
                                cont.resume(usageResult)
                            }

                            override fun onError() {
                                cont.resume(null)
                            }
                        })
                    }
                    result?.let { result ->
                        result.data?.let {
                            // Server values are converted to Long before they are stored on the
                            // bean.
                            game.avgSeconds = it.avgSeconds.toLong()
                            game.maxSeconds = it.maxSeconds.toLong()
                            game.sumSeconds = it.sumSeconds.toLong()
                            game.sevenDayData = it.sevenDayData
                        }
                    }
                }
            }
        }
        return loggedIn
    }
    /**
     * Server time is merged first, and listeners learn the login state before the permission step.
     * When logged out, the list is only sorted, and no permission notification is sent.
     */
    private suspend fun handleLoginAndPermission() {
        val flag = updateServerGameTime(installedGames)
        notifyCallbacks(GameNotifier.LOGIN_FLAG)
        if (!flag) {
            sortInstalledGames()
            return
        }
        handlePermission()
    }

    private suspend fun handlePermission() {
        updateLocalGameTime()
        // If either permission is denied, the list is sorted without local usage. Listeners
        // always receive both permission values.
        if (!screenTimePermitted || !gameListPermitted) {
            sortInstalledGames()
        }
        notifyCallbacks(GameNotifier.PERMISSION_FLAG)
    }
    /**
     * Converts each recommendation into a PhoneGameBean and drops any bean already in knownGames.
     * The kept beans are gathered in tempList, added to recommendGames after requestRecommend
     * returns, announced, and then given posters.
     */
    fun initRecommendGameInfo() {
        GlobalScope.launch(Dispatchers.IO) {
            val tempList = arrayListOf<PhoneGameBean>()
            recommendGames.clear()
            RecommendManager.INIT.requestRecommend("20", "1", object : RecommendManager.RecommendCallback {
                override fun onSuccess(result: RecommendGameResult?) {
                    if (null != result?.datalist) {
                        result.datalist?.let {
                            it.forEach {
                                val bean = PhoneGameBean().apply {
                                    this.appName = it.name
                                    packageName = it.packageName
                                    iconUrl = it.iconAddr
                                    bigCategory = 1
                                    // A missing size becomes 0.
                                    size = it.size ?: 0
                                    versionCode = it.versioncode
                                    downloadCount = it.downloadCount
                                }
                                if (!knownGames.contains(bean)) {
                                    tempList.add(bean)
                                }
                            }
                        }
                    }
                }

                override fun onError() {
                }
            })
            recommendGames.addAll(tempList)
            notifyCallbacks(GameNotifier.RECOMMEND_GAMES_FLAG)
            updateGamePoster(recommendGames)
        }
    }

    /**
     * Nothing happens before initialization, or when both permissions were already granted.
     * Otherwise this re-runs permission handling, then the poster fetch and the local-games
     * notification.
     */
    fun onPermissionChanged() {
        if (!initialized) {
            return
        }
        if (screenTimePermitted && gameListPermitted) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            handlePermission()
            updateGamePoster(installedGames)
            notifyCallbacks(GameNotifier.LOCAL_GAMES_FLAG)
            updateInstalledGames(installedGames)
        }
    }
    /**
     * knownGames and the login and permission flags are left as they are.
     */
    fun clearCaches() {
        installedGames.clear()
        recommendGames.clear()
        packageGames.clear()
    }
    /**
     * Emits at most one parsed list and then completes. When the bundle or its "result" string is
     * null, the flow completes empty, and updateLocalGameTime applies no local stats.
     */
    private fun requestLocalGameTimeInfo(): Flow<List<LocalGameBean>> = callbackFlow {
        LegionZoneApi.queryAppUsage(App.instance, 4) { isSuccess, b ->
            if (b != null) {
                val S = b.getString("result")
                S?.let {
                    // The TypeToken carries the generic List type past erasure so that Gson can
                    // build LocalGameBean elements.
                    val type = object : TypeToken<List<LocalGameBean?>?>() {}.type
                    val gameList = Gson().fromJson<List<LocalGameBean>>(S, type)
                    trySend(gameList)
                }
            }
            close()
        }
        awaitClose()
    }

    // Games installed within the last day come first (newest first), the rest by most recent start.
    private fun sortInstalledGames() {
        val today = Date().time
        installedGames.sortWith { gameA, gameB ->
            if (today - gameA.firstInstallTime - oneDayMillis > 0) {
                if (today - gameB.firstInstallTime - oneDayMillis <= 0) {
                    return@sortWith 1
                }
                // Both are older, so the larger lastStartTime comes first. For example, 500
                // against 300 gives compareTo 1, negated to -1, and A goes first.
                return@sortWith -gameA.lastStartTime.compareTo(gameB.lastStartTime)
            }
            if (today - gameB.firstInstallTime - oneDayMillis > 0) {
                return@sortWith  -1
            }
            // Both were installed within the day, so the newer install comes first.
            return@sortWith -gameA.firstInstallTime.compareTo(gameB.firstInstallTime)
        }
    }
    /**
     * Rebuilds the installed list from the device. The descending install-time order is an interim
     * order; sortInstalledGames replaces it during login and permission handling.
     */
    fun updateLocalGameInfo() {
        if (!initialized) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val gameList = getGamesDetailInfo(collectInstalledApps())
            gameList.sortByDescending { it.firstInstallTime }
            installedGames.clear()
            installedGames.addAll(gameList)
            initialized = true
            handleLoginAndPermission()
            updateGamePoster(installedGames)
            notifyCallbacks(GameNotifier.LOCAL_GAMES_FLAG)
            updateInstalledGames(installedGames)
        }
    }
    /**
     * Local usage is applied only when both permissions are granted. fetchGameList runs after
     * that, so a server lastStartTime can only raise the locally derived value before the final
     * sort.
     */
    private suspend fun updateLocalGameTime() {
        checkPermission().collect {
            if (it) {
                requestLocalGameTimeInfo().collect {
                    applyLocalGameStats(it)
                    fetchGameList()
                    sortInstalledGames()
                }
            }
        }
    }

    /**
     * Yields one bean per non-system launcher activity. A package with several launcher activities
     * therefore appears more than once; initLocalGameInfo passes the result through a HashSet, and
     * updateLocalGameInfo does not.
     */
    private fun collectInstalledApps(): ArrayList<PhoneGameBean> {
        val games = arrayListOf<PhoneGameBean>()
        val manager = App.instance.packageManager
        val tempList = ArrayList<PhoneGameBean>()
        val mainIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val packages = manager.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL)
        packages.forEach {
            if (it.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                // system apps are skipped
            } else {
                val phoneGame = PhoneGameBean().apply {
                    appName = it.loadLabel(manager).toString()
                    packageName = it.activityInfo.applicationInfo.packageName
                    // firstInstallTime comes from PackageInfo and drives sortInstalledGames.
                    firstInstallTime = manager.getPackageInfo(it.activityInfo.packageName, PackageManager.GET_PERMISSIONS).firstInstallTime
                }
                tempList.add(phoneGame)
                knownGames.add(phoneGame)
            }
        }
        return tempList
    }

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while notifyCallbacks is
     * iterating.
     */
    private val callbacks: MutableList<GameNotifier> = CopyOnWriteArrayList()
    fun addCallback(callback: GameNotifier) {
        callbacks.add(callback)
    }
    fun removeCallback(callback: GameNotifier) {
        callbacks.remove(callback)
    }
    /**
     * flag is a bit mask, so a value with several bits set calls several notify methods. Each
     * listener gets its own main-thread coroutine that reads the lists and flags when it runs, not
     * when notifyCallbacks was called, and it receives the live lists themselves.
     */
    private fun notifyCallbacks(flag: Int) {
        for (callback in callbacks) {
            GlobalScope.launch (Dispatchers.Main) {
                if ((flag and GameNotifier.LOCAL_GAMES_FLAG) != 0) {
                    callback.notifyLocalGames(installedGames)
                }
                if ((flag and GameNotifier.RECOMMEND_GAMES_FLAG) != 0) {
                    callback.notifyRecommendGames(recommendGames)
                }
                if ((flag and GameNotifier.LOGIN_FLAG) != 0) {
                    callback.notifyLoginChanged(loggedIn)
                }
                if ((flag and GameNotifier.PERMISSION_FLAG) != 0) {
                    callback.notifyPermissionChanged(screenTimePermitted, gameListPermitted)
                }
            }
        }
    }
    /**
     * loggedIn is seeded from the caller, but handleLoginAndPermission recomputes it from the
     * account manager. When per is false, the permission flags keep their current values.
     */
    fun initLocalGameInfo(loginIn: Boolean, per: Boolean) {
        loggedIn = loginIn
        if (per) {
            gameListPermitted = true
            screenTimePermitted = true
        }
        GlobalScope.launch(Dispatchers.IO) {
            val packages: MutableSet<PhoneGameBean> = HashSet()
            packages.addAll(collectInstalledApps())
            val detailInfo = getGamesDetailInfo(packages)
            installedGames.clear()
            installedGames.addAll(detailInfo)
            initialized = true
            handleLoginAndPermission()
            // The poster fetch and the local-games notification run in a child coroutine after
            // login and permission handling has finished.
            launch {
                updateGamePoster(installedGames)
                notifyCallbacks(GameNotifier.LOCAL_GAMES_FLAG)
                updateInstalledGames(installedGames)
            }
        }
    }

    /**
     * Returns null for packages that were not classified as games or that have not been loaded
     * yet.
     */
    fun getPhoneGame(packageName: String): PhoneGameBean? {
        return packageGames[packageName]
    }

    /**
     * avgSeconds is integer division over seven days; for example, 100 / 7 gives 14. maxSeconds is
     * raised to today's usage when today is higher.
     */
    private fun computeUsageStats(game: PhoneGameBean) {
        game.avgSeconds = game.sumSeconds / 7
        if (game.maxSeconds < game.usedDayTime) {
            game.maxSeconds = game.usedDayTime
        }
        val sevenDayData = game.sevenDayData
        if (sevenDayData != null && sevenDayData.isNotEmpty()) {
            // At most the first six history entries are kept and today is appended, so the series
            // never exceeds seven. For example, seven server entries become six plus today.
            val result = if (sevenDayData.size > 6) {
                sevenDayData.subList(0, 6)
            } else {
                sevenDayData
            }
            game.sevenDayData = result
            val today = GameListManager.INIT.createTodayBean(game.usedDayTime)
            game.sevenDayData!!.add(today)
        } else if (game.usedDayTime > 0) {
            game.sevenDayData = GameListManager.INIT.getRecentDates()
            val today = GameListManager.INIT.createTodayBean(game.usedDayTime)
            game.sevenDayData!!.add(today)
        } else {
            Logger.logInfo("has no game time data")
        }
    }

    /**
     * Ignored before initialization, and ignored while staying logged in. Logging in runs the full
     * refresh; logging out only notifies listeners, and the usage already stored on the beans
     * stays in place.
     */
    open fun onLoginStateChanged(loginState: Boolean) {

        if (!initialized) {
            return
        }
        if (loggedIn && loginState) {
            return
        }
        loggedIn = loginState
        if (loginState) {
            GlobalScope.launch(Dispatchers.IO) {
                handleLoginAndPermission()
                updateGamePoster(installedGames)
                notifyCallbacks(GameNotifier.LOCAL_GAMES_FLAG)
                updateInstalledGames(installedGames)
            }
        } else {
            notifyCallbacks(GameNotifier.LOGIN_FLAG)
        }
    }

    /**
     * Entries with installStatus 0 are skipped. Today's usage is added to sumSeconds before
     * computeUsageStats derives the averages from it.
     */
    private fun applyLocalGameStats(gameTimeList: List<LocalGameBean>) {
        for (timeBean in gameTimeList) {
            if (timeBean.installStatus == 0) continue
            val packageGame = packageGames[timeBean.appName]
            if (packageGame != null) {
                packageGame.usedDayTime = timeBean.usedDayTime
                if (timeBean.lastStartTime > 0) {
                    packageGame.lastStartTime = timeBean.lastStartTime
                }
                else {
                    // With no lastStartTime, the weekly list is scanned from its end for the
                    // latest day with usage. For example, Mon 0, Tue 300 and Wed 0 pick Tue's
                    // date.
                    timeBean.usedWeekTimeList?.let {
                        for (index in it.indices.reversed()) {
                            if (it[index].usedDayTime > 0) {
                                packageGame.lastStartTime = it[index].date!!
                                break
                            }
                        }
                    }
                }
                packageGame.sumSeconds += timeBean.usedDayTime
                computeUsageStats(packageGame)
            }
        }
    }
    /**
     * Suspends until the server answers and always resumes with true, so a missing or empty result
     * changes nothing. It only raises lastStartTime; for example, a local 1000 and server 1500
     * give 1500, while a server 800 keeps 1000.
     */
    private suspend fun fetchGameList() {
        suspendCoroutine<Boolean> { cont ->
            GameListRepository.INIT.fetchGameList(userToken, object : GameListCallback() {
                override fun onGameListResult(result: GameListResult?) {
                    if (null != result && result.gameList != null && result.gameList!!.size > 0) {
                        result.gameList!!.forEach {
                            val packageGame = packageGames[it.packageName]
                            if (packageGame != null) {
                                if (packageGame.lastStartTime < it.lastStartTime) {
                                    packageGame.lastStartTime = it.lastStartTime
                                }
                            }
                        }
                    }
                    cont.resume(true)
                }
            })
        }
    }

    /**
     * Fetches details for every package in parallel, then keeps beans whose isGame() is true. The
     * async blocks inherit the caller's IO dispatcher and can run concurrently, so writes to
     * gameList and packageGames are synchronized. The resulting order follows completion order,
     * not input order.
     */
    private suspend fun getGamesDetailInfo(packageSet: Collection<PhoneGameBean>): ArrayList<PhoneGameBean> {
        val gameList = arrayListOf<PhoneGameBean>()
        coroutineScope {
            packageSet.forEach { game ->
                async {
                    AppDetailRepository.INIT.fetchAppDetail(game.packageName, object : GameListCallback(){
                        override fun onBackGameStoreInfo(detailBean: AppDetailBean?) {
                            detailBean?.let {
                                game.iconUrl = it.iconUrl
                                game.imageUrl = it.firstImage()
                                game.appName = it.name
                                game.bigCategory = it.bigCategory
                                game.size = it.size
                                game.versionCode = it.version
                            }
                        }
                    })
                    if (game.isGame()) synchronized(gameList) {
                        gameList.add(game)
                        packageGames[game.packageName] = game
                    }
                }
            }
        }
        return gameList
    }

    /**
     * SYNCHRONIZED lazy creation guarantees that concurrent first calls to getInstance build only
     * one instance.
     */
    companion object {
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameCenterBiz()
        }

        @JvmStatic
        fun getInstance(): GameCenterBiz = instance.value
    }

}
