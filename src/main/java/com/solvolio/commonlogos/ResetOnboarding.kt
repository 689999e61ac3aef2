/*
 * Resets onboarding through OnboardingDialogUtility each time this object is invoked.
 */
package com.solvolio.commonlogos

import com.solvolio.onboarding.OnboardingDialogUtility

object ResetOnboarding : () -> Unit {
    override fun invoke(): Unit {
        OnboardingDialogUtility.resetOnboarding()
    }
}
