package com.solvolio.view.animations

import com.airbnb.lottie.LottieAnimationView

/**
 * A single entry of an [AnimationSequence].
 */
data class AnimationSequenceEntry(
    val view: LottieAnimationView,
    val repeatCount: Int,
    val startDelay: Long,
)
