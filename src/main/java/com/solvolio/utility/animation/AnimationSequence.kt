/*
 * Plays a list of Lottie views in an endless loop until the calling coroutine is cancelled. start
 * steps through the entries, animate loads, announces and plays one entry, and the two wait
 * helpers turn Lottie callbacks into suspension points. activeAnimation tells observers which view
 * is current.
 */
package com.solvolio.utility.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The list must not be empty, since first() throws otherwise; delayMillis is the pause after each
 * entry and between repeats of one entry.
 */
class AnimationSequence(private val sequence: List<AnimationSequenceEntry>, private val delayMillis: Long) {
	private val _activeAnimation = MutableStateFlow(sequence.first().view)
	val activeAnimation: StateFlow<LottieAnimationView> = _activeAnimation

	suspend fun start() = coroutineScope {
		var index = 0
		while (isActive) {
			val current = sequence[index]
			animate(current)
			delay(delayMillis)
			// With three entries the index runs 0, 1, 2, 0, 1 and so on.
			index = (index + 1) % sequence.size
		}
	}

	private suspend fun animate(entry: AnimationSequenceEntry) {
		waitForLoad(entry.view)
		// Emitted only once loading has finished, so observers never get a view without a
		// composition.
		_activeAnimation.emit(entry.view)

		delay(entry.startDelay)
		// A repeatCount of zero or less skips playback, but the view is still emitted and the
		// start delay is still spent.
		repeat(entry.repeatCount) {
			if (it != 0) delay(delayMillis)
			entry.view.playAnimation()
			waitForAnimationEnd(entry.view)
			// Rewinds to the first frame so the next play starts from the beginning.
			entry.view.setFrame(0)
		}
	}

	private suspend fun waitForLoad(view: LottieAnimationView) = suspendCancellableCoroutine { continuation ->
		val listener = object : LottieOnCompositionLoadedListener {
			override fun onCompositionLoaded(composition: LottieComposition) {
				view.removeAllLottieOnCompositionLoadedListener()
				continuation.resume(Unit)
			}
		}
		view.addLottieOnCompositionLoadedListener(listener)
	}

	private suspend fun waitForAnimationEnd(view: LottieAnimationView) = suspendCancellableCoroutine { continuation ->
		val listener = object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				view.removeAnimatorListener(this)
				// The isActive check stops a second callback from resuming the continuation again.
				if (continuation.isActive) continuation.resume(Unit)
			}

			override fun onAnimationCancel(animation: Animator) {
				view.removeAnimatorListener(this)
				if (continuation.isActive) continuation.resume(Unit)
			}
		}
		view.addAnimatorListener(listener)
		// Removes the listener if the coroutine is cancelled during playback.
		continuation.invokeOnCancellation { view.removeAnimatorListener(listener) }
	}
}
