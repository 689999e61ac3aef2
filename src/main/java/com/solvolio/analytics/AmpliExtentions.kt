/*
 * Converts app-side values into the analytics schema's enums: a reading color scheme becomes a
 * display style, an OAuth action becomes an auth mode, and any account result becomes a success or
 * failure status.
 */
package com.solvolio.analytics

import com.solvolio.data.accounts.AccountResult
import com.solvolio.data.accounts.auth.OAuth
import com.solvolio.data.tracking.ampli.Identify
import com.solvolio.data.tracking.ampli.OnboardingAuthResult
import com.solvolio.digitallibrary.ResourceDisplaySettings

fun ResourceDisplaySettings.ColorScheme.toAmpli(colorScheme: ResourceDisplaySettings.ColorScheme) = when (this) {
    // Only a SYSTEM receiver looks at the argument: SYSTEM with LOW_LIGHT gives SYSTEM_LOW_LIGHT,
    // and SYSTEM with SEPIA gives plain SYSTEM.
    ResourceDisplaySettings.ColorScheme.SYSTEM -> if (colorScheme === ResourceDisplaySettings.ColorScheme.LOW_LIGHT) {
        Identify.ReadingDisplayStyle.SYSTEM_LOW_LIGHT
    } else {
        Identify.ReadingDisplayStyle.SYSTEM
    }

    // DIALOG has no style of its own and is reported as NORMAL.
    ResourceDisplaySettings.ColorScheme.NORMAL,
    ResourceDisplaySettings.ColorScheme.DIALOG,
    -> Identify.ReadingDisplayStyle.NORMAL

    ResourceDisplaySettings.ColorScheme.SEPIA -> Identify.ReadingDisplayStyle.SEPIA
    ResourceDisplaySettings.ColorScheme.LOW_LIGHT -> Identify.ReadingDisplayStyle.LOW_LIGHT
}

fun OAuth.Action.toAmpli() = when (this) {
    OAuth.Action.SIGN_IN -> OnboardingAuthResult.AuthMode.SIGN_IN
    OAuth.Action.REGISTER -> OnboardingAuthResult.AuthMode.REGISTER
}

/**
 * Every result other than Success, whatever its type, counts as FAILURE.
 */
fun <T> AccountResult<T>.toAmpli() = if (this is AccountResult.Success) {
    OnboardingAuthResult.AuthStatus.SUCCESS
} else {
    OnboardingAuthResult.AuthStatus.FAILURE
}
