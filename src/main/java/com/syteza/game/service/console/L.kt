package com.syteza.game.service.console

/**
 * The console's logger, callable as L.v(...) from Java and Kotlin; logs under logV's "Console" tag.
 */
object L {
    @JvmStatic
    fun v(logInfo: String) {
        logV(logInfo)
    }
}
