package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * User chooses to learn more about the subscription transition
 */
public class OnboardingLearnMoreAboutSubscriptionTransition : BaseEvent() {
    init {
        // Only eventType is assigned; no properties are attached.
        eventType = "Onboarding - Learn More About Subscription Transition"
    }
}
