package com.solvolio.commonlogos.ui.compose.utility

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope

/**
 * Encapsulates all mutable drag-reorder state.
 */
class DragReorderState(
    internal val latestItemIds: State<List<String>>,
    internal val latestCanDrag: State<Boolean>,
    internal val lazyListState: LazyListState,
    internal val localView: View,
    internal val edgeScrollThresholdPx: Float,
    internal val edgeScrollSpeedPx: Float,
    internal val coroutineScope: CoroutineScope,
    internal val latestOnDragStarted: State<() -> Unit>,
    internal val latestOnReorder: State<(Int, Int) -> Unit>,
    internal val latestOnDragEnded: State<(List<String>) -> Unit>,
    internal val latestOnDragCancelled: State<() -> Unit>,
) {
    /**
     * Null while no drag is in progress.
     */
    var draggingItemId: String? by mutableStateOf(null)
        internal set
    var dragOrderIds: List<String>? by mutableStateOf(null)
        internal set
    var dragItemBounds: Rect? by mutableStateOf(null)
        internal set
    internal var dragPointerStart: Offset by mutableStateOf(Offset.Zero)
    internal var dragPointerRootCurrent: Offset by mutableStateOf(Offset.Zero)
    internal var containerCoordinates: androidx.compose.ui.layout.LayoutCoordinates? by mutableStateOf(null)
    /**
     * Layout coordinates of each cell, keyed by item id.
     */
    internal val cellCoordinates: SnapshotStateMap<String, LayoutCoordinates> = mutableStateMapOf<String, LayoutCoordinates>()

    /**
     * Pointer position is converted from root to container space, so dragPointerStart must be
     * container-local. Before the container is attached, root offset counts as zero.
     */
    val ghostDragDelta: Offset
        get() = (dragPointerRootCurrent - (containerCoordinates?.localToRoot(Offset.Zero) ?: Offset.Zero)) - dragPointerStart
}
