/*
 * Wraps an outlined text field as a controlled single-line input. The shown text always comes from
 * the caller's value, and each edit goes back through onValueChange, so the caller must store the
 * new value or typing will not appear. The clear button is drawn only while the value is not
 * empty. Text, placeholder and icon styling come from appTypography and colors.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

/**
 * A single-line search field with a placeholder; once it holds text, a clear button empties it.
 */
@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier = Modifier) {
    // fillMaxWidth is appended to the caller's modifier, so the field always takes the full
    // available width.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = appTypography.inputEntry,
        placeholder = { Text(text = placeholder, style = appTypography.inputPlaceholder) },
        trailingIcon = {
            if (value.isNotEmpty()) {
                // Clearing goes through the same callback as typing, so the caller sees it as an
                // ordinary edit to an empty value.
                IconButton(onClick = { onValueChange("") }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_clear),
                        contentDescription = stringResource(R.string.search_clear),
                        modifier = Modifier.size(18.dp),
                        tint = colors.interactiveSecondary,
                    )
                }
            }
        },
        singleLine = true,
    )
}
