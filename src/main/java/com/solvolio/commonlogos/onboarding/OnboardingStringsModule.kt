/*
 * Declares an abstract class with no members or constructor parameters.
 */
package com.solvolio.commonlogos.onboarding

abstract class OnboardingStringsModule
