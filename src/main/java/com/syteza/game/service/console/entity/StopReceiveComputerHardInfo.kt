/*
 * Control message whose defaults ask to stop sending hardware info.
 */
package com.syteza.game.service.console.entity

data class StopReceiveComputerHardInfo(
    val action: String = "stop_hardware_info",
    val extra: Any? = null,
    val type: String = "msg_control"
)
