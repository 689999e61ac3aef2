/*
 * Declares a single contract, onboardIfNecessary, which returns a Boolean to its caller.
 */
package com.solvolio.onboarding.gesture

interface IGestureOnboard {
    fun onboardIfNecessary(): Boolean
}
