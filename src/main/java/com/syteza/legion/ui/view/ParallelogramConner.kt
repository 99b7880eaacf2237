/*
 * Stores horizontal and vertical corner radii and a round flag; the secondary constructor applies
 * one radius to both.
 */
package com.syteza.legion.ui.view

/**
 * 平行四边形圆角
 */
data class ParallelogramConner(
    /**
     * 圆角的半径
     */
    var radius_h: Float = 0f, var radius_v: Float = 0f,
    var round: Boolean = false
) {
    constructor(radius: Float, round: Boolean) : this(radius, radius, round)
}
