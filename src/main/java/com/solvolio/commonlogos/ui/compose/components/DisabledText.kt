package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import com.solvolio.commonlogos.ui.compose.colors

/**
 * Text in the given style, drawn in the disabled text color while [enabled] is false.
 */
@Composable
fun DisabledText(text: String, style: TextStyle, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Text(text = text, modifier = modifier, style = if (enabled) style else style.copy(color = colors.textDisabled))
}
