/*
 * Adds listeners to an Animator through lambdas and returns the same animator, so calls chain, as
 * in animator.onAnimationStart { }.onAnimationEnd { }.start().
 */
package com.solvolio.utility.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

fun Animator.onAnimationEnd(callback: (Animator) -> Unit) = also {
	addListener(object : AnimatorListenerAdapter() {
		override fun onAnimationEnd(animation: Animator) = callback(animation)
	})
}

fun Animator.onAnimationStart(callback: (Animator) -> Unit) = also {
	addListener(object : AnimatorListenerAdapter() {
		override fun onAnimationStart(animation: Animator) = callback(animation)
	})
}
