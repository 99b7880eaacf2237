/*
 * Carries the message, d_name, state, mqtt and d_type strings that a ConnectResponse holds.
 */
package com.syteza.game.service.console.entity

data class Extra3(
    val message: String,
    val d_name: String,
    val state: String,
    val mqtt: String,
    val d_type: String
)
