/*
 * Groups the CPUInfo, GPUInfo, MEMInfo and SmartMode objects with the MTM and PowerStatus strings.
 */
package com.syteza.game.service.console.entity

data class Extra(
    val CPUInfo: CPUInfo,
    val GPUInfo: GPUInfo,
    val MEMInfo: MEMInfo,
    val MTM: String,
    val PowerStatus: String,
    val SmartMode: SmartMode
)
