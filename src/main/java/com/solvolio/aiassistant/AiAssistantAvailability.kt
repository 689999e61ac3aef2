/*
 * Grants the study assistant only when the AI_ASSISTANT feature is listed and either the license
 * unlocks it or isPLGEnabled is set.
 */
package com.solvolio.aiassistant

import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.store.StoreConfiguration

suspend fun isStudyAssistantAvailable(
    appFeatures: List<AppFeature>,
    licenseManager: ILicenseManager,
    storeConfiguration: StoreConfiguration,
): Boolean {
    // The && short-circuits, so the suspending license check runs only when the feature is
    // present.
    return appFeatures.contains(AppFeature.AI_ASSISTANT) &&
        (licenseManager.isAiAssistantUnlocked() || storeConfiguration.isPLGEnabled)
}
