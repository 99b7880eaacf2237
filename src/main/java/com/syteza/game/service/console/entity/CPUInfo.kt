/*
 * Holds CPU readings: fan speeds, frequencies, load percentage and temperature, as numeric values.
 */
package com.syteza.game.service.console.entity

data class CPUInfo(
    val CurFanSpeed: Int,
    val CurFreq: Double,
    val LoadPercent: Int,
    val MaxFanSpeed: Int,
    val MaxFreq: Int,
    val Temperature: Int
)
