/*
 * Keeps one shared composable lambda that shows OptionSheet in dialog mode with three
 * SelectorDialog.Option entries: all, anonymous and none.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$SelectorDialogKt` {
    /**
     * Each option carries an id separate from its displayed title, here lowercase ids paired with
     * capitalised titles.
     */
    internal val `lambda$-530635280`: @Composable (() -> Unit) =
        @Composable {
            // Only "All" passes selected; the other two options rely on its default.
            OptionSheet(
                isDialog = true,
                options =
                    listOf(
                        SelectorDialog.Option(id = "all", title = "All", selected = true),
                        SelectorDialog.Option(id = "anonymous", title = "Anonymous"),
                        SelectorDialog.Option(id = "none", title = "None"),
                    ),
            )
        }
}
