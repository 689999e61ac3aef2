/*
 * Declares a singleton object with no members, state or behavior.
 */
package com.solvolio.digitallibrary.visualmarkup

object MarginRibbonLane
