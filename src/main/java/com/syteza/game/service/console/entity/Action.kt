/*
 * Holds a single action name, a message carrying only that string.
 */
package com.syteza.game.service.console.entity

data class Action(
    val action: String
)
