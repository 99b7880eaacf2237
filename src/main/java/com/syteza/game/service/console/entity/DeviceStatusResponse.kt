/*
 * Holds a device status reply whose Extra carries the hardware readings, power status and smart
 * mode.
 */
package com.syteza.game.service.console.entity

data class DeviceStatusResponse(
    val action: String,
    val extra: Extra,
    val id: String,
    val result_code: Int,
    val timestamp: Long,
    val type: String
)
