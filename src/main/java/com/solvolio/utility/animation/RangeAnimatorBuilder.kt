/*
 * Builds an AnimatorSet where each added animator fills a percent slice, from 0 to 100, of one
 * total duration. The base animator spans the whole duration and is a bare 0-to-1 value animator
 * when none is given. Each with call turns its range into a start delay and a length, then plays
 * that animator alongside the base. build returns the set once and blocks any later with calls.
 */
package com.solvolio.utility.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator

/**
 * This class behaves differently that expected the first .with call is given a range from 0-100
 */
class RangeAnimatorBuilder(val baseAnimator: Animator, duration: Long) {
	private val totalDuration = duration
	private val set = AnimatorSet()
	private val builder = set.play(baseAnimator.also { it.duration = duration })

	constructor(duration: Long) : this(ValueAnimator.ofInt(0, 1), duration)

	private var built = false

	fun with(animator: Animator, range: IntRange) = apply {
		require(range.first >= 0) { "Range first must be greater than or equal to 0" }
		require(range.first <= 100) { "Range first must be less than or equal to 100" }
		require(range.last >= 0) { "Range last must be greater than or equal to 0" }
		require(range.last <= 100) { "Range last must be less than or equal to 100" }
		require(range.last >= range.first) { "Range last must be greater than range first" }
		val builtCheck = built
		check(!builtCheck) { "Build already called" }
		// For example, a 1000 ms total with range 20..50 gives a 200 ms delay and a 300 ms
		// duration.
		val startDelay = (totalDuration * range.first / 100L)
		val duration = (totalDuration * range.last / 100L) - startDelay
		animator.startDelay = startDelay
		animator.duration = duration
		builder.with(animator)
	}

	fun build(): AnimatorSet {
		check(!built) { "Build already called" }
		built = true
		return set
	}
}
