/*
 * Serves as a JavaScript bridge for a web page. When `getInfo` is called it gathers a token, a
 * fixed realm id, the oaid, the device model, the OS version and the ROM version into a JSON
 * object. It encrypts that JSON with `OpenCipher` and passes it to `mH5CallBack` on the main
 * thread, tagged with the caller's method name. The work runs in this class's own coroutine scope
 * on the IO dispatcher. Once a token is fetched it is kept in `mToken` for later calls.
 */
package com.syteza.legion.ui.vip

import android.os.Build
import android.os.Environment
import android.webkit.JavascriptInterface
import app.hardware.Logger
import com.dds.openssl.OpenCipher
import com.syteza.account.UserAccountManager
import com.syteza.legion.App
import com.google.gson.JsonObject
import org.kodein.di.generic.instance
import java.io.File
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class VipJSInterface(
    var mToken: String,
    var mH5CallBack: H5CallBack
) : CoroutineScope {
    /**
     * Parent of every coroutine launched here; `coroutineContext` pairs it with `Dispatchers.IO`.
     */
    private val mJob = Job()
    private val mLenovoIdManager: UserAccountManager by App.instance.kodein.instance()


    @JavascriptInterface
    fun getInfo(methodName: String?) {
        Logger.logVerbose("getInfo ::: methodName = $methodName")
        // A null or empty method name is dropped silently, so the page gets no callback at all.
        if (methodName.isNullOrEmpty()) return
        getInfoNative(methodName)
    }

    /**
     * Receives either the encrypted JSON or an empty string on failure, always under the method
     * name passed to `getInfo`.
     */
    abstract class H5CallBack {
        abstract fun callback(methodName: String, result: String)
    }

    @JavascriptInterface
    fun isLegionZone(): Boolean {
        Logger.logVerbose("isLegionZone ::: true")
        return true
    }

    private fun getInfoNative(methodName: String) {
        Logger.logVerbose("getInfoNative")
        Logger.logVerbose("getInfoNative ::: mToken set = ${mToken.isNotEmpty()}")
        launch {
            try {
                // The oaid and ROM version are started as concurrent child tasks and awaited only
                // while the JSON is filled in.
                val oaid = async {
                    App.instance.oaid
                }
                val romVersion = async {
                    getRomVersion()
                }
                // The token is fetched only when none is held; an empty result leaves `mToken`
                // empty, so the next call tries again.
                if (mToken.isEmpty()) {
                    mToken = async {
                        mLenovoIdManager.getToken()
                    }.await()
                    Logger.logVerbose("getInfoNative ::: getToken ::: mToken set = ${mToken.isNotEmpty()}")
                }
                val result = JsonObject()
                result.addProperty("token", mToken)
                result.addProperty("realmid", "com.syteza.game.service")
                result.addProperty("oaid", oaid.await())
                result.addProperty("deviceModel", getModel())
                result.addProperty("osVersion", getSystemVersion())
                result.addProperty("romVersion", romVersion.await())
                val jsonString = result.toString()
                Logger.logVerbose("getInfo ::: jsonString length = ${jsonString.length}")
                val encrypt = OpenCipher.getInstance().Encrypt(jsonString)
                // Only the callback is switched to the main thread; collecting and encrypting stay
                // on IO.
                launch(Dispatchers.Main) {
                    mH5CallBack.callback(methodName, encrypt)
                }
            } catch (e: Exception) {
                Logger.logWarn("getInfo ::: error ::: $e")
                launch(Dispatchers.Main) {
                    mH5CallBack.callback(methodName, "")
                }
            }
        }
    }

    // Extracts the version number that follows "operating," in the version file.
    private fun getPatternResult(result: CharSequence): String {
        if (result.isEmpty()) return ""
        try {
            // Only the first match counts; for example, "build,7;operating,11.5.2;" yields
            // "11.5.2", and text without "operating," yields "".
            val pattern = Pattern.compile("operating,([0-9|\\.]+)")
            val matcher = pattern.matcher(result)
            return if (matcher.find()) matcher.group(1) else ""
        } catch (e: Exception) {
        }
        return ""
    }

    private fun getRomVersion(): String {
        try {
            // Resolves to etc/version.conf under the system root directory; a missing or
            // unreadable file gives "".
            val versionFilePath = Environment.getRootDirectory().toString() + "/etc/version.conf"
            val versionFile = File(versionFilePath)
            if (versionFile.exists()) {
                Logger.logVerbose("getRomVersion ::: versionFile exists")
                val result = versionFile.readText()
                Logger.logVerbose("getRomVersion ::: versionFile = $result")
                return getPatternResult(result)
            } else {
                Logger.logVerbose("getRomVersion ::: versionFile not exists")
            }
        } catch (e: Exception) {
            Logger.logVerbose("getRomVersion ::: error ::: $e")
        }
        return ""
    }

    private fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    private fun getModel(): String {
        return Build.MODEL
    }

    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.IO
}
