/*
 * Control message whose defaults ask to start sending hardware info.
 */
package com.syteza.game.service.console.entity

data class StartReceiveComputerHardInfo(
    val action: String = "start_hardware_info",
    val extra: Any? = null,
    val type: String = "msg_control"
)
