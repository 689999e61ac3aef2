/*
 * Returns a string preference typed as non-null, asserting the platform result with !!.
 */
package com.solvolio.core.android

import android.content.SharedPreferences

fun SharedPreferences.requireString(
    key: String,
    defaultValue: String
): String = getString(key, defaultValue)!!
