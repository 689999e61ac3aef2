/*
 * An empty singleton object that declares no members or values.
 */
package com.solvolio.navigation

object AnimationDuration
