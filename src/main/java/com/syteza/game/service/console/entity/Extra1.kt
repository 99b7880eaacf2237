/*
 * Carries the integer smart_mode that a ComputerModeChangeResponse holds in its extra field.
 */
package com.syteza.game.service.console.entity

data class Extra1(val smart_mode: Int)
