/*
 * Toggles the developer-mode preference in OurFirebaseRemoteConfig by writing back the negation of
 * the value it currently reads.
 */
package com.solvolio.commonlogos

import com.solvolio.commonlogos.firebase.OurFirebaseRemoteConfig

internal object DevelopmentToolsFragmentCreateDevOptions17 : () -> Unit {
    override fun invoke() {
        OurFirebaseRemoteConfig.setDeveloperModeEnabledPreference(
            !OurFirebaseRemoteConfig.getDeveloperModeEnabledPreference()
        )
    }
}
