/*
 * Declares the onboarding text callers need as one read-only string property.
 */
package com.solvolio.commonlogos.onboarding

interface OnboardingStrings {

    val genericBibleSnippet: String
}
