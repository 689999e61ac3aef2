package com.solvolio.workspace.textselection

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.solvolio.core.android.view.getLocationOnScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResourceSelectionDrawingInfo
import com.solvolio.commonlogos.databinding.WorksheetTextSelectionBinding
import com.solvolio.commonlogos.databinding.WorksheetTextSelectionPopupBinding

/**
 * Hosts the selection menu inside `root`. It is placed against the selection and handle rectangles
 * of a SelectionPresentation.Popup, and it closes when touched anywhere except on a selection
 * handle.
 */
class TextSelectionPopup(
    private val root: ViewGroup,
    private val viewModel: TextSelectionViewModel
) {
    /**
     * Attached to `root` at once (attachToRoot = true), so the popup is part of the hierarchy for
     * this object's whole life. The `!!` throws if the context has no LayoutInflater service.
     */
    private val popupBinding: WorksheetTextSelectionPopupBinding = WorksheetTextSelectionPopupBinding.inflate(
        root.context.getSystemService<LayoutInflater>()!!,
        root,
        true
    )

    val textSelectionBinding: WorksheetTextSelectionBinding = popupBinding.textSelectionContainer

    init {
        // Starts GONE so nothing shows until show() is called.
        hide()
    }

    fun show(mode: SelectionPresentation.Popup) {
        // Reassigning layoutParams requests a new layout. So after this, isLayoutRequested is
        // normally true, and placement usually waits for the layout listener below.
        popupBinding.popupContainer.layoutParams = popupBinding.popupContainer.layoutParams.apply {
            height = when (mode) {
                is SelectionPresentation.Compact -> root.resources.getDimension(R.dimen.text_selection_popup_height_compact)
                    .toInt()
                else -> root.resources.getDimension(R.dimen.text_selection_popup_height)
                    .toInt()
            }
        }

        // Must be VISIBLE before placement: a GONE view is not laid out, so the deferred listener
        // would never fire.
        popupBinding.root.visibility = View.VISIBLE
        // Rebinds the touch listener on every show so hit tests use this presentation's handles,
        // not an earlier one's.
        dismissOnOutsideTouch(mode)

        showAtTextSelection(mode)
    }

    /**
     * Set the popup UI position at the top or bottom if there's space and as close as possible to the text
     * selection if not. Also perform a little horizontal constraint logic to keep it centered but still
     * onscreen.
     *
     * @param presentation The popup presentation holding the selection bounds.
     */
    private fun showAtTextSelection(presentation: SelectionPresentation.Popup) {
        val popupParams = popupBinding.popupContainer
        // We can immediately display the popup only if its height and width have already been determined.
        // If this is not yet the case, wait for layout to occur and then perform comparable logic.
        if (ViewCompat.isLaidOut(popupParams) && !popupParams.isLayoutRequested) {
            // Only the vertical offset is applied; x values from the presentation are used as they
            // are.
            val rootOffset = -root.getLocationOnScreen().y
            // Copies are offset, not the originals. The presentation's handle rects are still
            // compared against raw screen coordinates by the touch listener, and shifting them in
            // place would break that hit test.
            var firstLineBounds = presentation.firstLineBounds.deepCopy()
            var lastLineBounds = presentation.lastLineBounds.deepCopy()
            var startBounds = presentation.firstHandle.deepCopy()
            var endBounds = presentation.secondHandle.deepCopy()

            // The first and last line bounds and the start and end handle bounds used for popup placement,
            // made relative to `root`.
            firstLineBounds.offset(0, rootOffset)
            lastLineBounds.offset(0, rootOffset)
            startBounds.offset(0, rootOffset)
            endBounds.offset(0, rootOffset)

            val popupHeight = popupBinding.popupContainer.height
            val popupWidth = popupBinding.popupContainer.width
            val rootWidth = root.width
            val rootHeight = root.height

            val topOrigin: Rect
            val bottomOrigin: Rect
            // Either handle may be the lower one, since the first handle can sit below the second.
            // On equal bottoms the first handle is treated as the top.
            if (startBounds.bottom <= endBounds.bottom) {
                topOrigin = startBounds
                bottomOrigin = endBounds
            } else {
                topOrigin = endBounds
                bottomOrigin = startBounds
            }

            val positionedTop: Boolean
            val yPosition: Int

            // Example: rootHeight 1000, popupHeight 200, bottomOrigin.bottom 750 gives 950 <=
            // 1000, so the popup goes at y = 750.
            if (bottomOrigin.bottom + popupHeight <= rootHeight) {
                // If there is space directly below the bottom selection handle to render the popup then render it there
                // to best imply association of the popup to the selection.
                positionedTop = false
                yPosition = bottomOrigin.bottom
            } else if (firstLineBounds.top >= popupHeight) {
                // If there is not enough space directly below the selection handle but there IS space above the first
                // line of the selection then position the popup directly above the first line to imply the association
                // while maintaining the text below as visible as possible.
                positionedTop = true
                yPosition = firstLineBounds.top - popupHeight
            } else if (bottomOrigin.top - topOrigin.bottom >= popupHeight) {
                // If there is not enough space above the first selected line but there IS space between the selection
                // handles then position the popup there to imply association with the selection and guarantee text
                // visibility.
                positionedTop = false
                yPosition = topOrigin.bottom
            } else if (topOrigin.top >= rootHeight - bottomOrigin.bottom) {
                // If nothing else fits and there is at least as much room above the selection as below it then
                // position the popup at the top, even if it's covering the text.
                positionedTop = true
                yPosition = 0
            } else {
                // Otherwise position the popup at the bottom, even if it's covering the text.
                positionedTop = false
                // If popupHeight exceeds rootHeight, this is negative.
                yPosition = rootHeight - popupHeight
            }

            // Above the selection, the arrow points at the first line; below it, at the last line.
            // Example for x: rootWidth 1080, popupWidth 600, centerX 100 gives 100 - 300 = -200,
            // clamped to 0. If popupWidth exceeds rootWidth, the outer maxOf yields 0.
            val horizontalOrigin = if (positionedTop) firstLineBounds else lastLineBounds
            // Position horizontally to line up the centerpoint of the chosen line of the selection to the x position of
            // the arrow.  The constraints from 0 to rootWidth - popupWidth are handled when calculating the x position
            // to ensure there will always be space for the entire popup without clipping.
            val xPosition = maxOf(
                0,
                minOf(
                    rootWidth - popupWidth,
                    horizontalOrigin.centerX() - popupWidth / 2
                )
            )

            // Above the text, the popup shows its down arrow; below it, its up arrow. Exactly one
            // arrow is visible.
            val arrow = if (positionedTop) popupBinding.downArrow else popupBinding.upArrow
            val oppositeArrow = if (positionedTop) popupBinding.upArrow else popupBinding.downArrow

            arrow.isVisible = true
            oppositeArrow.isVisible = false

            // Calculate the arrow's position to line it up with the text while keeping it within the popup.
            val arrowWidth = arrow.measuredWidth
            // The arrow's x is relative to the popup and is kept within [arrowWidth, popupWidth -
            // arrowWidth]. Example: centerX 100, xPosition 0, arrowWidth 40 gives 80, which stays
            // 80. If popupWidth < 2 * arrowWidth, the minOf bound wins.
            arrow.x = minOf(
                maxOf(
                    arrowWidth,
                    horizontalOrigin.centerX() - xPosition - arrowWidth / 2
                ),
                popupWidth - arrowWidth
            ).toFloat()

            // Apply the calculated x and y position to the popup.
            popupBinding.popupContainer.x = xPosition.toFloat()
            popupBinding.popupContainer.y = yPosition.toFloat()
        } else {
            // Same placement logic as above, run once the popup has been laid out.
            popupParams.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so this runs once per show. Later layouts of the popup do not
                    // move it again.
                    view.removeOnLayoutChangeListener(this)

                    // Read at layout time, so it reflects where `root` is on screen now, not when
                    // show() was called.
                    val rootOffset = -root.getLocationOnScreen().y
                    var firstLineBounds = presentation.firstLineBounds.deepCopy()
                    var lastLineBounds = presentation.lastLineBounds.deepCopy()
                    var startBounds = presentation.firstHandle.deepCopy()
                    var endBounds = presentation.secondHandle.deepCopy()

                    firstLineBounds.offset(0, rootOffset)
                    lastLineBounds.offset(0, rootOffset)
                    startBounds.offset(0, rootOffset)
                    endBounds.offset(0, rootOffset)

                    val popupHeight = popupBinding.popupContainer.height
                    val popupWidth = popupBinding.popupContainer.width
                    val rootWidth = root.width
                    val rootHeight = root.height

                    val topOrigin: Rect
                    val bottomOrigin: Rect
                    if (startBounds.bottom <= endBounds.bottom) {
                        topOrigin = startBounds
                        bottomOrigin = endBounds
                    } else {
                        topOrigin = endBounds
                        bottomOrigin = startBounds
                    }

                    val positionedTop: Boolean
                    val yPosition: Int

                    if (bottomOrigin.bottom + popupHeight <= rootHeight) {
                        positionedTop = false
                        yPosition = bottomOrigin.bottom
                    } else if (firstLineBounds.top >= popupHeight) {
                        positionedTop = true
                        yPosition = firstLineBounds.top - popupHeight
                    } else if (bottomOrigin.top - topOrigin.bottom >= popupHeight) {
                        positionedTop = false
                        yPosition = topOrigin.bottom
                    } else if (topOrigin.top >= rootHeight - bottomOrigin.bottom) {
                        positionedTop = true
                        yPosition = 0
                    } else {
                        positionedTop = false
                        yPosition = rootHeight - popupHeight
                    }

                    val horizontalOrigin = if (positionedTop) firstLineBounds else lastLineBounds
                    val xPosition = maxOf(
                        0,
                        minOf(
                            rootWidth - popupWidth,
                            horizontalOrigin.centerX() - popupWidth / 2
                        )
                    )

                    val arrow = if (positionedTop) popupBinding.downArrow else popupBinding.upArrow
                    val oppositeArrow = if (positionedTop) popupBinding.upArrow else popupBinding.downArrow

                    arrow.isVisible = true
                    oppositeArrow.isVisible = false

                    val arrowWidth = arrow.measuredWidth
                    arrow.x = minOf(
                        maxOf(
                            arrowWidth,
                            horizontalOrigin.centerX() - xPosition - arrowWidth / 2
                        ),
                        popupWidth - arrowWidth
                    ).toFloat()

                    popupBinding.popupContainer.x = xPosition.toFloat()
                    popupBinding.popupContainer.y = yPosition.toFloat()
                }
            })
        }
    }

    fun hide() {
        // GONE also stops the root from receiving touches, so the outside-touch listener stays
        // inactive while hidden.
        popupBinding.root.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun dismissOnOutsideTouch(presentation: SelectionPresentation.Popup) {
        // A clickable container consumes touches inside the popup. They then never reach the
        // root's listener, so tapping the menu does not close it.
        popupBinding.popupContainer.isClickable = true

        // Touches outside the selection handles close the menu and are consumed;
        // touches on the handles pass through.
        popupBinding.root.setOnTouchListener { _, touch ->
            val coordinate = Point(touch.rawX.toInt(), touch.rawY.toInt())
            // The handle rects are compared with rawX/rawY. That works only while they stay in
            // screen coordinates, which is why the placement code offsets copies.
            val startBounds = ResourceSelectionDrawingInfo.getExpandedHandleRect(presentation.firstHandle)
            val endBounds = ResourceSelectionDrawingInfo.getExpandedHandleRect(presentation.secondHandle)

            val intersectedHandle = startBounds.contains(coordinate.x, coordinate.y) || endBounds.contains(coordinate.x, coordinate.y)
            if (!intersectedHandle) {
                // Runs for every event the listener receives outside the handles, not only
                // ACTION_DOWN.
                viewModel.closeTextSelectionMenu()
            }

            // Returning false leaves handle touches unconsumed, so views under the popup can take
            // them and the handles stay draggable. Other touches are consumed so they do not reach
            // the content behind.
            !intersectedHandle
        }
    }
}
