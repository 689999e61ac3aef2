/*
 * Identifies the onboarding screen to the Screen type through its navigation resource id.
 */
package com.solvolio.commonlogos.onboarding

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class OnboardingScreen : Screen {
    override val destinationId = R.id.onboarding_screen
}
