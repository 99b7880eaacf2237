/*
 * Adapts AuthManager to the UserAccountManager interface. It turns AuthManager's callback calls
 * into suspend functions and returns empty strings where a value is null. The class is itself a
 * CoroutineScope backed by a private scope on Dispatchers.Default, and the token and user-id
 * lookups run on that context. getUserId calls getToken first, so an empty token is passed on to
 * the lookup.
 */
package com.syteza.account

import android.app.Activity
import android.content.Context
import android.util.Log
import app.auth.AuthCallback
import app.auth.AuthManager
import app.auth.AuthStatus
import app.auth.ResultCallback
import app.auth.UkiInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserAccountManagerImpl(val context: Context) : UserAccountManager, CoroutineScope {

    private val scope = CoroutineScope(Dispatchers.Default + CoroutineName("user-account"))

    companion object {
        const val TAG = "UGLenovoID"
        const val APP_ID = "YOUR_APP_ID"
    }

    init {
        // Registered once per instance at construction. The lambda only logs and turns on
        // AuthManager debug output when AuthManager calls it.
        AuthManager.addLogoutListener(context, APP_ID) {
            Log.d(TAG, "lenovo id initialized")
            AuthManager.setDebug(true)
        }
    }

    override suspend fun getNickname(): String {
        val ukiInfo = getUkiInfo()
        if (ukiInfo == null) {
            Log.d(TAG, "get ukiInfo error: ukiInfo is null")
        }
        var nickname = ukiInfo?.alias ?: ""
        Log.d(TAG, "getNickname ::: $nickname")
        return nickname
    }

    private suspend fun getUkiInfo(): UkiInfo? {
        // The coroutine stays suspended until onResult runs. resume may be called only once, so a
        // second callback would throw IllegalStateException.
        return suspendCoroutine {
            val callback = object : ResultCallback {
                override fun onResult(n: UkiInfo?) {
                    it.resume(n)
                }
            }
            AuthManager.getUserInfo(context, callback, APP_ID)
        }
    }

    override suspend fun getUserId(): String {
        val token = getToken()
        val accountInfo = withContext(scope.coroutineContext) { AuthManager.resolveUserId(context, token, APP_ID) }
        if (accountInfo == null) {
            Log.d(TAG, "get user id error: accountInfo is null")
        } else if (accountInfo.userName.isNullOrBlank()) {
            Log.d(TAG, "get user id error: ${accountInfo.userId}")
        }
        // Returns the userName field, or an empty string when the info or the name is null. A
        // blank but non-null name is returned as it is.
        var userName = accountInfo?.userName ?: ""
        Log.d(TAG, "getUserId ::: $userName")
        return userName
    }

    override suspend fun getToken(): String {
        val token = withContext(scope.coroutineContext) { AuthManager.getToken(context, APP_ID) }
        if (token.isNullOrBlank() || token.startsWith("USS-")) {
            Log.d(TAG, "get token error: $token")
            // An error code is no token: it becomes an empty string.
            return ""
        }
        return token
    }

    override fun isLogin(): Boolean {
        Log.d(TAG, "isLogin: ${AuthManager.getStatus(context)}")
        // The logged status and the returned status come from two separate getStatus calls.
        return AuthStatus.ONLINE == AuthManager.getStatus(context)
    }


    override suspend fun login(activity: Activity): Boolean {
        return loginActual(activity)
    }

    private suspend fun loginActual(activity: Activity): Boolean {
        // Resumes with the success flag only and drops the string from onFinished. loginForToken,
        // by contrast, passes both to its listener.
        return suspendCoroutine {
            AuthManager.fetchToken(activity, getAppId(), object : AuthCallback {
                override fun onFinished(z: Boolean, s: String) {
                    Log.d(TAG, "login is success: $z")
                    it.resume(z)
                }
            }, null)
        }
    }

    override fun loginForToken(activity: Activity, listener: (Boolean, String) -> Unit) {
        loginActualForToken(activity, listener)
    }

    private fun loginActualForToken(activity: Activity, listener: (Boolean, String) -> Unit) {
        AuthManager.fetchToken(activity, getAppId(), object : AuthCallback {
            override fun onFinished(z: Boolean, s: String) {
                listener.invoke(z, s)
            }
        }, null)
    }

    override fun getAppId(): String {
        return APP_ID
    }

    /**
     * Shares the private scope's context, so coroutines launched on this object run on
     * Dispatchers.Default under the name user-account.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
