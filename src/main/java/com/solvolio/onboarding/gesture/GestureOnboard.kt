/*
 * Decides whether to show the gesture onboarding screen, skipping first installs and anyone whose
 * stored flag is set, and returns true only when it navigated.
 */
package com.solvolio.onboarding.gesture

import com.solvolio.utility.install.InstallManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.IScreenNavigator
import javax.inject.Inject

internal class GestureOnboard @Inject constructor(
        private val screenNavigator: IScreenNavigator,
        private val keyValueStore: KeyValueStore,
        private val installManager: InstallManager
) : IGestureOnboard {
    override fun onboardIfNecessary(): Boolean {
        // If they already saw the gesture onboard or they just installed ignore
        if (!keyValueStore.hasSeenGestureOnboard && !installManager.isFirstInstall) {
            // Show a dialog
            screenNavigator.buildNavigation(GestureOnboardingScreen(GestureOnboardReason.GESTURE)).go()
            // Set only after navigating, so later calls return false; while isFirstInstall is true
            // the flag stays unset.
            keyValueStore.hasSeenGestureOnboard = true
            return true
        }
        return false
    }
}
