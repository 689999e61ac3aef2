/*
 * Holds composable lambdas used as previews. One renders SavedPositionsUI with a false flag and no
 * positions. The other renders SavedPositionsList with three sample positions, passing lambdas
 * that read each item's key, title and pinned flag.
 */
package com.solvolio.commonlogos.versepicker.view

import androidx.compose.runtime.Composable

/**
 * Preview content for the saved positions UI.
 */
internal object ComposableSingletonsSavedPositionsUIKt {
    internal val emptySavedPositionsUi: @Composable () -> Unit = {
        SavedPositionsUI(
                SavedPositionsUiState(
                        false,
                        emptyList()
                )
        )
    }

    /**
     * Only the Genesis sample is pinned; the other two use the default false.
     */
    internal val previewSavedPositionsList: @Composable () -> Unit = {
        val previewPositions: List<PreviewSavedPosition> =
                listOf(
                        PreviewSavedPosition(
                                "genesis",
                                "Genesis 1:1",
                                true
                        ),
                        PreviewSavedPosition("john", "John 3:16"),
                        PreviewSavedPosition("romans", "Romans 2:1")
                )
        SavedPositionsList(
                previewPositions,
                { it: PreviewSavedPosition ->
                    it.key
                },
                { it: PreviewSavedPosition ->
                    it.title
                },
                { it: PreviewSavedPosition ->
                    it.isPinned
                }
        )
    }
}
