/*
 * Runs an endless wobble on an icon view through its single ViewPropertyAnimator. The constructor
 * sets the background and icon and starts the first swing. The end listener of each swing works
 * out the next angle, duration and delay, then calls animateRotation again, so the swings form a
 * chain. Attaching cancels any running chain and starts a fresh cycle. Detaching clears the
 * listener before cancelling, so the cancel cannot reach the end callback and schedule another
 * swing.
 */
package com.miraro.cellwine.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.miraro.cellwine.R

class LoadingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ImageView(context, attrs, defStyle) {

    /**
     * Each cycle restarts at this angle. Only the first swing of a cycle uses rotateDuration and
     * startDelay, and minDuration is the floor for every swing after that.
     */
    private val startRotation = -30.0f
    private val rotateDuration: Long = 500
    private val minDuration: Long = 150
    private val startDelay: Long = 300

    init {
        setBackgroundResource(R.drawable.white_point)
        setImageResource(R.drawable.ic_cw_icon)
        // This swing starts before the view is attached, and onAttachedToWindow cancels it and
        // starts again.
        animateRotation(startRotation, rotateDuration, startDelay)
    }

    private fun isNegative(v: Float): Boolean {
        return v < 0
    }

    private fun isBelowOne(v: Float): Boolean {
        return  v < 1
    }

    /**
     * The listener is cleared first; otherwise the cancel would reach onAnimationEnd and start the
     * next swing.
     */
    private fun stopRotation() {
        animate().setListener(null)
        animate().cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stopRotation()
        animateRotation(startRotation, rotateDuration, startDelay)
    }

    override fun onDetachedFromWindow() {
        stopRotation()
        super.onDetachedFromWindow()
    }

    /**
     * Rotates to the absolute angle rather than by it, so each swing travels from one side to the
     * other. Each call replaces the listener on the shared animator.
     */
    fun animateRotation(rotation: Float, duration: Long, delay: Long) {
        animate().rotation(rotation)
                .setDuration(duration)
                .setStartDelay(delay)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Each end mirrors the angle and starts the next swing, so the wobble
                        // runs while the view is attached. From -30: 30/250ms, -15/250, 15/150 (125 clamped), and so
                        // on, until 0.9375 falls below one and it restarts at -30/500ms after a
                        // 300ms delay.
                        var nextRotation = -rotation
                        var nextDuration = duration
                        var nextDelay = 0L
                        // Halving only on the way to a negative angle means each magnitude is used
                        // once on each side before it shrinks.
                        if (isNegative(nextRotation)) {
                            nextRotation /= 2
                        } else {
                            // The duration halves only on positive swings, so each duration also
                            // covers a pair of swings.
                            nextDuration /= 2
                            if (isBelowOne(nextRotation)) {
                                nextRotation = startRotation
                                nextDuration = rotateDuration
                                nextDelay = startDelay
                            }
                        }

                        // For example, 250 halves to 125 and is raised to 150.
                        if (nextDuration < minDuration) {
                            nextDuration = minDuration
                        }

                        animateRotation(nextRotation, nextDuration, nextDelay)
                    }

                })
                .start()
    }
}
