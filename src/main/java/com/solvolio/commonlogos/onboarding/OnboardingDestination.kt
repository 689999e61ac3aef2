/*
 * Lists the onboarding steps in a fixed order, each carrying a constant route string.
 */
package com.solvolio.commonlogos.onboarding

enum class OnboardingDestination(val route: String) {
    WELCOME("welcome"),
    SIGN_IN("sign_in"),
    PREFERRED_BIBLE("preferred_bible"),
    GOALS("goals"),
    READING_PLANS("reading_plans")
}
