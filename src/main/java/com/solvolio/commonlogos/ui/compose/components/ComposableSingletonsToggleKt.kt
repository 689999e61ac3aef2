/*
 * Keeps one shared composable lambda that stacks two Toggle samples in a Column, the checked state
 * above the unchecked one.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$ToggleKt` {
    internal val `lambda$1855292367`: @Composable (() -> Unit) =
        @Composable {
            Column {
                Toggle(checked = true)
                Toggle(checked = false)
            }
        }
}
