package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * User is presented with the subscription transition modal
 */
public class OnboardingShowSubscriptionTransition : BaseEvent() {
    init {
        // Only eventType is assigned; no properties are attached.
        eventType = "Onboarding - Show Subscription Transition"
    }
}
