/*
 * Flags choosing which settings appear; each defaults to false, so SettingsToDisplay() selects
 * none.
 */
package com.solvolio.preferences.args

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

@Parcelize
@Stable
data class SettingsToDisplay(
    val theme: Boolean = false,
    val textScale: Boolean = false,
    val primaryFont: Boolean = false,
    val keepDisplayOn: Boolean = false,
) : Parcelable
