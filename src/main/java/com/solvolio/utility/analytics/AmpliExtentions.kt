/*
 * Maps app-side enums and account results onto the analytics tracking types, with one extension
 * function per source type. Each function is a pure lookup with no shared state.
 */
package com.solvolio.utility.analytics

import com.solvolio.commonlogos.AppMode
import com.solvolio.data.accounts.AccountResult
import com.solvolio.data.accounts.auth.OAuth.Action
import com.solvolio.data.tracking.ampli.Identify
import com.solvolio.data.tracking.ampli.OnboardingAuthResult
import com.solvolio.digitallibrary.ResourceDisplaySettings.ColorScheme

fun AppMode.toAmpli(): Identify.DisplayMode = when(this) {
    AppMode.ADVANCED -> Identify.DisplayMode.ADVANCED
    AppMode.NORMAL -> Identify.DisplayMode.NORMAL
}

/**
 * The parameter is only read when the receiver is SYSTEM. For example, SYSTEM with LOW_LIGHT gives
 * SYSTEM_LOW_LIGHT, while SYSTEM with null or any other scheme gives SYSTEM.
 */
fun ColorScheme.toAmpli(colorScheme: ColorScheme?): Identify.ReadingDisplayStyle {
    return when(this) {
        ColorScheme.NORMAL -> Identify.ReadingDisplayStyle.NORMAL
        ColorScheme.LOW_LIGHT -> Identify.ReadingDisplayStyle.LOW_LIGHT
        ColorScheme.SEPIA -> Identify.ReadingDisplayStyle.SEPIA
        ColorScheme.SYSTEM -> if (colorScheme == ColorScheme.LOW_LIGHT) Identify.ReadingDisplayStyle.SYSTEM_LOW_LIGHT else Identify.ReadingDisplayStyle.SYSTEM
        // Dialog is reported as normal
        ColorScheme.DIALOG -> Identify.ReadingDisplayStyle.NORMAL
    }
}

fun Action.toAmpli(): OnboardingAuthResult.AuthMode {
    return when (this) {
        Action.REGISTER -> OnboardingAuthResult.AuthMode.REGISTER
        Action.SIGN_IN -> OnboardingAuthResult.AuthMode.SIGN_IN
    }
}

/**
 * Only a Success result maps to SUCCESS. Every other AccountResult subtype maps to FAILURE,
 * whatever T is.
 */
fun <T> AccountResult<T>.toAmpli(): OnboardingAuthResult.AuthStatus {
    if (this is AccountResult.Success) {
        return OnboardingAuthResult.AuthStatus.SUCCESS
    } else {
        return OnboardingAuthResult.AuthStatus.FAILURE
    }
}
