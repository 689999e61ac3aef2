/*
 * Keeps the one text selection shown in a resource view and turns user intent into changes to it:
 * dragging handles, stepping to neighbouring words, sentences or verses, highlighting, and opening
 * the insights menu. Every change passes through trySetSelectionInternal, which picks or reuses a
 * SelectionDrawingInfo, stores it in selectionDrawingInfo and hands it to the active ResourceView.
 * Region lookups, touch interception, page turns and navigation go to the SelectionAction host. A
 * drag runs in order: startDragSelection records the grab offset, updateDragSelection moves one
 * endpoint and feeds the AutoScroller, and endDragSelection stops scrolling. After layout changes,
 * updateSelectionDrawingInfo resolves the stored text range again and then refreshes the drawing,
 * navigates to it or ends it.
 */
package com.solvolio.commonlogos.resourcedisplay.selection

import android.animation.Animator
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import androidx.core.animation.doOnEnd
import com.google.common.primitives.Ints
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.ResourceSelectionDrawingInfo
import com.solvolio.commonlogos.ResourceView
import com.solvolio.commonlogos.SelectionDrawingInfo
import com.solvolio.commonlogos.SelectionKind
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionNavigation.Direction
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionNavigation.Unit
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.AutoScroller
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.MarkupOverlayView
import com.solvolio.digitallibrary.Milestone.toBibleReferences
import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.digitallibrary.ResourceDisplayRenderer
import com.solvolio.digitallibrary.ResourceDisplaySettings.TextSelectionEndpoint
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.ResourceScroller
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.insights.TextSelectionBounds

/**
 * Model for a shared selection within a single view.
 *
 * The model performs read-only methods, and introduces 'intent' via the public methods such as:
 * - updateSelection, updateSelectionTextRange
 * - selectNextRegion, selectPreviousRegion
 * - selectClosestWord, selectClosestMilestone
 */
class SelectionModel(
    private val selectionAction: SelectionAction,
    private val resources: Resources,
    private val isRightToLeft: Boolean,
    private val resourceScroller: ResourceScroller,
    private val settingsModel: SettingsModel) {
    /**
     * Host callbacks the model relies on. Region rects, drag points and resourceRect share one
     * coordinate space. resourceScreenRect gives the on-screen origin used to move rects into
     * screen space. When resourceRect is null, auto-scroll distance is zero, drags are refused and
     * regions count as not visible.
     */
    interface SelectionAction {
        val resourceRect: Rect?
        val resourceScreenRect: Rect
        /**
         * Cast to ResourceView by activeResourceView; when the cast fails, selection state is
         * still stored but nothing is drawn.
         */
        val activeRenderer: ResourceDisplayRenderer
        /**
         * Added to the visible top edge for auto-scroll, and carried into every
         * TextSelectionBounds as its top padding.
         */
        val targetContentMinimumTopPadding: Int
        /**
         * Subtracted, together with the screen-edge distance, from the display height to find how
         * much of the view's bottom counts as covered.
         */
        val autoScrollExtraBottomMargin: Int
        /**
         * Gates both scrollSelectionIntoView and drag auto-scrolling; when false,
         * scrollSelectionIntoView only calls its onEnd.
         */
        val isAutoScrollEnabled: Boolean
        fun hideInsightsPopover()
        fun showInsights(bounds: TextSelectionBounds?, textSelection: ResourceDisplayRegion)
        fun interceptTouchEvents(intercept: Boolean)
        fun onSelectionEnd()
        fun getResourcePoint(me: MotionEvent?): Point?
        fun getRegionAtRange(textRange: ResourceTextRange?): ResourceDisplayRegion?
        fun getRegionForUnit(unit: Unit, relativeTo: ResourceDisplayRegion, direction: Direction): ResourceDisplayRegion?
        fun getRegionForReference(reference: IDataTypeReference): ResourceDisplayRegion?
        fun tryMoveSelectionEndpoints(startPoint: Point, endPoint: Point, selectionKind: SelectionKind, endpoint: TextSelectionEndpoint)
        fun navigateToNextPage()
        fun navigateToPreviousPage()
        fun navigate(position: ResourcePosition, navigationSource: NavigationSource, paneLinkOptions: PaneLinkOptions, historyOptions: HistoryOptions)
        fun showNotesLockedFeature(): Boolean
        fun clear()
    }

    /**
     * Null means no selection. Its region and kind are what the view draws. Only
     * trySetSelectionInternal replaces it; updateSelectionDrawingInfo rewrites its region and
     * rects in place.
     */
    var selectionDrawingInfo: SelectionDrawingInfo? = null
        private set

    /**
     * The resourceRect captured whenever the selection is set or refreshed.
     * updateSelectionDrawingInfo does nothing while this is null, and otherwise compares its width
     * to decide whether to recompute.
     */
    private var previousResourceRect: Rect? = null

    /**
     * Offset from the touch point to the grabbed endpoint's edge at drag start. It is subtracted
     * from later touch points so the endpoint keeps its distance from the finger instead of
     * jumping under it.
     */
    private var dragOffsetX = 0
    private var dragOffsetY = 0

    /**
     * Which endpoint the drag moves. Any value other than START or END makes dragEndPoints refuse,
     * so updateDragSelection does nothing.
     */
    private var dragSelectionDirection: TextSelectionEndpoint? = null
    /**
     * Last drag point and kind. It is set only by updateDragSelection while auto-scroll is enabled
     * and cleared by endDragSelection or a null selection. The auto-scroller reads it, and a
     * refresh replays it.
     */
    private var dragSelectionContext: DragSelectionContext? = null

    /**
     * When set, it replaces the kind given to trySetSelectionInternal for every non-null
     * selection.
     */
    var finalSelectionKind: SelectionKind? = null

    /**
     * Mirrors the last value passed to interceptTouchEvents.
     */
    var isInterceptingTouchEvents = false
        private set

    /**
     * A navigation whose target had no rects on the current page.
     * executePendingSelectionNavigation consumes it once the target region has rects.
     */
    private var pendingSelection: SelectionNavigation? = null

    // Forces the next updateSelectionDrawingInfo to recompute the selection bounds
    private var forceUpdateSelectionBounds = false

    /**
     * Set when updateSelectionDrawingInfo refreshes the selection, cleared on every new selection.
     * While true, scrollSelectionIntoView does not scroll.
     */
    private var hasSelectionScrolled = false

    /**
     * Kept so a new scrollSelectionIntoView can cancel the animation still running.
     */
    private var activeScrollAnimator: Animator? = null

    /**
     * The first callback scrolls toward the current drag point by getScrollDistanceToPoint and
     * skips a zero distance. The second returns true when there is no drag point or the point
     * needs no scrolling; in the latter case it also calls scrollBy(0, false).
     */
    private val autoScroller = AutoScroller(50L,{
        dragSelectionContext?.dragPoint?.let {
            val distance = getScrollDistanceToPoint(it)
            if (distance == 0) {
                return@let
            }
            resourceScroller.scrollBy(distance, true)
        }
    },{
        return@AutoScroller dragSelectionContext?.dragPoint?.let {
            val wereWeAScrolling = getScrollDistanceToPoint(it) == 0
            if (wereWeAScrolling) {
                // Stopping
                resourceScroller.scrollBy(0, false)
            }
            return@let wereWeAScrolling
        } ?: true
    })

    /**
     * Scrolls once so the selection fits between the padded top and resourceBottom minus
     * marginBottom. screenTopDistance is negative when the first line sits above the padded top.
     * screenBottomDistance is positive when the second handle's bottom plus the margin passes
     * resourceBottom.
     */
    fun scrollSelectionIntoView(textSelectionBounds: TextSelectionBounds, resourceBottom: Int, marginBottom: Int, onEnd: () -> kotlin.Unit) {
        if (!selectionAction.isAutoScrollEnabled || hasSelectionScrolled) {
            onEnd()
            return
        }

        activeScrollAnimator?.cancel()

        val screenTopDistance = textSelectionBounds.firstLineBounds.top - textSelectionBounds.resourceBounds.top - textSelectionBounds.topPadding
        val screenBottomDistance = textSelectionBounds.secondHandle.bottom - textSelectionBounds.resourceBounds.top - resourceBottom + marginBottom
        // Both positive (e.g. 40 and 120): the selection hangs below, so scroll 40 and the top
        // stays in view. Both negative (e.g. -30 and -200): scroll -30. Mixed signs mean it
        // already fits, or is taller than the band, so it does not move.
        val smallestScrollDistance = when {
            screenTopDistance < 0 && screenBottomDistance < 0 -> Ints.max(screenTopDistance, screenBottomDistance)
            screenTopDistance > 0 && screenBottomDistance > 0 -> Math.min(screenTopDistance, screenBottomDistance)
            else -> 0
        }
        if (smallestScrollDistance == 0) {
            // no scrolling necessary, so we are done.
            onEnd()
            return
        }
        // Each animation frame scrolls the active view by -deltaY and resolves the selection's
        // text range again. If the selection height changed, scrolling restarts with the new
        // bounds, the updated region becomes an interactive selection, and this animation is
        // cancelled.
        activeScrollAnimator = resourceScroller.smoothScrollBy(smallestScrollDistance)
        {
            animation, deltaY ->
            run {
                val deltaFloat = deltaY.toFloat()
                activeResourceView?.scrollBy(-deltaFloat.toInt())
                selectedRegion?.let { region ->
                    val updatedRegion = selectionAction.getRegionAtRange(region.textRange)
                    if (updatedRegion == null) return@run
                    val updatedBounds = getTextSelectionBounds(updatedRegion)
                    if ((updatedBounds != null) && textSelectionBounds.selectionRect.height() != updatedBounds.selectionRect.height()) {
                        // if the size changed, we need to resize it and then resize again for next scrolling
                        scrollSelectionIntoView(updatedBounds, resourceBottom, marginBottom, onEnd)
                        makeInteractiveSelection(updatedRegion)
                        animation.cancel()
                    }
                }
            }
        }
        // onEnd runs when the animator ends.
        activeScrollAnimator?.doOnEnd { onEnd() }
    }

    fun getResourcePoint(event: MotionEvent?) = selectionAction.getResourcePoint(event)

    private val selectedRegion: ResourceDisplayRegion?
        get() = selectionDrawingInfo?.region

    /**
     * Returns null when there is no drawing info or the region has no rects. Handle rects come
     * from the first and last line rects. The bounding rect is the union of every line rect and
     * both handles. All rects are then shifted by resourceScreenRect's left and top: a rect at
     * (10,100) with the screen rect at top 200 becomes (10,300).
     */
    private fun getTextSelectionBounds(textSelection: ResourceDisplayRegion): TextSelectionBounds? {
        return selectionDrawingInfo?.let { selectionDrawingInfo ->
            if (textSelection.rects.isNotEmpty()) {
                val startBounds = textSelection.rects[0]
                // Copies, so the offsets below leave the region's own rects untouched.
                val startTextRect = Rect(startBounds)
                val endBounds = textSelection.rects[textSelection.rects.size-1]
                val endTextRect = Rect(endBounds)
                val resourceRect = selectionAction.resourceScreenRect
                val startHandleRect = selectionDrawingInfo.getStartHandleRect(textSelection.rects[0])
                val endHandleRect = selectionDrawingInfo.getEndHandleRect(textSelection.rects[textSelection.rects.size-1])

                val boundingRect = textSelection.rects[0].let { rect -> Rect(rect) }
                textSelection.rects.forEach { rect->
                    boundingRect.union(rect)
                }

                boundingRect.union(startHandleRect)
                boundingRect.union(endHandleRect)

                startTextRect.offset(resourceRect.left, resourceRect.top)
                endTextRect.offset(resourceRect.left, resourceRect.top)
                startHandleRect.offset(resourceRect.left, resourceRect.top)
                endHandleRect.offset(resourceRect.left, resourceRect.top)
                boundingRect.offset(resourceRect.left, resourceRect.top)

                val topPadding = selectionAction.targetContentMinimumTopPadding

                TextSelectionBounds(
                    startTextRect,
                    endTextRect,
                    startHandleRect,
                    endHandleRect,
                    boundingRect,
                    resourceRect,
                    topPadding
                )
            } else {
                null
            }
        }
    }

    /**
     * Computed again on every read from the current region; null without a selection.
     */
    val updatedSelectionBounds: TextSelectionBounds?
        get() {
            val selection = selectedRegion
            return if (selection != null) {
                getTextSelectionBounds(selection)
            } else {
                null
            }
        }

    val hasSelection: Boolean
        get() = selectionDrawingInfo != null

    val hasPendingSelection: Boolean
        get() = pendingSelection != null

    /** This is the underlying renderer cast as a resource display view, or null if it is not one. */
    val activeResourceView: ResourceView?
        get() = selectionAction.activeRenderer as? ResourceView

    fun clearSelection() {
        selectionAction.clear()
        trySetSelectionInternal(null, SelectionKind.RENDER_ONLY)
    }

    /**
     * True only when a selection existed before onSelectionEnd and none exists after it, meaning
     * the host's callback cleared it.
     */
    fun endSelection(): Boolean {
        val selectionChanged = hasSelection
        selectionAction.onSelectionEnd()
        return selectionChanged && !hasSelection
    }

    fun hideSelectionMenu() {
        selectionAction.hideInsightsPopover()
    }

    fun interceptTouchEvents(interceptingTouchEvents: Boolean) {
        isInterceptingTouchEvents = interceptingTouchEvents
        selectionAction.interceptTouchEvents(interceptingTouchEvents)
    }

    /**
     * Unauthenticated users get the locked-feature prompt, and the selection is cleared. That
     * clearing also ends any drag.
     */
    fun createHighlightForSelection(markupSelection: MarkupOverlayView) {
        Log.i("SelectionModel", "createHighlightForSelection textRange=${markupSelection.region.textRange}, markupStyle=${markupSelection.markupStyle}")
        val highlightingManager: IHighlightingManager = LogosServices.getHighlightingManager()
        if (AccountUtility.isAuthenticated) {
            val textRange = markupSelection.region.textRange
            highlightingManager.createHighlightForTextRange(textRange, markupSelection.markupStyle)
        } else {
            selectionAction.showNotesLockedFeature()
            updateSelection(null, SelectionKind.NONE)
        }
    }

    /**
     * These make* helpers differ only in the SelectionKind they pass; a null region clears the
     * selection.
     */
    fun makeInteractiveSelection(region: ResourceDisplayRegion?) {
        trySetSelectionInternal(region, SelectionKind.INTERACTIVE)
    }

    fun makeRenderOnlySelection(region: ResourceDisplayRegion?) {
        trySetSelectionInternal(region, SelectionKind.RENDER_ONLY)
    }

    fun makeTouchDragSelection(region: ResourceDisplayRegion?) {
        trySetSelectionInternal(region, SelectionKind.TOUCH_DRAG)
    }

    /**
     * The insights popover is hidden before the drag-start selection is set.
     */
    fun makeStartTouchDragSelection(region: ResourceDisplayRegion?) {
        hideSelectionMenu()
        trySetSelectionInternal(region, SelectionKind.START_TOUCH_DRAG)
    }

    /**
     * The style is applied only when the resulting drawing info is a MarkupOverlayView. That is
     * the case for a non-null region unless finalSelectionKind is set to another kind.
     */
    fun makeHighlightSelection(region: ResourceDisplayRegion?, markupStyle: VisualMarkupNamedStyle?) {
        trySetSelectionInternal(region, SelectionKind.TOUCH_DRAG_HIGHLIGHT)

        (selectionDrawingInfo as? MarkupOverlayView)?.markupStyle = markupStyle
    }

    fun updateSelection(region: ResourceDisplayRegion?, selectionKind: SelectionKind) = trySetSelectionInternal(region, selectionKind)

    /**
     * Resolves the range through the host. A null result clears the selection, after which
     * showSelectionMenu does nothing.
     */
    fun updateSelectionTextRange(textRange: ResourceTextRange?, selectionKind: SelectionKind) {
        val selection = selectionAction.getRegionAtRange(textRange)
        trySetSelectionInternal(selection, selectionKind)
        showSelectionMenu()
    }

    /**
     * Applies the new kind to the existing region; with no selection nothing happens.
     */
    fun updateSelectionKind(selectionKind: SelectionKind) {
        selectedRegion?.let { selection ->
            trySetSelectionInternal(selection, selectionKind)
        }
    }

    /**
     * Needs a selection whose region has at least one rect. Example, left-to-right, dragging END:
     * touch x 205 and end rect right 200 give dragOffsetX 5, so a later touch at 305 places the
     * endpoint at 300. In right-to-left text, the leading and trailing edges swap.
     */
    fun startDragSelection(point: Point, selectionDirection: TextSelectionEndpoint) {
        selectionDrawingInfo?.let {
            val selectionRects = it.region!!.rects
            val startRect = selectionRects.first()
            val endRect = selectionRects.last()

            if (LOG_DEBUG) Log.d("SelectionModel", "startDragSelection direction= $selectionDirection, point=$point, start=$startRect, end=$endRect")
            dragSelectionDirection = selectionDirection
            if (selectionDirection == TextSelectionEndpoint.END) {
                dragOffsetX = if (isRightToLeft) {
                    point.x - endRect.left
                } else {
                    point.x - endRect.right
                }
                dragOffsetY = point.y - Math.round(endRect.exactCenterY())
            } else {
                dragOffsetX = if (isRightToLeft) {
                    point.x - startRect.right
                } else {
                    point.x - startRect.left
                }
                dragOffsetY = point.y - Math.round(startRect.exactCenterY())
            }
            if (LOG_DEBUG) { Log.d("SelectionModel", "startDragSelection m_dragOffsetX= $dragOffsetX, m_dragOffsetY=$dragOffsetY") }
        }
    }

    /**
     * Acts only when a selection exists and dragEndPoints succeeds. It then records the point for
     * auto-scroll and starts the scroller if the point lies outside the visible band.
     */
    fun updateDragSelection(resourcePoint: Point, selectionKind: SelectionKind) {
        if (hasSelection) {
            val newStartPoint = Point()
            val newEndPoint = Point()
            if (dragEndPoints(resourcePoint, newStartPoint, newEndPoint)) {
                selectionAction.tryMoveSelectionEndpoints(newStartPoint, newEndPoint, selectionKind,
                    dragSelectionDirection ?: TextSelectionEndpoint.NONE)
                if (selectionAction.isAutoScrollEnabled) {
                    dragSelectionContext = DragSelectionContext(resourcePoint, selectionKind)

                    if (getScrollDistanceToPoint(resourcePoint) != 0) {
                        if (!autoScroller.isScrolling) {
                            autoScroller.startScrolling()
                        }
                    }
                }
            }
        }
    }

    /**
     * Any value other than START, including NONE or null, becomes START.
     */
    fun swapDragEndPoints() {
        dragSelectionDirection = when (dragSelectionDirection) {
            TextSelectionEndpoint.START -> TextSelectionEndpoint.END
            else -> TextSelectionEndpoint.START
        }
    }

    /**
     * A running scroll is stopped with scrollBy(0, false) before the auto-scroller itself is
     * stopped.
     */
    fun endDragSelection() {
        dragSelectionContext = null
        if (autoScroller.isScrolling) {
            resourceScroller.scrollBy(0, false)
        }
        autoScroller.stopScrolling()
    }

    /**
     * The fixed anchor opposite the dragged endpoint. Dragging END anchors at the first rect's
     * leading edge, left in left-to-right text and right in right-to-left text. Dragging START
     * anchors at the last rect's trailing edge. y is the rect's vertical centre.
     */
    private val otherDragSelectionEndPoint: Point?
        get() =
            if ((dragSelectionDirection == TextSelectionEndpoint.START) || (dragSelectionDirection == TextSelectionEndpoint.END)) {
                val selectionRects = selectionDrawingInfo?.region?.rects
                if (selectionRects.isNullOrEmpty()) {
                    null
                } else {
                    val startRect = selectionRects.first()
                    val endRect = selectionRects.last()
                    if (dragSelectionDirection == TextSelectionEndpoint.END) {
                        if (isRightToLeft) {
                            Point(startRect.right, Math.round(startRect.exactCenterY()))
                        } else {
                            Point(startRect.left, Math.round(startRect.exactCenterY()))
                        }
                    } else {
                        if (isRightToLeft) {
                            Point(endRect.left, Math.round(endRect.exactCenterY()))
                        } else {
                            Point(endRect.right, Math.round(endRect.exactCenterY()))
                        }
                    }
                }
            } else {
                null
            }

    /**
     * Returns how far to scroll so the point re-enters the visible band, clamped to
     * ±maxAutoScrollDistance. Example: visibleRect 0..1000, top padding 50, covered limit 1800,
     * screen bottom 1900: 100 is trimmed, so the band is 50..900. A point at y 950 gives 50 and a
     * point at y 20 gives -30.
     */
    private fun getScrollDistanceToPoint(resourcePoint: Point): Int {
        val visibleRect = selectionAction.resourceRect ?: return 0

        val visibleTop = visibleRect.top + selectionAction.targetContentMinimumTopPadding

        val overlappingInsightsPanelHeight = ((ApplicationUtility.getDisplayHeight() - autoScrollDistanceFromScreenEdge - selectionAction.autoScrollExtraBottomMargin)
            .takeIf { it < selectionAction.resourceScreenRect.bottom }
            ?.let { limit -> selectionAction.resourceScreenRect.bottom - limit }?:0)

        val visibleBottom = visibleRect.bottom - overlappingInsightsPanelHeight

        return when {
            resourcePoint.y > visibleBottom -> resourcePoint.y - visibleBottom
            resourcePoint.y < visibleTop -> resourcePoint.y - visibleTop
            else -> 0
        }.coerceIn(-maxAutoScrollDistance, maxAutoScrollDistance)
    }

    /**
     * Fills startPoint and endPoint in place. It returns false when no endpoint is being dragged,
     * no anchor exists or resourceRect is null.
     */
    private fun dragEndPoints(resourcePoint: Point, startPoint: Point, endPoint: Point): Boolean {
        if ((dragSelectionDirection != TextSelectionEndpoint.START) && (dragSelectionDirection != TextSelectionEndpoint.END) || otherDragSelectionEndPoint == null) {
            return false
        }
        if (LOG_DEBUG) { Log.v("SelectionModel", "dragEndPoints origin=${dragSelectionDirection}, resPoint=$resourcePoint") }
        val resourceRect = selectionAction.resourceRect ?: return false

        // Chooses which output object is moved and which one stays at the anchor.
        val (drag, fixed) = if (dragSelectionDirection == TextSelectionEndpoint.START) startPoint to endPoint else endPoint to startPoint

        val fixedPoint = otherDragSelectionEndPoint!!;

        fixed.set(fixedPoint.x, fixedPoint.y)
        drag.set((resourcePoint.x - dragOffsetX),
            (resourcePoint.y - dragOffsetY))
        // Clamped so the dragged point stays inside resourceRect; right and bottom are exclusive,
        // hence the -1.
        drag.x = drag.x.coerceIn(resourceRect.left, resourceRect.right - 1)
        drag.y = drag.y.coerceIn(resourceRect.top, resourceRect.bottom - 1)

        return true
    }

    // Would a drag action at the passed location cause one of our endpoints to move?
    fun wouldDragExtendSelection(resourcePoint: Point?): TextSelectionEndpoint {
        if (selectionDrawingInfo == null || resourcePoint == null)
            return TextSelectionEndpoint.NONE

        val selectionRects = selectionDrawingInfo!!.region!!.rects
        if (selectionRects.isEmpty())
            return TextSelectionEndpoint.NONE

        val startRect = selectionRects[0]
        val endRect = selectionRects[selectionRects.size - 1]

        val startHandleRect = selectionDrawingInfo!!.getStartHandleRect(startRect)
        val extendedStartHandleRect = ResourceSelectionDrawingInfo.getExpandedHandleRect(startHandleRect)

        val endHandleRect = selectionDrawingInfo!!.getEndHandleRect(endRect)
        val expandedEndHandleRect = ResourceSelectionDrawingInfo.getExpandedHandleRect(endHandleRect)

        return when {
            endHandleRect.contains(resourcePoint.x, resourcePoint.y) -> TextSelectionEndpoint.END
            startHandleRect.contains(resourcePoint.x, resourcePoint.y) -> TextSelectionEndpoint.START
            expandedEndHandleRect.contains(resourcePoint.x, resourcePoint.y) -> TextSelectionEndpoint.END
            extendedStartHandleRect.contains(resourcePoint.x, resourcePoint.y) -> TextSelectionEndpoint.START
            else -> TextSelectionEndpoint.NONE
        }
    }

    /**
     * Does nothing without a selection or for RENDER_ONLY selections.
     */
    fun showSelectionMenu() {
        if (selectionDrawingInfo == null || selectionDrawingInfo!!.kind == SelectionKind.RENDER_ONLY) {
            return
        }

        val textSelection = selectionDrawingInfo!!.region!!
        selectionAction.showInsights(
            getTextSelectionBounds(textSelection),
            textSelection)
    }

    /**
     * Makes the region an interactive selection first, and stops if no drawing info resulted.
     */
    fun showSelectionMenu(region: ResourceDisplayRegion?) {
        region ?: return
        trySetSelectionInternal(region, SelectionKind.INTERACTIVE)
        if (selectionDrawingInfo == null) return

        selectionAction.showInsights(
            getTextSelectionBounds(region),
            region)
    }

    fun selectNextRegion() = selectRelativeRegion(Direction.NEXT)

    fun selectPreviousRegion() = selectRelativeRegion(Direction.PREVIOUS)

    fun selectClosestWord() = selectClosestUnit(Unit.WORD)

    fun selectClosestMilestone() = selectClosestUnit(Unit.BIBLE_REFERENCE)

    fun selectClosestSentence() = selectClosestUnit(Unit.SENTENCE)

    /**
     * Uses Direction.CURRENT, so navigate never turns a page for these calls.
     */
    private fun selectClosestUnit(unit: Unit) {
        val selectedRegion = selectedRegion
        if (selectedRegion != null) {
            navigate(SelectionNavigation(unit, selectedRegion, Direction.CURRENT), Direction.CURRENT)
        }
    }

    /**
     * The unit follows the current selection: milestones come first, then sentences, otherwise
     * words.
     */
    private fun selectRelativeRegion(direction: Direction) {
        selectedRegion?.let { region ->
            val selectionNavigation = if (region.areMilestonesSelected()) {
                SelectionNavigation(Unit.BIBLE_REFERENCE, region, direction)
            } else if(region.areSentencesSelected()) {
                SelectionNavigation(Unit.SENTENCE, region, direction)
            } else {
                SelectionNavigation(Unit.WORD, region, direction)
            }
            navigate(selectionNavigation, direction)
        }
    }

    /**
     * For verses, NEXT takes the verse after the last reference, PREVIOUS the verse before the
     * first, and CURRENT the first reference. With no reference, or no region for it, the sentence
     * in that direction is used.
     */
    private fun getRegionForSelectionNavigation(selectionNavigation: SelectionNavigation): ResourceDisplayRegion? {
        return when (selectionNavigation.unit) {
            Unit.BIBLE_REFERENCE -> {
                val reference = when (selectionNavigation.direction) {
                    Direction.NEXT -> toBibleReferences(selectionNavigation.relativeTo.milestones).lastOrNull()?.bibleReferenceAtNextVerse
                    Direction.PREVIOUS -> toBibleReferences(selectionNavigation.relativeTo.milestones).firstOrNull()?.bibleReferenceAtPreviousVerse
                    else -> toBibleReferences(selectionNavigation.relativeTo.milestones).firstOrNull()
                }
                reference?.let { ref -> selectionAction.getRegionForReference(ref) } ?: selectionAction.getRegionForUnit(Unit.SENTENCE, selectionNavigation.relativeTo, selectionNavigation.direction)
            }
            Unit.SENTENCE, Unit.WORD -> {
                selectionAction.getRegionForUnit(selectionNavigation.unit, selectionNavigation.relativeTo, selectionNavigation.direction)
            }
        }
    }

    /**
     * Returns true and clears the pending navigation only when its region now has rects; otherwise
     * the pending navigation is kept and the call returns false.
     */
    fun executePendingSelectionNavigation(): Boolean {
        pendingSelection?.let { selectionNavigation ->
            getRegionForSelectionNavigation(selectionNavigation)?.let { region ->
                if (region.rects.size != 0) {
                    showSelectionMenu(region)
                    pendingSelection = null

                    return true
                }
            }
        }

        return false
    }

    /**
     * A region with rects is shown. An empty region in paged mode, moving NEXT or PREVIOUS, is
     * stored as pending and the page is turned that way. A null region does nothing.
     */
    private fun navigate(selectionNavigation: SelectionNavigation, direction: Direction) {
        getRegionForSelectionNavigation(selectionNavigation)?.let {region->
            if (region.rects.size != 0) {
                showSelectionMenu(region)
            } else if (!settingsModel.isScrollingReadView && direction != Direction.CURRENT) {
                pendingSelection = selectionNavigation

                if (direction == Direction.PREVIOUS) {
                    selectionAction.navigateToPreviousPage()
                } else {
                    selectionAction.navigateToNextPage()
                }
            }
        }
    }

    /**
     * Needs a view, a selection with a region, and both the previous and current resourceRect. It
     * recomputes only when forced or when the width changed.
     */
    fun updateSelectionDrawingInfo(allowNavigate: Boolean, allowOffscreen: Boolean) {
        val activeResourceView = activeResourceView
        val resourceRect = selectionAction.resourceRect

        if (activeResourceView != null &&
            selectionDrawingInfo != null &&
            selectionDrawingInfo?.region != null &&
            previousResourceRect != null &&
            resourceRect != null) {

            // Recompute selection bounds in the text coordinate space.
            // Only do this when forced or when the resource width has changed.
            if (forceUpdateSelectionBounds || resourceRect.width() != previousResourceRect!!.width()) {
                val currentSelection = selectionDrawingInfo!!.region

                val updatedSelection = selectionAction.getRegionAtRange(currentSelection!!.textRange)
                // Taken when the updated region is null, or when allowOffscreen is false and its
                // last rect is not visible. The force flag stays set on this path, so a later call
                // tries again.
                if ((!allowOffscreen || updatedSelection == null) && !isRegionVisible(updatedSelection)) {
                    if (allowNavigate) {
                        // Selection is off-screen.
                        selectionAction.navigate(
                            currentSelection.textRange.start,
                            NavigationSource.SCROLL_TO_SELECTION,
                            PaneLinkOptions.LINK_ON_NAVIGATED,
                            HistoryOptions.EXCLUDE
                        )
                    } else {
                        endSelection()
                    }
                } else {
                    // Marks the selection as already positioned, so scrollSelectionIntoView leaves
                    // it alone.
                    hasSelectionScrolled = true

                    selectionDrawingInfo!!.region = updatedSelection
                    selectionDrawingInfo!!.rects = updatedSelection!!.rects
                    previousResourceRect = selectionAction.resourceRect
                    forceUpdateSelectionBounds = false

                    activeResourceView.setSelectionDrawingInfo(selectionDrawingInfo)

                    // Replays the last drag point so the moving endpoint follows the finger after
                    // relayout.
                    dragSelectionContext?.let {
                        updateDragSelection(it.dragPoint, it.kind)
                    }
                }
            }
        }
    }

    fun forceUpdateSelectionBounds() {
        forceUpdateSelectionBounds = true
    }

    /**
     * Only the region's last rect is tested against resourceRect.
     */
    private fun isRegionVisible(region: ResourceDisplayRegion?): Boolean {
        val currentRect = selectionAction.resourceRect
        return region != null && region.rects.isNotEmpty() && (currentRect != null)
            && currentRect.intersect(region.rects[region.rects.size - 1])
    }

    /**
     * A null selection stops any drag and leaves no drawing info. INTERACTIVE, TOUCH_DRAG and
     * RENDER_ONLY reuse an existing ResourceSelectionDrawingInfo, and TOUCH_DRAG_HIGHLIGHT reuses
     * a MarkupOverlayView. START_TOUCH_DRAG always gets a fresh one. Other kinds, such as NONE,
     * yield no drawing info.
     */
    private fun trySetSelectionInternal(selection: ResourceDisplayRegion?, newSelectionKind: SelectionKind) {
        if (activeResourceView == null) {
            Log.w("SelectionModel", "Cannot set selection. No active resource view to render to.")
        }

        val previousKind = selectionDrawingInfo

        var newDrawingInfo: SelectionDrawingInfo? = when {
                selection == null -> {
                    endDragSelection()

                    null
                }
                // Show interactive selections with the active view
                (newSelectionKind == SelectionKind.INTERACTIVE ||
                    newSelectionKind == SelectionKind.TOUCH_DRAG ||
                    newSelectionKind == SelectionKind.RENDER_ONLY)
                    && previousKind is ResourceSelectionDrawingInfo -> previousKind

                // Essentially uses the Markup overlay for selection
                newSelectionKind == SelectionKind.TOUCH_DRAG_HIGHLIGHT && previousKind is MarkupOverlayView -> previousKind

                newSelectionKind == SelectionKind.INTERACTIVE ||
                    newSelectionKind == SelectionKind.TOUCH_DRAG ||
                    newSelectionKind == SelectionKind.RENDER_ONLY ||
                    newSelectionKind == SelectionKind.START_TOUCH_DRAG ->
                    ResourceSelectionDrawingInfo.createDefault(resources, isRightToLeft)

                newSelectionKind == SelectionKind.TOUCH_DRAG_HIGHLIGHT -> MarkupOverlayView(
                        LogosServices.getDefaultSettingsModel(
                            ApplicationUtility.getApplicationContext()))

                else -> null
        }

        if (selection != null) {
            newDrawingInfo?.let {
                it.region = selection
                it.kind = finalSelectionKind ?: newSelectionKind
            } ?: Log.i("SelectionModel", "Setting selection to no selection.")
        }

        // Every set resets the scrolled flag and captures resourceRect, which later drives width
        // comparisons in updateSelectionDrawingInfo.
        hasSelectionScrolled = false
        selectionDrawingInfo = newDrawingInfo

        previousResourceRect = selectionAction.resourceRect

        activeResourceView?.setSelectionDrawingInfo(newDrawingInfo)
    }

    /**
     * Pixel distances scaled from dp: the per-step auto-scroll cap and the screen-edge band used
     * for the covered bottom area.
     */
    companion object {
        private const val LOG_DEBUG = false
        private val maxAutoScrollDistance = LengthUtility.scaleDipToPx(50)
        private val autoScrollDistanceFromScreenEdge = LengthUtility.scaleDipToPx(36)
    }
}
