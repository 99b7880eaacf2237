/*
 * Gates a VIP page, a game page or a bare login behind account login and, for the game page,
 * behind two device permissions. startAc and onlyLogin check login state, show one shared login
 * prompt when needed, run the account login and store the user id under "lenovo_id". startAc then
 * calls intent, which fills in a missing token and opens the page chosen by flag. For the game
 * page, intentGameActivity queries the screen-time and game-list permissions and either opens the
 * game screen or asks the user to grant them. The token, both dialogs and the pending login
 * callback live in fields shared across these calls.
 */
package com.syteza.legion.ui.vip

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.core.PrefStore
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.dialog.MessageDialog
import app.data.GameCenterBiz
import app.hardware.LegionZoneApi
import app.hardware.Logger
import com.syteza.account.UserAccountManager
import com.syteza.legion.App
import com.syteza.legion.R
import com.syteza.legion.ui.game.GameActivity
import game.callback.AllowCallback
import game.callback.PermissionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import kotlin.coroutines.CoroutineContext

/**
 * flag picks both where a successful login leads and the analytics source code. It should be one
 * of the companion constants; any other value leaves source empty and opens no page.
 */
class LoginHelper(var activity: Activity, var flag: String) : CoroutineScope {

    /**
     * Resolved from the application's Kodein container; supplies login state, token, user id and
     * the interactive login flow.
     */
    val mLenovoIdManager: UserAccountManager by App.instance.kodeinContainer.instance()

    private var mJob = Job()

    /**
     * Every launch and async in this class runs on the main dispatcher as a child of mJob.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * Permission prompt for the game page; intentGameActivity dismisses it first, so a prompt from
     * an earlier attempt closes before the permissions are checked again.
     */
    private var mGameDialog: MessageDialog? = null
    private var mVipDialog: MessageDialog? = null
    /**
     * Set by showLoginDialog before the dialog shows and invoked with true or false by the
     * dialog's buttons.
     */
    private var mLoginCallBack: ((Boolean) -> Unit)? = null

    /**
     * Starts as an empty string, not null, which matters for the logged-in branch of startAc.
     */
    var mToken: String? = ""
    /**
     * Sent with login prompt clicks and login success events.
     */
    var source: String = ""


    companion object {
        const val FLAG_VIP = "vip"
        const val FLAG_GAME = "game"
        const val FLAG_CENTER = "center"
    }

    /**
     * Maps flag to source: vip gives "1", game "2", center "3"; any other flag leaves it empty.
     */
    init {
        if (flag == FLAG_VIP) {
            source = "1"
        }
        if (flag == FLAG_GAME) {
            source = "2"
        }
        if (flag == FLAG_CENTER) {
            source = "3"
        }
    }

    /**
     *  所有response完成后，不使用当前协程作用域继续访问callback，
     *  界面跳转通过主线程Handler执行
     */
    private fun intent(token: String?) {
        launch {
            // Callers pass either mToken or a token they have just stored in mToken, so only a
            // null or empty token needs fetching. Each async is awaited at once, so the two
            // lookups run one after the other.
            if (token.isNullOrEmpty()) {
                mToken = async {
                    val token = mLenovoIdManager.getToken()
                    token
                }.await()
            }

            val idStr = async {
                val userId = mLenovoIdManager.getUserId()
                userId
            }.await()

            Logger.logVerbose("getInfoNative ::: getToken ::: mToken = $mToken" + "  getUserId ::: idStr = $idStr")
            // Same key the login paths write after a successful login.
            PrefStore.openMain().putString("lenovo_id", idStr)

            // Only the vip and game flags navigate; with the center flag the work ends after the
            // user id is stored.
            Handler(Looper.getMainLooper()).post {
                if (flag == FLAG_VIP) {
                    VipActivity.startActivity(activity, mToken!!)
                } else if (flag == FLAG_GAME) {
                    intentGameActivity(activity, mToken!!, idStr)
                }
            }
        }
    }


    /**
     * Opens GameActivity with token st and user id only when both screen time and game list are
     * allowed. Otherwise it shows a prompt whose agree button grants whatever is missing.
     */
    private fun intentGameActivity(
        context: Context,
        st: String,
        idStr: String
    ) {
        mGameDialog?.dismiss()
        // The query callbacks below fill these in before any prompt appears, so the agree handler
        // knows what still needs granting. When screen time is denied, the game list is never
        // queried and isAllowGameList stays false.
        var isAllowGameList = false
        var isAllowScreenTime = false
        // Runs after a successful grant: tells GameCenterBiz the permissions changed, then opens
        // the game screen on the main looper.
        val gamePermissionCallback = object : AllowCallback() {
            override fun onSuccessAllowed() {
                Handler(Looper.getMainLooper()).post {
                    GameCenterBiz.getInstance().onPermissionChanged()
                    GameActivity.Companion.startActivity(context, st, idStr)
                }
            }

        }
        val gameAlterCallback =
            DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Screen time missing: grant it, then grant the game list from its success
                        // callback, so GameActivity opens only from the game-list grant's success.
                        // The negative button has no branch, so declining starts no grant.
                        if (!isAllowScreenTime) {
                            LegionZoneApi.setScreenTimeAllowed(
                                context,
                                true,
                                object : AllowCallback() {
                                    override fun onSuccessAllowed() {
                                        LegionZoneApi.setGameListAllowed(
                                            context,
                                            true,
                                            gamePermissionCallback
                                        )
                                    }
                                })
                        } else if (!isAllowGameList) {
                            // Screen time is already allowed, so only the game list is granted.
                            LegionZoneApi.setGameListAllowed(context, true, gamePermissionCallback)
                        }
                    }
                }

            }

        // Handles the screen-time query: an allowed result leads to the game-list query, and a
        // denied one leads straight to a prompt.
        val screenTimePermissionCallback = object : AllowCallback() {
            override fun onAllowScreenTime(allowScreenTime: Boolean) {
                isAllowScreenTime = allowScreenTime
                if (allowScreenTime) {
                    LegionZoneApi.isGameListAllowed(context, object : AllowCallback() {
                        override fun onAllowGameList(allowGameList: Boolean) {
                            isAllowGameList = allowGameList
                            Handler(Looper.getMainLooper()).post {
                                if (allowGameList) {
                                    GameActivity.Companion.startActivity(context, st, idStr)
                                } else {
                                    // Game list denied while screen time is allowed: this prompt
                                    // uses the title without the name, whereas the
                                    // screen-time-denied prompt below uses the title with it.
                                    mGameDialog =
                                        MessageDialog.MessageDialogBuilder(activity).setMessage(R.string.grant_lenovo_id_permission_to_use_this_feature)
                                            .setGravityMode(0)
                                            .setTitle(R.string.permission_title_without_name)
                                            .setNegativeButton(
                                                R.string.permission_disagree,
                                                gameAlterCallback
                                            )
                                            .setPositiveButton(
                                                R.string.permission_agree,
                                                gameAlterCallback
                                            ).create()
                                    mGameDialog?.show()
                                }
                            }
                        }
                    })
                } else {
                    Handler(Looper.getMainLooper()).post {
                        mGameDialog =
                            MessageDialog.MessageDialogBuilder(activity).setMessage(R.string.grant_lenovo_id_permission_to_use_this_feature)
                                .setGravityMode(0)
                                .setTitle(R.string.permission_title_with_name)
                                .setNegativeButton(R.string.permission_disagree, gameAlterCallback)
                                .setPositiveButton(R.string.permission_agree, gameAlterCallback)
                                .create()
                        mGameDialog?.show()
                    }
                }
            }
        }
        // Entry point of the chain; every outcome above happens inside this query's callback.
        LegionZoneApi.isScreenTimeAllowed(
            context,
            screenTimePermissionCallback
        )
    }

    /**
     * Shows the login prompt and reports the user's choice to callBack: true for the positive
     * button, false for the negative one.
     */
    private fun showLoginDialog(callBack: (Boolean) -> Unit) {
        // If the prompt is already showing, the new callBack is dropped and the earlier one stays
        // in mLoginCallBack.
        if (mVipDialog != null && mVipDialog!!.isShowing) {
            Logger.logVerbose("showLoginDialog ::: mVipDialog isShowing")
            return
        }
        mLoginCallBack = callBack
        // The game flag swaps in the game texts, while vip, center and any other flag use the vip
        // texts. These choices only take effect when the dialog is first built below.
        var arrayRes = R.array.vip_login_message
        var titleRes = R.array.vip_login_title
        if (flag == FLAG_GAME) {
            arrayRes = R.array.game_login_message
            titleRes = R.array.game_login_title
        }
        val listener =
            DialogInterface.OnClickListener { dialog, which ->
                val clickSoure = when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        mLoginCallBack?.invoke(true)
                        "2"
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                        mLoginCallBack?.invoke(false)
                        "1"
                    }
                    else -> {
                        ""
                    }
                }

                AnalyticsHelper.trackEventWithParams(
                    "login",
                    "loginPop_click",
                    "log",
                    EventParamBuilder.buildClickSourceParams(clickSoure, source)
                )

            }

        // The dialog is built on the first call only. Later calls reuse it; its listener invokes
        // the callback from the latest call.
        if (mVipDialog == null) {
            mVipDialog =
                MessageDialog.MessageDialogBuilder(activity).setMessage(R.string.vip_login_dialog_title)
                    .setGravityMode(0)
                    .setArrayItems(titleRes, arrayRes, 2)
                    .setNegativeButton(
                        R.string.vip_dialog_not_expose,
                        listener
                    )
                    .setPositiveButton(
                        R.string.appmodule_download_login,
                        listener
                    )
                    .create()
        }
        mVipDialog?.show()
    }

    /**
     * Opens the page for flag, logging in first if needed; a logged-in user goes straight to
     * intent with the stored token.
     */
    fun startAc() {
        val b = mLenovoIdManager.isLogin()
        Logger.logInfo("----startVIPActivity b:$b")
        if (b) {
            // A null mToken opens nothing. On a fresh helper mToken is "", so intent("") runs and
            // fetches the token itself.
            mToken?.let { intent(it) }
            return
        }
        showLoginDialog { confirm ->
            if (confirm) {
                // A declined prompt or a failed login ends the flow with no further action.
                mLenovoIdManager.loginForToken(activity) { isSuccess, token ->
                    Logger.logVerbose("loginForToken ::: isSuccess = $isSuccess , data = $token")
                    if (isSuccess) {
                        // Not awaited: storing the user id and sending the success event run as a
                        // separate coroutine, and the lines after it go on without waiting.
                        async {
                            val userId = mLenovoIdManager.getUserId()
                            Logger.logVerbose("loginForToken ::: isSuccess = $isSuccess , userID = $userId")
                            PrefStore.openMain().putString("lenovo_id", userId)
                            AnalyticsHelper.trackEventWithParams(
                                "login",
                                "login_success",
                                "user",
                                EventParamBuilder.buildLidParams(userId, source)
                            )
                        }
                        // Only this path tells GameCenterBiz about the login; onlyLogin does not.
                        GameCenterBiz.getInstance().onLoginStateChanged(true);
                        mToken = token
                        intent(token)
                    }
                }
            }
        }

    }

    /**
     * Reports to callback whether the user is logged in, showing the prompt and running the login
     * first when needed. false means the prompt was declined or the login failed. Unlike startAc,
     * it opens no page.
     */
    fun onlyLogin(callback: PermissionListener) {
        val login = mLenovoIdManager.isLogin()
        if (login) {
            callback.onChanged(true)
        } else {
            showLoginDialog { confirm ->
                if (confirm) {
                    mLenovoIdManager.loginForToken(activity) { isSuccess, token ->
                        if (isSuccess) {
                            async {
                                val userId = mLenovoIdManager.getUserId()
                                Logger.logVerbose("loginForToken ::: isSuccess = $isSuccess , userID = $userId")
                                PrefStore.openMain().putString("lenovo_id", userId)
                                AnalyticsHelper.trackEventWithParams(
                                    "login",
                                    "login_success",
                                    "user",
                                    EventParamBuilder.buildLidParams(userId, source)
                                )
                            }
                            // Kept so that a later startAc on this helper reuses the token instead
                            // of fetching it.
                            mToken = token
                            callback.onChanged(true)
                        } else {
                            callback.onChanged(false)
                        }
                    }
                } else {
                    callback.onChanged(false)
                }
            }
        }
    }

}
