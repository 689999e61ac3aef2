package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import com.solvolio.core.utility.Throttler

/**
 * Button with built-in click throttling. Prevents rapid-fire clicks that could cause duplicate side effects.
 *
 * @param onClick Callback triggered on click
 * @param modifier Modifier for the button
 * @param enabled Whether the button is enabled
 * @param shape Shape of the button
 * @param colors Colors for the button
 * @param contentPadding Content padding for the button
 * @param throttleMillis Minimum time between clicks (default 500ms)
 * @param content Content of the button
 */
@Composable
fun ThrottledButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    throttleMillis: Long = 500L,
    content: @Composable RowScope.() -> Unit
) {
    // This has no keys, so the throttling state survives recompositions and changes to onClick or
    // throttleMillis.
    val throttler = remember { Throttler() }
    // Keyed on onClick and throttleMillis so the button never calls a stale callback or interval.
    // The throttler is also a key, but it keeps the same instance.
    val throttledOnClick = remember(throttler, throttleMillis, onClick) {
        {
            throttler.throttle(throttleMillis) {
                onClick()
            }
        }
    }

    Button(onClick = throttledOnClick, modifier = modifier, enabled = enabled, shape = shape,
           colors = colors, contentPadding = contentPadding, content = content)
}
