/*
 * Builds a mode-change control message, where only extra's smart_mode must be supplied because
 * action and type have defaults.
 */
package com.syteza.game.service.console.entity

data class ChangeModeRequest(
    val action: String = "change_mode",
    val extra: Extra2,
    val type: String = "msg_control"
)
