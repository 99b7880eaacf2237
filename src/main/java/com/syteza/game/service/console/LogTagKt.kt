/*
 * Logs a verbose message under the fixed tag "Console".
 */
package com.syteza.game.service.console

import android.util.Log

fun logV(logInfo: String = "") = Log.v("Console", logInfo)
