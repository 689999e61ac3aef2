/*
 * Declares an empty abstract class, so it can only be used through subclasses.
 */
package com.solvolio.commonlogos.onboarding.gesture

abstract class GestureOnboardModule
