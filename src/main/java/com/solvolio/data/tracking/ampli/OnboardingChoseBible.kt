package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * User chose a Bible during onboarding
 *
 * @property resourceId The resourceId of the chosen bible
 */
public class OnboardingChoseBible(
    resourceId: String,
) : BaseEvent() {
    init {
        // This key is camel-case "resourceId", unlike the spaced "Resource Id" used by
        // InsightsCardInteraction.
        eventType = "Onboarding - Chose Bible"
        eventProperties =
            mutableMapOf(
                "resourceId" to resourceId,
            )
    }
}
