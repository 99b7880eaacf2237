/*
 * One GPU reading: current and maximum fan speed and frequency, load, temperature.
 */
package com.syteza.game.service.console.entity

data class GPUInfo(val CurFanSpeed: Int, val CurFreq: Int, val LoadPercent: Int, val MaxFanSpeed: Int, val MaxFreq: Int, val Temperature:Int)
