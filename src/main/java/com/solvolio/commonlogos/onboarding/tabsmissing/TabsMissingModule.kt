/*
 * Declares an abstract class with no members in this package.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing

abstract class TabsMissingModule
