/*
 * Declares an empty singleton with no members or state.
 */
package com.solvolio.core.android.bundle

object BundleUtility
