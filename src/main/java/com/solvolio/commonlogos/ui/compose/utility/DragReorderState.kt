/*
 * Adds long-press drag reordering to a lazy list. rememberDragReorderState builds one shared state
 * object that reads the current ids and callbacks through State wrappers. dragReorderItem records
 * each row's layout coordinates by id, and dragReorderContainer records the container's
 * coordinates and runs the gesture. The container and rows must have been positioned before a
 * press can hit a row. During a drag only the working order in dragOrderIds is rearranged; the
 * caller gets one onReorder with the net move, then onDragEnded, while nearness to the view's top
 * or bottom edge starts a coroutine that scrolls the list.
 */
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
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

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
     * A non-null value marks an active drag; it is set when onDragStart hits a row and cleared on
     * drag end, on cancel, or when enabled turns false.
     */
    var draggingItemId: String? by mutableStateOf(null)
        internal set
    /**
     * Working order during a drag, seeded from latestItemIds at drag start and rearranged on each
     * new hover target; the caller's list is not touched until the drag ends.
     */
    var dragOrderIds: List<String>? by mutableStateOf(null)
        internal set
    /**
     * Bounds of the dragged row in container space at drag start, never updated mid-drag; onDrag
     * offsets its center by the pointer movement to predict where the row now is, and returns
     * early while this is null.
     */
    var dragItemBounds: Rect? by mutableStateOf(null)
        internal set
    /**
     * Pointer position at drag start, in container-local coordinates.
     */
    internal var dragPointerStart: Offset by mutableStateOf(Offset.Zero)
    /**
     * Kept in root coordinates so the pointer stays correct when the container itself moves during
     * a drag.
     */
    internal var dragPointerRootCurrent: Offset by mutableStateOf(Offset.Zero)
    internal var containerCoordinates: androidx.compose.ui.layout.LayoutCoordinates? by mutableStateOf(null)
    /**
     * Keyed by row id; entries for rows that are gone can remain, so every lookup checks
     * isAttached.
     */
    internal val cellCoordinates: SnapshotStateMap<String, LayoutCoordinates> = mutableStateMapOf<String, LayoutCoordinates>()

    /**
     * Converts the current pointer into container space using the container's present origin, then
     * subtracts the start. Example: origin (0,100), start (40,50), pointer at root (40,250) gives
     * (40,150) minus (40,50), which is (0,100).
     */
    val ghostDragDelta: Offset
        get() = (dragPointerRootCurrent - (containerCoordinates?.localToRoot(Offset.Zero) ?: Offset.Zero)) - dragPointerStart
}

private val DEFAULT_EDGE_SCROLL_THRESHOLD = 80.dp

/**
 * Creates and remembers a [DragReorderState]. Any active drag is cleared when [enabled] becomes false.
 */
@Composable
fun rememberDragReorderState(
    itemIds: List<String>,
    enabled: Boolean,
    canDrag: Boolean,
    lazyListState: LazyListState = rememberLazyListState(),
    edgeScrollThreshold: Dp = DEFAULT_EDGE_SCROLL_THRESHOLD,
    edgeScrollSpeed: Float = 20f,
    onDragStarted: () -> Unit = {},
    onReorder: (fromIndex: Int, toIndex: Int) -> Unit,
    onDragEnded: (List<String>) -> Unit = {},
    onDragCancelled: () -> Unit = {},
): DragReorderState {
    // The values from this first group are wrapped or remembered so the long-lived gesture lambdas
    // always see the newest ids and callbacks.
    val density = LocalDensity.current
    val localView = LocalView.current
    val scope = rememberCoroutineScope()
    val latestItemIds = rememberUpdatedState(itemIds)
    val latestCanDrag = rememberUpdatedState(canDrag)
    val latestOnDragStarted = rememberUpdatedState(onDragStarted)
    val latestOnReorder = rememberUpdatedState(onReorder)
    val latestOnDragEnded = rememberUpdatedState(onDragEnded)
    val latestOnDragCancelled = rememberUpdatedState(onDragCancelled)
    val thresholdPx = with(density) { edgeScrollThreshold.toPx() }
    // remember has no keys, so the state keeps the first composition's lazyListState, view,
    // threshold, speed and scope; only ids, canDrag and callbacks update later, through their
    // State wrappers.
    val dragState = remember {
        DragReorderState(
            latestItemIds = latestItemIds,
            latestCanDrag = latestCanDrag,
            lazyListState = lazyListState,
            localView = localView,
            edgeScrollThresholdPx = thresholdPx,
            edgeScrollSpeedPx = edgeScrollSpeed,
            coroutineScope = scope,
            latestOnDragStarted = latestOnDragStarted,
            latestOnReorder = latestOnReorder,
            latestOnDragEnded = latestOnDragEnded,
            latestOnDragCancelled = latestOnDragCancelled,
        )
    }
    // Only the drag fields are cleared here; no onDragCancelled or onDragEnded callback runs.
    LaunchedEffect(enabled) {
        if (!enabled) {
            dragState.draggingItemId = null
            dragState.dragItemBounds = null
            dragState.dragOrderIds = null
        }
    }
    return dragState
}

/**
 * Attaches container coordinates and long-press drag detection to the layout enclosing the scrolling surface.
 */
fun Modifier.dragReorderContainer(
    state: DragReorderState,
    enabled: Boolean,
): Modifier = this
    .onGloballyPositioned { state.containerCoordinates = it }
    .pointerInput(enabled, state) {
        // Because enabled is a pointerInput key, changing it restarts this block.
        if (!enabled) return@pointerInput
        // Remembers the last row the dragged item was swapped with, so hovering over it does not
        // swap again on every move.
        var hoverTargetId: String? = null
        var edgeScrollJob: Job? = null
        // Signed scroll speed of the running edge-scroll job, 0 when none runs.
        var edgeScrollDirection = 0f
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                if (!state.latestCanDrag.value) return@detectDragGesturesAfterLongPress
                hoverTargetId = null
                val container = state.containerCoordinates
                    ?.takeIf { it.isAttached }
                    ?: return@detectDragGesturesAfterLongPress
                val hitEntry = state.cellCoordinates
                    .filterValues { it.isAttached }
                    .entries.firstOrNull { (_, coords) ->
                        val bounds = container.localBoundingBoxOf(coords, clipBounds = false)
                        // The first attached row containing the press wins; if none does, no drag
                        // starts, later onDrag calls return early, and onDragEnd finds no dragged
                        // id and invokes no callbacks.
                        bounds.contains(offset)
                    }
                if (hitEntry != null) {
                    val id = hitEntry.key
                    // onDragStarted runs before any drag field is set.
                    state.latestOnDragStarted.value.invoke()
                    state.dragOrderIds = state.latestItemIds.value
                    state.draggingItemId = id
                    state.dragPointerStart = offset
                    state.dragPointerRootCurrent = container.localToRoot(offset)
                    val attachedCellCoordinates =
                        state.cellCoordinates[id]?.takeIf { it.isAttached }
                    // If the pressed row is no longer attached this is null, and every onDrag of
                    // this gesture then exits early.
                    state.dragItemBounds =
                        attachedCellCoordinates?.let { cell ->
                            container.localBoundingBoxOf(cell, clipBounds = false)
                        }
                }
            },
            onDragEnd = {
                edgeScrollJob?.cancel()
                edgeScrollJob = null
                edgeScrollDirection = 0f
                val dragId = state.draggingItemId
                val dragOrder = state.dragOrderIds
                if (dragId != null && dragOrder != null) {
                    // fromIndex comes from the live list and toIndex from the working order,
                    // giving one net move. Example: live [a,b,c,d], a dragged to working
                    // [b,c,a,d]: fromIndex 0, toIndex 2, onReorder(0,2).
                    val liveIds = state.latestItemIds.value
                    val fromIndex = liveIds.indexOf(dragId)
                    val toIndex = dragOrder.indexOf(dragId)
                    if (fromIndex != -1 && toIndex != -1 && fromIndex != toIndex) {
                        state.latestOnReorder.value.invoke(fromIndex, toIndex)
                    }
                    // Runs even when the position did not change and onReorder was skipped.
                    state.latestOnDragEnded.value.invoke(dragOrder)
                }
                state.draggingItemId = null
                state.dragItemBounds = null
                state.dragOrderIds = null
                hoverTargetId = null
            },
            onDragCancel = {
                edgeScrollJob?.cancel()
                edgeScrollJob = null
                edgeScrollDirection = 0f
                state.latestOnDragCancelled.value.invoke()
                state.draggingItemId = null
                state.dragItemBounds = null
                state.dragOrderIds = null
                hoverTargetId = null
            },
            onDrag = { change, _ ->
                change.consume()
                val dragId = state.draggingItemId ?: return@detectDragGesturesAfterLongPress
                val container = state.containerCoordinates
                    ?.takeIf { it.isAttached }
                    ?: return@detectDragGesturesAfterLongPress
                val itemBounds = state.dragItemBounds ?: return@detectDragGesturesAfterLongPress

                state.dragPointerRootCurrent = container.localToRoot(change.position)

                val containerRootOrigin = container.localToRoot(Offset.Zero)
                val pointerInContainer = state.dragPointerRootCurrent - containerRootOrigin
                val predictedCenter = itemBounds.center +
                    (pointerInContainer - state.dragPointerStart)

                val orderIds = state.dragOrderIds ?: state.latestItemIds.value
                val lastStationaryId = orderIds
                    .lastOrNull { it != dragId }

                var nextHoverTargetId = state.cellCoordinates
                    .filterKeys { it != dragId }
                    .filterValues { it.isAttached }
                    .entries.firstOrNull { (_, coords) ->
                        container.localBoundingBoxOf(coords, clipBounds = false)
                            .contains(predictedCenter)
                    }?.key

                // Dropping after the last stationary row lands below that row's hit band.
                if (nextHoverTargetId == null &&
                    orderIds.lastOrNull() != dragId &&
                    lastStationaryId != null
                ) {
                    // Reached when the predicted center hits no other row and the dragged row is
                    // not already last; the last other row in the working order is the candidate.
                    val lastCell =
                        state.cellCoordinates[lastStationaryId]?.takeIf { it.isAttached }
                    if (lastCell != null) {
                        val cellBounds =
                            container.localBoundingBoxOf(lastCell, clipBounds = false)
                        // Past the row means below its bottom, or within its vertical band and
                        // right of it. Example: bounds top 300, bottom 360, right 200: center
                        // (100,400) or (250,330) targets it.
                        if (predictedCenter.y > cellBounds.bottom ||
                            (predictedCenter.y in cellBounds.top..cellBounds.bottom &&
                                predictedCenter.x > cellBounds.right)
                        ) {
                            nextHoverTargetId = lastStationaryId
                        }
                    }
                }

                if (nextHoverTargetId != null && nextHoverTargetId != hoverTargetId) {
                    // Returning here ends this onDrag call before the edge-scroll check below.
                    val orderSnapshot = state.dragOrderIds ?: return@detectDragGesturesAfterLongPress
                    val fromIndex = orderSnapshot.indexOf(dragId)
                    val toIndex = orderSnapshot.indexOf(nextHoverTargetId)
                    if (fromIndex != -1 && toIndex != -1) {
                        val updatedOrder = orderSnapshot.toMutableList().apply {
                            // Removes first, then inserts into the shortened list. Example:
                            // [a,b,c,d], a (0) over c (2): [b,c,d] then [b,c,a,d]; d (3) over b
                            // (1): [a,b,c] then [a,d,b,c].
                            add(toIndex, removeAt(fromIndex))
                        }
                        state.dragOrderIds = updatedOrder
                        // Recorded only after a swap, so staying over that row does not bounce the
                        // order back and forth.
                        hoverTargetId = nextHoverTargetId
                    }
                } else if (nextHoverTargetId == null) {
                    // Leaving every row resets the target, so re-entering the same row swaps
                    // again.
                    hoverTargetId = null
                }

                // Dragging near the top/bottom edge of the view starts a loop that keeps scrolling
                // while the pointer holds there; onDrag alone doesn't fire again while the pointer
                // doesn't move.
                val pointerY = state.dragPointerRootCurrent.y
                val viewHeight = state.localView.height.toFloat()
                val nextDirection = when {
                    // Compares the root-space pointer with the view height; a negative speed
                    // scrolls toward the top.
                    pointerY < state.edgeScrollThresholdPx -> -state.edgeScrollSpeedPx
                    pointerY > viewHeight - state.edgeScrollThresholdPx -> state.edgeScrollSpeedPx
                    else -> 0f
                }
                if (nextDirection != edgeScrollDirection) {
                    edgeScrollDirection = nextDirection
                    edgeScrollJob?.cancel()
                    edgeScrollJob = if (nextDirection != 0f) {
                        state.coroutineScope.launch {
                            // Keeps scrolling until the container is nearly scrolled out of view
                            // (less than 30% of its height left on screen) or the list stops
                            // consuming the scroll.
                            while (true) {
                                val container = state.containerCoordinates ?: break
                                val containerTop = container.localToRoot(Offset.Zero).y
                                val containerHeight = container.size.height.toFloat()
                                // Top the container would have after one more step, assuming
                                // content moves opposite to the scroll.
                                val projectedTop = containerTop - nextDirection
                                val nearlyOffscreen = if (nextDirection > 0f) {
                                    // Example scrolling down: speed 20, height 1000, top -700
                                    // gives projected -720, bottom 280, below 300, so the loop
                                    // stops.
                                    projectedTop + containerHeight < containerHeight * 0.3f
                                } else {
                                    // Example scrolling up: view 2000, height 1000, top 1690 gives
                                    // projected 1710, above 1700, so the loop stops.
                                    projectedTop > viewHeight - containerHeight * 0.3f
                                }
                                if (nearlyOffscreen) break
                                // Suspends and returns the pixels consumed; 0 means the list
                                // cannot scroll further this way.
                                val consumed = state.lazyListState.scrollBy(nextDirection)
                                if (consumed == 0f) break
                                // Paces steps at about one per 60 Hz frame.
                                delay(16.milliseconds)
                            }
                            // After a normal stop, resetting lets the next onDrag in the same band
                            // start a new job; if the job was cancelled, cancellation at delay or
                            // scrollBy skips this line.
                            edgeScrollDirection = 0f
                        }
                    } else null
                }
            },
        )
    }

/**
 * Entries are added or overwritten, and an id is dropped when its layout is reused for another id.
 * Ids of removed rows can remain, so lookups filter on isAttached.
 */
fun Modifier.dragReorderItem(
    state: DragReorderState,
    id: String,
): Modifier = this.onGloballyPositioned { coords ->
    state.cellCoordinates.filter { (key, value) -> key != id && value === coords }
        .keys.forEach { state.cellCoordinates.remove(it) }
    // The removal above keeps a layout reused for another row from staying registered under two
    // ids.
    state.cellCoordinates[id] = coords
}
