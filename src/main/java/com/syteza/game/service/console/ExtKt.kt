/*
 * Provides helpers for a game console service: dp-to-pixel conversion, centered text drawing, a
 * private preferences store, sysfs readers for CPU, GPU and temperature values, and a
 * content-provider write of a mode string. Temperature reads go through getTempIndex, which uses a
 * cached thermal zone index or scans /sys/class/thermal and caches the match. thermalLock
 * serializes calls to writeSavageMode.
 */
@file:JvmName("ExtKt")

package com.syteza.game.service.console

import android.content.ContentValues
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import okio.buffer
import okio.source

import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.util.concurrent.locks.ReentrantLock

/**
 * Adds 0.5 before truncating to round to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5
 * = 28.
 */
fun dp2px(context: Context, dp: Float): Int {
    val density: Float = context.resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}

fun Canvas.drawTextCenter(text: String, x: Float, y: Float, paint: Paint) {
    // Because fontMetrics.top is negative, the baseline moves down by half the glyph box height,
    // which centers the text vertically on y. With top -40 and bottom 10, the baseline is y + 15.
    drawText(text, x, y - paint.fontMetrics.top / 2 - paint.fontMetrics.bottom / 2, paint)
}

val ASCII_CHARSET: Charset = Charset.forName("ASCII")
const val SP_NAME = "Game_SP"
val KEY_FRONT_TEMP_INDEX = "front_temp_index"
val KEY_BACK_TEMP_INDEX = "back_temp_index"

fun setSpString(context: Context, key: String, value: String) {
    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().apply {
        putString(key, value)
        // commit writes synchronously and blocks the caller.
        commit()
    }
}

/**
 * A null from getString becomes an empty string.
 */
fun getSpString(context: Context, key: String, defaultValue: String) = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue) ?: ""

fun readPropertyNum(file: File): Int {
    return try {
        // Reads the whole file as ASCII and trims the trailing newline. A missing file yields 0,
        // but non-numeric content still throws NumberFormatException.
        file.source().buffer().use  {
            Integer.parseInt(it.readString(ASCII_CHARSET).trim())
        }
    } catch (e: FileNotFoundException) {
        Log.w("readPropertyNum", "read xpu file error", e)
        0
    }
}

fun cpuMHzCur(status: Int): Double {
    return readPropertyNum(File("/sys/devices/system/cpu/cpu$status/cpufreq/scaling_cur_freq")) / 1000.0
}

fun cpuGHzMax(status: Int): Double {
    return readPropertyNum(File("/sys/devices/system/cpu/cpu$status/cpufreq/cpuinfo_max_freq")) / 1_000_000.0
}

fun gpuFreq(): Double {
    return readPropertyNum(File("/sys/class/kgsl/kgsl-3d0/devfreq/cur_freq")) / 1_000_000.0
}

fun writeSavageMode(context: Context, mode: String): Int {
    thermalLock.lock()
    var result = 0
    try {
        val uri = Uri.parse("content://safecenter.power.utils.example")
        val values = ContentValues()
        values.put("savageMode", mode)
        // The result is the row count from update. It stays 0 if anything throws, and the lock is
        // always released in finally.
        result = context.contentResolver.update(uri, values, null, null)
    } catch (e: Exception) {
    } finally {
        thermalLock.unlock()
    }
    return result
}

const val DEFAULT_VALUE = "-1"

fun readString(file: File, name: String = ""): String {
    return try {
        file.source().buffer().use {
            it.readString(ASCII_CHARSET).trim()
        }
    } catch (e: Exception) {
        Log.e("readString", if (name == "") "read xpu file error" else "read $name file error", e)
        // Any read error returns "-1" instead of throwing.
        DEFAULT_VALUE
    }
}

val FRONT_TEMP = "front_temp"
val BACK_TEMP = "user_front_temp"
val thermalLock = ReentrantLock()
/**
 * 当thermal_zone和0/1不固定时需要自动去匹配, 每次匹配后写入sp, 优化后续读取耗时.
 */
fun getAndWriteTempIndex(tempString: String, context: Context): String {
    val temperatureDir = File("/sys/class/thermal")
    // Only entries named thermal_zone plus digits are scanned, in listFiles order. The first zone
    // whose type matches tempString wins.
    temperatureDir.listFiles { _, name ->
        "thermal_zone[0-9]\\d*".toRegex().matches(name)
    }.forEach {
        val files = it.listFiles { _, name -> name == "type" }
        if (tempString == readString(files[0])) {
            // "/sys/class/thermal/thermal_zoneN/type" -> "N"
            val indexPath = files[0].path.substringAfter("thermal_zone", "0").substringBefore('/', "0")
            // Any tempString other than FRONT_TEMP is cached under the back key.
            setSpString(context, if (tempString == FRONT_TEMP) KEY_FRONT_TEMP_INDEX else KEY_BACK_TEMP_INDEX, indexPath)
            return indexPath
        }
    }
    //暂时取第一条
    return "0"
}

fun getTempIndex(tempType: String, context: Context): String {
    // An empty cached value counts as not cached. Types other than the two keys are never cached
    // and rescan on every call.
    when(tempType) {
        FRONT_TEMP -> {
            val frontTempIndex = getSpString(context, KEY_FRONT_TEMP_INDEX, "")
            if (!TextUtils.isEmpty(frontTempIndex)) {
                return frontTempIndex
            }
        }
        BACK_TEMP -> {
            val backTempIndex = getSpString(context, KEY_BACK_TEMP_INDEX, "")
            if (!TextUtils.isEmpty(backTempIndex)) {
                return backTempIndex
            }
        }
        else -> {}
    }
    return getAndWriteTempIndex(tempType, context)
}

val SKIN_MSM_THERM_USR = "skin-msm-therm-usr"
/**
 * The first call may scan sysfs and write preferences.
 */
fun readTemperature(tempString: String, context: Context): Int = readPropertyNum(File("/sys/class/thermal/thermal_zone${getTempIndex(tempString, context)}/temp"))
fun readFrontTemp(context: Context) = readTemperature(FRONT_TEMP, context)

suspend fun Context.openOverclock(mode: Int): Int {
    val open = writeSavageMode(this, mode.toString())
    Log.w("writeSavageMode::", "open::$open, status::$mode")
    return open
}
