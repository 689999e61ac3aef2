/*
 * Holds four fixed composable lambdas that each render HistoryUI with a hard-coded HistoryUiState.
 * One is loading, one is loaded with no rows, one has three list rows built by previewResourceRow
 * and previewToolRow, and one is a wide layout in detail mode. Each lambda builds its own
 * MutableStateFlow(0) as the events flow, so the lambdas share no state with each other. In the
 * detail case, the HistoryDetail and both of its HistoryEntry items carry the same
 * worksheetSectionId, and selectedEntryId matches the first item's id, so the selection points at
 * an entry that is in the list.
 */
package com.solvolio.workspace.history

import androidx.compose.runtime.Composable
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.data.history.models.HistoryEntry
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The lambdas are vals of nested Kotlin objects, so each is created once, when HistoryUIKt is
 * first accessed, and the same instance is returned on every read. The flow and state inside a
 * lambda are still built anew each time its body runs, because they are created in the body.
 * Adding another scenario means adding another val here with its own fixed state.
 */
internal object ComposableSingletons {
    /**
     * Collection of stateless composables
     */
    internal object HistoryUIKt {
        // Loading
        internal val lambda73908195: @Composable () -> Unit = {
            HistoryUI(
                state = HistoryUiState(isLoading = true),
                eventsFlow = MutableStateFlow(0),
            )
        }

        // Empty
        internal val lambdaMinus740232206: @Composable () -> Unit = {
            HistoryUI(
                state = HistoryUiState(isLoading = false, rows = emptyList()),
                eventsFlow = MutableStateFlow(0),
            )
        }

        // Populated list
        internal val lambda419958667: @Composable () -> Unit = {
            HistoryUI(
                state = HistoryUiState(
                    isLoading = false,
                    rows = listOf(
                        previewResourceRow(
                            id = "1",
                            title = "The Holy Bible: English Standard Version",
                        ),
                        previewResourceRow(
                            id = "2",
                            title = "Institutes of the Christian Religion",
                        ),
                        previewToolRow(
                            id = "3",
                            title = "grace",
                        ),
                    ),
                ),
                eventsFlow = MutableStateFlow(0),
            )
        }

        // Detail mode with the first entry selected
        internal val lambda1788811851: @Composable () -> Unit = {
            val readingPanelKind = ReadingPanelKind.RESOURCE
            HistoryUI(
                state = HistoryUiState(
                    isLoading = false,
                    rows = listOf(
                        previewResourceRow(
                            id = "1",
                            title = "English Standard Version",
                        ),
                        previewToolRow(
                            id = "3",
                            title = "grace",
                        ),
                    ),
                    detail = HistoryDetail(
                        worksheetSectionId = "parent-1",
                        title = "The Holy Bible",
                        items = listOf(
                            HistoryEntry(
                                id = "1",
                                typeValue = readingPanelKind.value,
                                worksheetSectionId = "parent-1",
                                fullUri = "r",
                                title = "Genesis 1:1",
                                iconFullUri = null,
                                bundledValuesJSON = "{}",
                            ),
                            HistoryEntry(
                                id = "2",
                                typeValue = readingPanelKind.value,
                                worksheetSectionId = "parent-1",
                                fullUri = "r",
                                title = "John 3:16",
                                iconFullUri = null,
                                bundledValuesJSON = "{}",
                            ),
                        ),
                        selectedEntryId = "1",
                    ),
                ),
                eventsFlow = MutableStateFlow(0),
                isWideLayout = true,
            )
        }
    }
}
