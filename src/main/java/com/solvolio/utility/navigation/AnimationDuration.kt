/*
 * Declares a singleton object with no members of its own.
 */
package com.solvolio.utility.navigation

object AnimationDuration
