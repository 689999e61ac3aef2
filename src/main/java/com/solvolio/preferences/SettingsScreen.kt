/*
 * Describes the settings destination, storing SettingsArgs in its bundle under "SettingsArgs".
 * fromArgs reverses this and falls back to a default SettingsArgs() when the entry is missing.
 */
package com.solvolio.preferences

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.utility.navigation.Screen

data class SettingsScreen(val settingsArgs: SettingsArgs) : Screen {
    override val destinationId: Int = R.id.settings_screen
    override val args: Bundle = bundleOf("SettingsArgs" to settingsArgs)

    companion object {
        fun fromArgs(args: Bundle): SettingsScreen =
            SettingsScreen(
                args.getParcelableCompat("SettingsArgs", SettingsArgs::class.java)
                    ?: SettingsArgs(),
            )
    }
}
