package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$SelectorDialogKt` {
    internal val `lambda$-530635280`: @Composable (() -> Unit) =
        @Composable {
            // Only "All" passes isSelected; the other two options rely on its default.
            OptionSheet(
                useMultiColumn = true,
                options =
                    listOf(
                        SelectorDialog.Option(key = "all", label = "All", isSelected = true),
                        SelectorDialog.Option(key = "anonymous", label = "Anonymous"),
                        SelectorDialog.Option(key = "none", label = "None"),
                    ),
            )
        }
}
