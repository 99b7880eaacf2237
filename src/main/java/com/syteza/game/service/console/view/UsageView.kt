/*
 * Base view that animates a CPU value and a temperature toward new readings. Each animation tick
 * stores the interpolated value in a public field and requests a redraw, so drawing code can read
 * animCpu and animTemperature.
 */
package com.syteza.game.service.console.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

open class UsageView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var animCpu = 0
    var animTemperature = 0f


    /**
     * Each call starts a separate 200 ms animator, and earlier ones are not cancelled. Overlapping
     * calls all write animCpu, so whichever tick runs last sets the value.
     */
    fun cpuChangeAnim(currentCPU: Int, newValue: Int) {
        val animator = ValueAnimator.ofInt(currentCPU, newValue)
        animator.duration = 200
        animator.repeatCount = 0
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener {
            animCpu = it.animatedValue as Int
            // postInvalidate lets the redraw be requested from any thread.
            postInvalidate()
        }
        animator.start()

    }

    fun tempChangeAnim(curTemp: Float, newTemp: Float) {
        val animator = ValueAnimator.ofFloat(curTemp, newTemp)
        animator.duration = 200
        animator.repeatCount = 0
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener {
            animTemperature = it.animatedValue as Float
            postInvalidate()
        }
        animator.start()
    }

}
