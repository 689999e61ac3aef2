/*
 * Carries the options for a settings screen as a parcelable value stored in a Bundle under the
 * single key "SettingsArgs": toBundle writes it and fromBundle reads it back.
 */
package com.solvolio.preferences.args

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.solvolio.core.android.bundle.getParcelableCompat
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettingsArgs(
    val includeAppSettings: Boolean = false,
    val settingsToDisplay: SettingsToDisplay? = null,
    val resourceId: String? = null,
) : Parcelable {
    constructor(toDisplay: SettingsToDisplay) : this(false, toDisplay)
    /**
     * Both secondary constructors leave includeAppSettings false.
     */
    constructor(resId: String) : this(false, null, resId)

    fun toBundle() = bundleOf("SettingsArgs" to this)

    companion object {
        // A Bundle without that entry yields SettingsArgs() with every default.
        fun fromBundle(args: Bundle): SettingsArgs =
            args.getParcelableCompat("SettingsArgs", SettingsArgs::class.java) ?: SettingsArgs()
    }
}
