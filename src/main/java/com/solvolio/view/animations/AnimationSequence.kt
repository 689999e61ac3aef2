package com.solvolio.view.animations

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
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Represents a sequence of animations that play one after another.
 */
class AnimationSequence(
    private val sequence: List<AnimationSequenceEntry>, // Sequence of animations and their repeat counts
    private val delayMillis: Long // Constant delay between animations
) {
    /**
     * The sequence must not be empty: first() throws on an empty list, and start() takes the index
     * modulo its size.
     */
    private val _activeAnimation: MutableStateFlow<LottieAnimationView> =
        MutableStateFlow(sequence.first().view)

    /**
     * The active animation that is currently playing.
     */
    val activeAnimation: StateFlow<LottieAnimationView> get() = _activeAnimation

    /**
     * Starts the sequence of animations that will be played repeatedly.
     */
    suspend fun start() {
        // Loops until the calling coroutine is cancelled and never returns normally.
        coroutineScope {
            var sequenceIndex = 0

            while (isActive) {
                val sequenceEntry = sequence[sequenceIndex]
                animate(sequenceEntry)

                // Add the constant delay between animation intervals
                delay(delayMillis)

                // Move to the next animation in the sequence
                sequenceIndex = (sequenceIndex + 1) % sequence.size
            }
        }
    }

    /**
     * Plays the animation.
     */
    private suspend fun animate(sequenceEntry: AnimationSequenceEntry) {
        // Ensure the animation has been loaded
        waitForLoad(sequenceEntry.view)

        // Display the animation
        _activeAnimation.emit(sequenceEntry.view)

        // Wait for the "start delay"
        delay(sequenceEntry.startDelay)

        // A repeatCount of zero or less plays nothing, but the view is still emitted and
        // startDelay still waits.
        for (repeatIndex in 0 until sequenceEntry.repeatCount) {
            // The delay falls only between repeats. With repeatCount 3, delayMillis is waited
            // twice here and once more in start().
            if (repeatIndex != 0) {
                // Add the constant delay between animation intervals
                delay(delayMillis)
            }

            sequenceEntry.view.playAnimation()
            waitForAnimationEnd(sequenceEntry.view)

            // Rewinding to the first frame means the next play, or the next time this view is
            // shown, starts from the beginning.
            sequenceEntry.view.setFrame(0)
        }
    }

    private suspend fun waitForLoad(view: LottieAnimationView) {
        suspendCancellableCoroutine { continuation ->
            view.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
                override fun onCompositionLoaded(composition: LottieComposition?) {
                    // Removes every composition listener on the view, not only this one.
                    view.removeAllLottieOnCompositionLoadedListener()
                    continuation.resume(Unit)
                }
            })
        }
    }

    private suspend fun waitForAnimationEnd(view: LottieAnimationView) {
        suspendCancellableCoroutine { continuation ->
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The listener is removed once the animation ends or is cancelled.
                    // The check stops a second resume.
                    view.removeAnimatorListener(this)
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    view.removeAnimatorListener(this)
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }
            }
            view.addAnimatorListener(listener)
            continuation.invokeOnCancellation { view.removeAnimatorListener(listener) }
        }
    }
}
