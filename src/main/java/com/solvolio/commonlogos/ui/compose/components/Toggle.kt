/*
 * Wraps the Material 3 Switch with theme colors. The checked thumb, checked track and unchecked
 * track come from the app's colors object, while the unchecked thumb uses the Material outline
 * color. The checked state and callback pass through unchanged, and the default callback ignores
 * changes.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable

import com.solvolio.commonlogos.ui.compose.colors

@Composable
fun Toggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit = {}, enabled: Boolean = true) {

    Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled,
           colors = SwitchDefaults
               .colors(checkedThumbColor = colors.toggleCheckedThumb,
                       checkedTrackColor = colors.toggleCheckedTrack,
                       uncheckedThumbColor = MaterialTheme.colorScheme.outline,
                       uncheckedTrackColor = colors.toggleUncheckedTrack))
}
