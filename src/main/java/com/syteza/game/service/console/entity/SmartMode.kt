/*
 * Current mode number and the mode numbers listed as supported.
 */
package com.syteza.game.service.console.entity

data class SmartMode(val CurMode: Int, val SupportedMode: List<Int>)
