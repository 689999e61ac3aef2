package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tracks when the auth screen opens during onboarding
 *
 * @property authMode Whether the user chose to sign in to an existing account or create a new one
 * @property featureCard The feature card shown, if any
 * @property slideIndex The index of the slide the user is on
 * @property slideName The name of the slide the user is on
 * @property source Where the auth screen was opened from
 */
public class OnboardingOpenAuth(
    authMode: AuthMode,
    featureCard: String? = null,
    slideIndex: Int? = null,
    slideName: String? = null,
    source: String? = null,
) : BaseEvent() {
    /**
     * Same strings as OnboardingAuthResult.AuthMode, but a separate type.
     */
    public enum class AuthMode(public val value: String) {
        SIGN_IN("Sign in"),
        REGISTER("Register"),
        UNKNOWN("unknown"),
        ;
    }

    /**
     * "Auth Mode" is always present, and the optional keys are added only when non-null. The
     * "source" key is lowercase. slideIndex 0 is kept, so SIGN_IN with slideIndex 0 gives {"Auth
     * Mode"="Sign in", "Slide Index"=0}.
     */
    init {
        eventType = "Onboarding - Open Auth"
        eventProperties =
            mutableMapOf(
                "Auth Mode" to authMode.value,
                *(
                    listOfNotNull<Pair<String, Any?>>(
                        featureCard?.let { "Feature Card" to it },
                        slideIndex?.let { "Slide Index" to it },
                        slideName?.let { "Slide Name" to it },
                        source?.let { "source" to it },
                    )
                ).toTypedArray(),
            )
    }
}
