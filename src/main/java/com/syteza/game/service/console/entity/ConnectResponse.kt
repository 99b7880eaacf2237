/*
 * Holds a connection reply that pairs an action and a numeric code with an Extra3 payload.
 */
package com.syteza.game.service.console.entity

data class ConnectResponse(
    val action: String,
    val code: Int,
    val extra: Extra3
)
