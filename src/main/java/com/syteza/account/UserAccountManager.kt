/*
 * Declares account access: suspend calls fetch nickname, token and user id, while sign-in takes an
 * Activity and either suspends or reports through a callback.
 */
package com.syteza.account

import android.app.Activity

interface UserAccountManager {
    fun getAppId(): String

    suspend fun getNickname(): String

    suspend fun getToken(): String

    suspend fun getUserId(): String

    fun isLogin(): Boolean

    suspend fun login(activity: Activity): Boolean

    fun loginForToken(activity: Activity, listener: (Boolean, String) -> Unit)
}
