/*
 * Holds the game centre page state in LiveData and fills it from GameCenterBiz through a
 * GameNotifier callback. initData records the given login and permission flags, joins the notifier
 * to GameCenterBiz once, then asks it to load local and recommended games. onCleared removes the
 * notifier. Each local games update also resets the page indicator, and the pager callback maps
 * the endless pager's positions back onto the list.
 */
package com.syteza.legion.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import app.data.GameCenterBiz
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.main.adapter.LocalGamesAdapter
import game.callback.GameNotifier
import java.util.concurrent.CopyOnWriteArrayList

/**
 * State of the game centre page: the local and recommended games GameCenterBiz reports, the login
 * and permission answers, and the poster pager's page numbers.
 */
class GameCenterViewModel : ViewModel() {

    val isLogin = MutableLiveData(false)
    val isPermissionDefined = MutableLiveData(false)
    val mLocalGame = MutableLiveData<List<PhoneGameBean>>(ArrayList())
    /**
     * Exposed read-only; the notifier casts it back to MutableLiveData to set it.
     */
    val mRecommendGames: LiveData<List<PhoneGameBean>> = MutableLiveData<List<PhoneGameBean>>(ArrayList())
    val isDataInited = MutableLiveData(false)
    val isLaunchAnimationRunning = MutableLiveData(true)
    val isShowPageNum = MutableLiveData(false)
    val currentPage = MutableLiveData(0)
    val pageCount = MutableLiveData(0)
    /**
     * The adapter position the pager should start at, set again with each local games update.
     */
    var middleFirstPos = 0

    private var joined = false

    private val notifier = object : GameNotifier() {
        override fun notifyLocalGames(localGameList: CopyOnWriteArrayList<PhoneGameBean>) {
            val size = localGameList.size
            // The endless pager starts at the middle of its range, on a multiple of the list size,
            // so that the first game shows first.
            middleFirstPos = if (size == 0) 0 else LocalGamesAdapter.MAX_COUNT / 2 - LocalGamesAdapter.MAX_COUNT / 2 % size
            pageCount.value = size
            // The indicator restarts at page 0 for each new list. mLocalGame is set last, so its
            // observers find middleFirstPos and pageCount already updated.
            currentPage.value = 0
            isDataInited.value = true
            // Posts a copy, so later changes to the notifier's list don't alter the posted value.
            mLocalGame.value = ArrayList(localGameList)
        }

        override fun notifyRecommendGames(recommendGames: CopyOnWriteArrayList<PhoneGameBean>) {
            (mRecommendGames as MutableLiveData).value = ArrayList(recommendGames)
        }

        override fun notifyPermissionChanged(phoneGameOpen: Boolean, recentGameOpen: Boolean) {
            // Permission counts as granted only when both switches are on.
            isPermissionDefined.value = phoneGameOpen && recentGameOpen
        }

        override fun notifyLoginChanged(isLogin: Boolean) {
            this@GameCenterViewModel.isLogin.value = isLogin
        }
    }

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val count = pageCount.value!!
            // The position modulo the count gives the index in the list: with 3 games, position
            // 498 gives page 0 and 500 gives page 2. A count of 0 gives page 0.
            currentPage.value = if (count == 0) 0 else position % count
        }
    }

    fun getShownPage(current: Int, count: Int): String {
        // Pages are shown one-based, so current 0 of 5 reads "1/5". No pages shows an empty
        // string.
        return if (count == 0) "" else "${current + 1}/$count"
    }

    fun initData(login: Boolean, permission: Boolean) {
        isLogin.value = login
        isPermissionDefined.value = permission
        val biz = GameCenterBiz.getInstance()
        // joined keeps a second initData from adding the notifier twice, but the loads still run
        // on every call.
        if (!joined) {
            joined = true
            biz.addCallback(notifier)
        }
        biz.initLocalGameInfo(login, permission)
        biz.initRecommendGameInfo()
    }

    override fun onCleared() {
        // Detaches the notifier that initData added.
        GameCenterBiz.getInstance().removeCallback(notifier)
    }
}
