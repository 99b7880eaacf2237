/*
 * Carries the integer smart_mode that a ChangeModeRequest sends in its extra field.
 */
package com.syteza.game.service.console.entity

data class Extra2(val smart_mode: Int)
