/*
 * Shows the gesture onboarding screen at most once, and never on a first install. It returns true
 * only when it navigated to the screen and recorded that it was seen.
 */
package com.solvolio.commonlogos.onboarding.gesture

import com.solvolio.utility.install.InstallManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator

class GestureOnboard(
    private val screenNavigator: ScreenNavigator,
    private val keyValueStore: KeyValueStore,
    private val installManager: InstallManager,
) : IGestureOnboard {

    override fun onboardIfNecessary() : Boolean {
        // On a first install the seen flag is not set, so the install check is made again on every
        // later call.
        if (!keyValueStore.hasSeenGestureOnboard && !installManager.isFirstInstall) {
            screenNavigator.navigate(GestureOnboardingScreen(GestureOnboardReason.GESTURE))
            keyValueStore.hasSeenGestureOnboard = true
            return true
        }

        return false
    }
}
