/*
 * Loads one phone game's details into LiveData for a screen to observe. It fetches a PhoneGameBean
 * through AppDetailRepository's callback, merges it with the locally known game from
 * GameCenterBiz, and then posts the game and its seven-day list. Install broadcasts later flip the
 * install flag on the game currently held.
 */
package com.syteza.legion.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syteza.legion.bean.DateAndDurBean
import com.syteza.legion.bean.PhoneGameBean
import game.callback.PhoneGameCallback
import app.data.AppDetailRepository
import app.data.GameCenterBiz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class GameDetailViewModel : ViewModel() {

    /**
     * Starts as an empty bean, so observers get a value before any fetch returns.
     */
    private val _game = MutableLiveData(PhoneGameBean())
    val mGame: LiveData<PhoneGameBean> = _game

    private val _data = MutableLiveData<List<DateAndDurBean>>(ArrayList())
    val mData: LiveData<List<DateAndDurBean>> = _data

    fun initDetailData(gameId: String?) {
        AppDetailRepository.INIT.fetchPhoneGame(gameId, object : PhoneGameCallback() {
            override fun onBackPhoneGame(bean: PhoneGameBean?) {
                _game.postValue(bean)
            }
        })
    }

    fun initTimeDetailData(mPackageName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // callbackFlow turns the one-shot callback into a flow: the first bean is sent and the
            // channel closed, so collect runs at most once.
            callbackFlow {
                AppDetailRepository.INIT.fetchPhoneGame(mPackageName, object : PhoneGameCallback() {
                    override fun onBackPhoneGame(bean: PhoneGameBean?) {
                        trySend(bean!!)
                        close()

                        // Runs in the producer scope of the callback flow
                        launch(Dispatchers.Main) {
                            _game.postValue(bean)
                        }
                    }
                })
                // Keeps the producer suspended until close() runs in the callback; callbackFlow
                // throws if its block ends without awaitClose.
                awaitClose {  }
            }.collect { bean ->
                val localPhoneGame = GameCenterBiz.getInstance().getPhoneGame(mPackageName!!)
                // With no local record, only the unmerged bean posted from the callback reaches
                // mGame, and mData keeps its previous list.
                localPhoneGame?.let {
                    bean.build(it)
                    launch(Dispatchers.Main) {
                        _game.postValue(bean)
                        _data.postValue(bean.sevenDayData)
                    }
                }
            }
        }
    }

    fun onInstallReceive(packageName: String, isInstall : Boolean) {
        val value = mGame.value
        // Only the game on screen reacts, e.g. an install broadcast with isInstall true sets
        // unInstall false and reposts the same object so observers refresh.
        if (value?.packageName == packageName) {
            value?.unInstall = !isInstall
            _game.postValue(value)
        }
    }
}
