/*
 * Persists the development tools flag in SharedPreferences, reading false when it was never set.
 */
package com.solvolio.commonlogos

import android.content.SharedPreferences
import androidx.core.content.edit

class DevelopmentToolsUtility(private val sharedPreferences: SharedPreferences) :
    DevelopmentTools {

    override var isEnabled
        get() = sharedPreferences.getBoolean(SHARED_PREF_KEY, false)
        set(value) {
            // edit without commit applies the change asynchronously.
            sharedPreferences.edit {
                putBoolean(SHARED_PREF_KEY, value)
            }
        }

    companion object {
        private const val SHARED_PREF_KEY = "DevToolsAvailable"
    }
}
