/*
 * Runs the main screen's startup chain. onCreate plays a bundled intro video with the header icons
 * hidden. When it finishes, ServerConfig.isTargetDevice() decides the path: a supported device
 * gets the headers back and initView, and any other device gets a dialog that opens the home page.
 * initView runs a chain of dialogs: privacy consent, then login, then the screen-time permission,
 * whose result finally calls gameCenterFrag.initData. The shared state is that fragment reference
 * and the count/time pair used to confirm a back-press exit.
 */
package com.syteza.legion.ui.main

import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import app.legion.ServerConfig
import app.core.AccountIdHelper
import app.core.PrefStore
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.data.GameCenterBiz
import app.data.UpgradeManager
import app.hardware.PermissionDialogHelper
import app.hardware.SystemUtils
import app.dialog.MessageDialog

import com.lenovo.legionzone.R
import com.syteza.legion.StyleActivity
import com.syteza.legion.ui.PrivacyActivity
import com.syteza.legion.ui.settings.SettingsActivity
import com.syteza.legion.ui.vip.LoginHelper

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity: StyleActivity() {

    companion object {
        /**
         * 主页地址
         */
        const val HOME_NET_URL = "https://home.example/"

        /**
         * VIP地址
         */
        const val VIP_WEB_URL = "https://vip.example/business/vip!vipIndex.action?source=3&screen=1"
        const val  CONSOLE_ACTION = "com.lenovo.legionzone.console"

    }

    // Back presses counted inside the current window; time holds the wall-clock millis of the
    // latest press, which restarts the 5000 ms window.
    private var count = 0
    private var time = 0L

    // Assigned in showGameCenter; the permission callbacks reach it through ?. so they do nothing
    // if it was never created.
    private var gameCenterFrag: GameCenterFrag? = null

    // Reached only from the intro video's completion on a supported device, so none of these
    // listeners, dialogs or the upgrade download exist while the video plays.
    private fun initView() {
        showPrivateDialog()
        showGameCenter()
        iv_set.setOnClickListener {
            SettingsActivity.startActivity(this)
            AnalyticsHelper.trackEvent2("setting_center","scenter_click", "log")
        }
        iv_vip.setOnClickListener {
            AnalyticsHelper.trackEventWithParams(
                "vip",
                "vip_click",
                "log",
                EventParamBuilder.buildLidParams(AccountIdHelper.getAccountId(), "")
            )
            LoginHelper(this,"vip").startAc()
        }
        iv_my_game.setOnClickListener {
            LoginHelper(this,"game").startAc()
            AnalyticsHelper.trackEvent2("my_game", "myGame_click", "log")
        }

        iv_phone_control.setOnClickListener {
            ControlActivity.startActivity(
                this,
                Intent(this,ControlActivity::class.java)
            )
        }

        UpgradeManager.INIT.downloadUpgrade(this)

        // 发送应用启动打点
        AnalyticsHelper.trackEvent2("app", "app_startup", "log")
    }

    // INVISIBLE rather than GONE keeps each icon's layout space, so the header does not shift when
    // makeHeadersVisible restores them.
    private fun makeHeadersInvisible() {
        iv_legoin_log.visibility = View.INVISIBLE
        iv_set.visibility = View.INVISIBLE
        iv_vip.visibility = View.INVISIBLE
        iv_my_game.visibility = View.INVISIBLE
        iv_phone_control.visibility = View.INVISIBLE
    }

    private fun makeHeadersVisible() {
        iv_legoin_log.visibility = View.VISIBLE
        iv_set.visibility = View.VISIBLE
        iv_vip.visibility = View.VISIBLE
        iv_my_game.visibility = View.VISIBLE
        iv_phone_control.visibility = View.VISIBLE
    }

    // 展示设备不合适的弹框
    private fun showDeviceSupport() {
        val mesBuilder = MessageDialog.MessageDialogBuilder(this)
        mesBuilder.gravityMode = 0
        mesBuilder.setCancelable(true)
        mesBuilder.setTitle(R.string.set_device_not_support_title)
        // The only button opens HOME_NET_URL and then calls SystemUtils.killOtherProcesses; on
        // this path the headers stay hidden and initView never runs.
        mesBuilder.setNegativeButton(R.string.set_device_not_support_btn) { dialog, which ->
            SystemUtils.openUrl(this@MainActivity, HOME_NET_URL)
            SystemUtils.killOtherProcesses(this)
        }
        val dialog = mesBuilder.create()
        dialog?.show()
    }

    // game center
    private fun showGameCenter() {
        // Each call builds a new fragment and commits it into fl_host_game_center.
        gameCenterFrag = GameCenterFrag().contentViewTag("GameCenterFrag") as GameCenterFrag
        gameCenterFrag?.commit(this, R.id.fl_host_game_center)
    }

    // 显示登录弹框
    private fun showLoginDialog() {
        // The login result is passed on so the game center later loads with the matching login
        // state.
        LoginHelper(
            this,
            "center"
        ).onlyLogin { login -> showScreenTimePermission(login) }
    }

    // 展示政策弹框
    private fun showPrivateDialog() {
        // The flag defaults to false and becomes true only when the user taps yes, so later
        // launches skip straight to the login dialog.
        val isShow = PrefStore.openMain().getBoolean("is_show_private", false)
        if (isShow) {
            showLoginDialog()
            return
        }
        val click: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                // Declining stores nothing, so the consent dialog appears again on the next
                // launch.
                DialogInterface.BUTTON_NEGATIVE -> {
                    SystemUtils.killOtherProcesses(this)
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    PrefStore.openMain().putBoolean("is_show_private", true)
                    showLoginDialog()
                }
            }
        }
        val mesBuilder = MessageDialog.MessageDialogBuilder(this)
        mesBuilder.setMessage(R.string.set_private_content)
        val items: Array<CharSequence> = arrayOf(getString(R.string.pri_gen_content))
        // The single linked item opens PrivacyActivity without answering the dialog.
        mesBuilder.setInputItems(getString(R.string.set_private_title),items) {
            dialog, which, text -> PrivacyActivity.Companion.startActivity(this)
        }
        mesBuilder.gravityMode = 3
        mesBuilder.setTitle(R.string.set_private_title)
        // Dismissing by cancel fires neither button, so the flag stays false and the login step is
        // not reached this session.
        mesBuilder.setCancelable(true)
        mesBuilder.setNegativeButton(R.string.no, click)
        mesBuilder.setPositiveButton(R.string.yes, click)
        val dialog = mesBuilder.create()
        dialog.show()
    }

    private fun showStartAnimation () {
        video_view.visibility = View.VISIBLE
        makeHeadersInvisible()
        // The android.resource scheme addresses the raw video by package and resource id.
        video_view.setVideoURI(Uri.parse("android.resource://com.lenovo.legionzone/${R.raw.init_video}"))
        video_view.start()
        video_view.setOnCompletionListener(MediaPlayer.OnCompletionListener {
            // The device check happens only after playback, so an unsupported device still sees
            // the full intro before the dialog.
            when(ServerConfig.isTargetDevice()) {
                true -> {
                    makeHeadersVisible()
                    initView()
                }
                false-> showDeviceSupport()
            }
        })
    }

    override fun onBackPressed() {
        // Example: a press at 0 ms sets count to 1 and shows the toast; a press at 3000 ms gives
        // count 2 and closes. If the second press comes at 6000 ms instead, count resets to 0 and
        // then rises to 1, so the toast shows again.
        if (System.currentTimeMillis() - time > 5000L) {
            count = 0
        }
        count++
        time = System.currentTimeMillis()
        if (count==1) {
            Toast.makeText(this,R.string.back_press_to_exist,Toast.LENGTH_SHORT).show()
            return
        }
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        showStartAnimation()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    // Any install or removal reloads the local game info, whatever the package.
    override fun onInstallReceive(packageName: String, install: Boolean) {
        GameCenterBiz.getInstance().updateLocalGameInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cached game data is dropped with the activity, so a new instance starts from empty
        // caches.
        GameCenterBiz.getInstance().clearCaches()
    }

    // 申请权限弹框
    private fun showScreenTimePermission(login: Boolean) {
        // Both outcomes load the game center; the second argument is true only when the permission
        // dialog reports success.
        PermissionDialogHelper().showDialog(this,object : PermissionDialogHelper.DialogCallback {
            override fun onSuccess() {
                gameCenterFrag?.initData(login,true)
            }

            override fun onCancel() {
                gameCenterFrag?.initData(login,false)
            }
        })
    }
}
