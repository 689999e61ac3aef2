package com.solvolio.commonlogos.onboarding.gesture

/**
 * Callers get a Boolean and leave the "if necessary" check to implementations.
 */
interface IGestureOnboard {
    /**
     * Opens the gesture onboarding if required.
     */
    fun onboardIfNecessary(): Boolean
}
