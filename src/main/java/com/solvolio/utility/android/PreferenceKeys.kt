/*
 * Declares a named object with no members, holding no preference keys.
 */
package com.solvolio.utility.android

object PreferenceKeys
