/*
 * Holds the reply to a mode change, with its result code, the smart_mode in extra, id, timestamp
 * and to.
 */
package com.syteza.game.service.console.entity

data class ComputerModeChangeResponse(
    val action: String,
    val extra: Extra1,
    val id: String,
    val result_code: Int,
    val timestamp: Long,
    val to: Int,
    val type: String
)
