package com.solvolio.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator

import kotlin.ranges.IntRange

/**
 * A builder that uses range constraints to compute the duration and start delay of sequential animators.
 * Can be nested for even better control.
 */
class RangeAnimatorBuilder(val baseAnimator: Animator, duration: Long) {
    /**
     * With no base animator, an Int animator from 0 to 1 anchors the set.
     */
    constructor(duration: Long) : this(ValueAnimator.ofInt(0, 1), duration)

    private var built = false
    private val set = AnimatorSet()
    private val totalDuration = duration
    private val builder: AnimatorSet.Builder

    init {
        // The total duration is the 100% mark that every range percentage is scaled against.
        baseAnimator.duration = duration
        builder = set.play(baseAnimator)
    }

    /**
     * Supply an animator to be played with the base animator at time proportional to range start (0-100).
     * The animator will end with the base animator at time proportional to range end (0-100).
     */
    fun with(animator: Animator, range: IntRange): RangeAnimatorBuilder {
        if (range.first < 0) {
            throw IllegalArgumentException("Range first must be greater than or equal to 0")
        }
        if (range.first > 100) {
            throw IllegalArgumentException("Range first must be less than or equal to 100")
        }
        if (range.last < 0) {
            throw IllegalArgumentException("Range last must be greater than or equal to 0")
        }
        if (range.last > 100) {
            throw IllegalArgumentException("Range last must be less than or equal to 100")
        }
        // Equal ends such as 50..50 pass and give the animator zero duration.
        if (range.last < range.first) {
            throw IllegalArgumentException("Range last must be greater than range first")
        }
        if (built) {
            throw IllegalStateException("Build already called")
        }
        // Example: with a 1000 ms set and range 20..60, the delay is 200 ms and the duration is
        // 600 - 200 = 400 ms. Integer division truncates, so 1..1 on a 50 ms set gives 0.
        val startDelay = totalDuration.times(range.first.toLong()) / 100
        val duration = totalDuration
            .times(range.last.toLong()) / 100 - startDelay
        animator.startDelay = startDelay
        animator.duration = duration
        builder.with(animator)
        return this
    }

    /**
     * Build the animator set, which may be started or ended.
     */
    fun build(): AnimatorSet {
        if (built) {
            throw IllegalStateException("Build already called")
        }
        // After build, further with() or build() calls throw, so the returned set is not changed
        // afterwards.
        built = true
        return set
    }
}
