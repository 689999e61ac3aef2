/*
 * Keeps one shared composable lambda that stacks two DisabledText samples, disabled then enabled,
 * in a top-start Column using the genericButton style.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.solvolio.commonlogos.ui.compose.appTypography

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$DisabledTextKt` {
    internal val `lambda$2019068322`: @Composable (() -> Unit) =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DisabledText(text = "Disabled", style = appTypography.genericButton, enabled = false)
                // Omits enabled, so this sample relies on DisabledText's default for that
                // parameter.
                DisabledText(text = "Enabled", style = appTypography.genericButton)
            }
        }
}
