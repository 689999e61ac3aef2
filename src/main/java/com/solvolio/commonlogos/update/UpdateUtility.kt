/*
 * Reads the update channel from the private "autoUpdate" preferences, falling back to "stable"
 * when none is stored; both functions open that same preferences file.
 */
package com.solvolio.commonlogos.update

import android.content.Context
import android.content.SharedPreferences

object UpdateUtility {

    fun getUpdateChannelPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("autoUpdate", Context.MODE_PRIVATE)
    }

    // returns the update channel set in the autoUpdate preferences
    @JvmStatic
    fun getUpdateChannelPreference(context: Context): String? {
        return getUpdateChannelPreferences(context).getString("updateChannel", "stable")
    }
}
