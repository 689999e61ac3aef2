/*
 * One AnimationSequence step: view, play count and initial wait.
 */
package com.solvolio.utility.animation

import com.airbnb.lottie.LottieAnimationView

data class AnimationSequenceEntry(val view: LottieAnimationView, val repeatCount: Int, val startDelay: Long)
