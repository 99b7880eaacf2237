/*
 * Holds a response made of an integer code, a string data payload and a message.
 */
package com.syteza.legion.bean

data class GameLandPosterResult(
    val code: Int,
    val data: String,
    val message: String
)
