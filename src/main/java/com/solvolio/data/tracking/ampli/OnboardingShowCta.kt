package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tracks when a call to action is shown during onboarding
 *
 * @property ctaType The type of call to action being shown
 * @property featureCard The feature card shown, if any
 */
public class OnboardingShowCta(
    ctaType: CtaType,
    featureCard: String? = null,
) : BaseEvent() {
    /**
     * The value strings are lowercase with spaces, such as "bible picker". They are sent exactly
     * as written.
     */
    public enum class CtaType(public val value: String) {
        BIBLE_PICKER("bible picker"),
        SLIDE_DECK("slide deck"),
        FEATURE_CARD("feature card"),
        ;
    }

    /**
     * "CTA Type" is always sent. "Feature Card" is added only when featureCard is non-null, so the
     * map holds one or two entries.
     */
    init {
        eventType = "Onboarding - Show CTA"
        eventProperties =
            mutableMapOf(
                "CTA Type" to ctaType.value,
                *(
                    listOfNotNull(
                        featureCard?.let { "Feature Card" to it },
                    )
                ).toTypedArray(),
            )
    }
}
