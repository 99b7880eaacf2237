/*
 * One memory reading: current frequency and load percentage.
 */
package com.syteza.game.service.console.entity

data class MEMInfo(
    val CurFreq: Int,
    val LoadPercent: Int
)
