/*
 * Declares a parameterless annotation that carries no data and so works only as a marker.
 */
package com.solvolio.commonlogos.onboarding

annotation class OnboardingScreenPreviews
