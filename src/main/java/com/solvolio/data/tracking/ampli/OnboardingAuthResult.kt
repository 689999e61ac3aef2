package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Tracks the result of an authentication attempt during onboarding
 *
 * @property authMode Whether the user chose to sign in to an existing account or create a new one
 * @property authStatus Whether the authentication attempt succeeded
 */
public class OnboardingAuthResult(
    authMode: AuthMode,
    authStatus: AuthStatus,
) : BaseEvent() {
    /**
     * Casing is mixed: "Sign in" and "Register" are capitalized, but "unknown" is lowercase. The
     * strings are sent exactly as written.
     */
    public enum class AuthMode(public val value: String) {
        SIGN_IN("Sign in"),
        REGISTER("Register"),
        UNKNOWN("unknown"),
        ;
    }

    /**
     * All three strings are lowercase, unlike most values in these events.
     */
    public enum class AuthStatus(public val value: String) {
        SUCCESS("success"),
        FAILURE("failure"),
        UNKNOWN("unknown"),
        ;
    }

    /**
     * Both properties are required, so every event carries exactly "Auth Mode" and "Auth Status".
     */
    init {
        eventType = "Onboarding - Auth Result"
        eventProperties =
            mutableMapOf(
                "Auth Mode" to authMode.value,
                "Auth Status" to authStatus.value,
            )
    }
}
