/*
 * Analytics event with a fixed type and no properties.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class OnboardingSkippedChoseTopBible : BaseEvent() {
    init {
        eventType = "Onboarding - Skipped Chose Top Bible"
    }
}
