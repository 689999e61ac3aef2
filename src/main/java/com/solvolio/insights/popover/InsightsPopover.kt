package com.solvolio.insights.popover

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.InsightsPopoverBinding
import com.solvolio.core.android.view.getLocationOnScreen as getPointOnScreen
import com.solvolio.insights.InsightsControl
import com.solvolio.insights.InsightsFragment
import com.solvolio.insights.TextSelectionBounds
import com.solvolio.insights.models.InsightsContainer
import com.solvolio.insights.models.InsightsSettings
import com.solvolio.insights.models.InsightsToolbarAction
import com.solvolio.main.NavBarInsetState
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController

class InsightsPopover(
    private val root: ViewGroup,
    private val fragmentManager: FragmentManager,
    private val insightsControl: InsightsControl,
    private val workspaceController: WorkspaceController,
    private val workspaceManager: IWorkspaceManager,
    private val navBarInsetState: NavBarInsetState,
) {

    /**
     * The bottom inset of the popover. Changing this will update the next appearance of the popover so that its
     * bottom edge is no lower than (in absolute coordinates) (the bottom edge of the screen - bottomInset).
     */
    var bottomInset = 0

    /**
     * Attached to root at once; init hides it until a selection is shown.
     */
    private val binding = InsightsPopoverBinding.inflate(
        ContextCompat.getSystemService(root.context, LayoutInflater::class.java)!!,
        root,
        true
    )

    private var insightsFragment: InsightsFragment? = null

    init {
        hide()
    }

    fun close() {
        hide()

        // Removing the fragment makes the next show create one with the new region's section id;
        // hide alone keeps it.
        insightsFragment?.let {
            fragmentManager.beginTransaction().run {
                remove(it)
                commit()
            }
            insightsFragment = null
        }
    }

    /**
     * Shows the popover for the given region, creating the insights fragment if needed, and places it at the
     * current text selection.
     */
    suspend fun show(model: InsightsMenuVisibility.Visible) {
        // These settings apply only when the fragment is created; later calls reuse it and only
        // update the region.
        val insightsFragment = insightsFragment ?: InsightsFragment.create(
            InsightsSettings(
                worksheetSectionId = model.region.worksheetSectionId,
                insightsToolbarAction = InsightsToolbarAction.PIN,
                container = InsightsContainer.POPOVER,
            )
        )

        if (this.insightsFragment == null) {
            this.insightsFragment = insightsFragment
            // commitNow attaches the fragment synchronously, before updateRegion is called on it.
            fragmentManager.commitNow {
                replace(binding.insightsContainer.id, insightsFragment)
            }
            // Registered once per fragment, so scroll-end repositioning uses the model from the
            // show that created it.
            insightsFragment.doOnScrollEnd { updateForCurrentSelection(model) }
        }

        insightsFragment.updateRegion(model.region)
        updateForCurrentSelection(model)
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }

    private fun updateForCurrentSelection(model: InsightsMenuVisibility.Visible) {
        val textSelectionBounds = model.region.selectionModel.updatedSelectionBounds
        if (textSelectionBounds != null) {
            showAtTextSelection(textSelectionBounds)
            binding.root.visibility = View.VISIBLE
            // Reinstalled on each update so dismissal uses the latest selection bounds.
            dismissOnOutsideTouch(textSelectionBounds, model.region.worksheetSectionId)
        } else {
            hide()
        }
    }

    private fun showAtTextSelection(textSelectionBounds: TextSelectionBounds) {
        val container = binding.popupContainer

        fun placeContainer() {
            // Selection bounds are in screen coordinates; subtracting root's screen position makes
            // them root-relative, e.g. root at y=200 moves a top of 500 to 300.
            val rootOffsetX = -root.getPointOnScreen().x
            val rootOffsetY = -root.getPointOnScreen().y
            val firstLineBounds = Rect(textSelectionBounds.firstLineBounds).apply { offset(rootOffsetX, rootOffsetY) }
            val lastLineBounds = Rect(textSelectionBounds.lastLineBounds).apply { offset(rootOffsetX, rootOffsetY) }
            val firstHandleBounds = Rect(textSelectionBounds.firstHandle).apply { offset(rootOffsetX, rootOffsetY) }
            val secondHandleBounds = Rect(textSelectionBounds.secondHandle).apply { offset(rootOffsetX, rootOffsetY) }
            val selectionBounds =
                Rect(textSelectionBounds.selectionRect).apply { offset(rootOffsetX, rootOffsetY) }
            val resourceBounds = Rect(textSelectionBounds.resourceBounds).apply { offset(rootOffsetX, rootOffsetY) }

            // If the selection is outside the currently visible part of the resource, then return without showing the
            // menu.
            if (firstLineBounds.top > resourceBounds.bottom || lastLineBounds.bottom < resourceBounds.top) {
                // Routed through the control rather than hiding locally.
                insightsControl.hideMenu()
                return
            }

            val containerHeight = container.height
            val containerWidth = container.width
            val rootWidth = root.width
            // Every vertical limit below uses this height, so the popover stays above bottomInset.
            val rootHeight = root.height - bottomInset
            // Handles are ordered by bottom edge; on a tie the second handle counts as bottommost
            // and the first as topmost.
            val bottommostHandleBounds =
                if (firstHandleBounds.bottom > secondHandleBounds.bottom) firstHandleBounds else secondHandleBounds
            val topmostHandleBounds =
                if (firstHandleBounds.bottom > secondHandleBounds.bottom) secondHandleBounds else firstHandleBounds

            var containerX: Int
            var containerY: Int
            val arrowPlacement: PopoverOrientation

            // Anchors the container above the first line, leaving room for top padding and arrow
            // height, e.g. 40 - 8 - 24 = 8. It is clamped into the usable height, and the range
            // collapses to 0 when the container is taller than that height.
            val topY =
                (firstLineBounds.top - container.paddingTop - binding.leftArrow.measuredHeight).coerceIn(
                    0..(rootHeight - containerHeight).coerceAtLeast(0)
                )

            when {
                // If there's enough room to the right of the selection, display it vertically adjacent to the selection's
                // top
                rootWidth - selectionBounds.right > containerWidth -> {
                    arrowPlacement = PopoverOrientation.RIGHT
                    containerX = selectionBounds.right
                    containerY = topY
                }

                // If there's enough room to the left of the selection, display it vertically adjacent to the selection's
                // top
                selectionBounds.left > containerWidth -> {
                    arrowPlacement = PopoverOrientation.LEFT
                    containerX = selectionBounds.left - containerWidth
                    containerY = topY
                }
                // Otherwise, center the container horizontally and place it above or below the selection depending on the
                // position of the first line of text relative to the handles
                else -> {
                    // Try to place the container directly below the bottommost line of selected text
                    val bottomY = bottommostHandleBounds.bottom
                    // Uses the lower handle's bottom, not the text line, so the popover clears the
                    // handle.
                    if (bottomY + containerHeight <= rootHeight) {
                        arrowPlacement = PopoverOrientation.BOTTOM
                        containerY = bottomY
                    }
                    // If there isn't room below the selection, then place it above the selection if possible...
                    else if (firstLineBounds.top >= containerHeight) {
                        arrowPlacement = PopoverOrientation.TOP
                        containerY = firstLineBounds.top - containerHeight
                    }
                    // ...otherwise, place it between the handles if there's room there, and finally pin it to the top
                    // or the bottom of the root.
                    else if (bottommostHandleBounds.top - topmostHandleBounds.bottom >= containerHeight) {
                        // Hangs below the upper handle only when that handle lies strictly inside
                        // the visible resource; otherwise sits above the lower handle.
                        if (topmostHandleBounds.top > resourceBounds.top &&
                            topmostHandleBounds.bottom < resourceBounds.bottom
                        ) {
                            containerY = topmostHandleBounds.bottom
                            arrowPlacement = PopoverOrientation.BOTTOM
                        } else {
                            containerY = bottommostHandleBounds.top - containerHeight
                            arrowPlacement = PopoverOrientation.TOP
                        }
                    } else if (topmostHandleBounds.top >= rootHeight - bottommostHandleBounds.bottom) {
                        containerY = 0
                        arrowPlacement = PopoverOrientation.TOP
                    } else {
                        containerY = rootHeight - containerHeight
                        arrowPlacement = PopoverOrientation.BOTTOM
                    }

                    // Centers on the first line when above and the last line when below, e.g.
                    // center 300 with width 200 gives 200, clamped to the root's width.
                    containerX = (if (arrowPlacement == PopoverOrientation.TOP) {
                        firstLineBounds.centerX()
                    } else {
                        lastLineBounds.centerX()
                    } - containerWidth / 2).coerceIn(0..(rootWidth - containerWidth).coerceAtLeast(0))
                }
            }

            // Hide all arrow views; the one matching the placement is shown below
            listOf(binding.upArrow, binding.downArrow, binding.leftArrow, binding.rightArrow).forEach {
                it.visibility = View.GONE
            }

            // Compute the X offset of the center of the selected text
            val selectionCenterX = if (arrowPlacement == PopoverOrientation.TOP) {
                firstLineBounds.centerX()
            } else {
                lastLineBounds.centerX()
            }

            val arrow = when (arrowPlacement) {
                PopoverOrientation.TOP -> binding.downArrow
                PopoverOrientation.BOTTOM -> binding.upArrow
                PopoverOrientation.LEFT -> binding.rightArrow
                PopoverOrientation.RIGHT -> binding.leftArrow
            }

            arrow.visibility = View.VISIBLE

            val arrowWidth = arrow.measuredWidth * arrow.scaleX
            if (arrowPlacement == PopoverOrientation.LEFT || arrowPlacement == PopoverOrientation.RIGHT) {
                val selectionCenterY = (firstLineBounds.centerY() + lastLineBounds.centerY()) / 2
                // coerceIn throws if containerHeight is less than twice arrowWidth; the arrow
                // stays at least one arrow width from each end.
                arrow.y = (selectionCenterY - containerY - arrowWidth / 2).coerceIn(
                    arrowWidth, containerHeight - arrowWidth
                )
            } else {
                // Same rule horizontally: containerWidth must be at least two arrow widths.
                arrow.x = (selectionCenterX - containerX - arrowWidth / 2).coerceIn(
                    arrowWidth, containerWidth - arrowWidth
                )
            }

            container.x = containerX.toFloat()
            container.y = containerY.toFloat()
        }

        // container.width and height are only reliable once laid out with no pending layout;
        // otherwise placement waits for the next layout pass.
        if (container.isLaidOut && !container.isLayoutRequested) {
            placeContainer()
        } else {
            // Wait for the container view to be laid out with a known size before placing it
            container.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // One-shot listener: removed before placing so later layouts do not
                        // reposition with these stale bounds.
                        view.removeOnLayoutChangeListener(this)
                        placeContainer()
                    }
                }
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun dismissOnOutsideTouch(textSelectionBounds: TextSelectionBounds?, sectionId: String) {
        // Prevent touches on the popover from falling through to the overlay view and dismissing the popover
        binding.popupContainer.isClickable = true

        // Returning false leaves the touch unconsumed, so it still reaches the views underneath.
        binding.root.setOnTouchListener { _, motionEvent ->
            textSelectionBounds?.resourceBounds?.let { originalResourceBounds ->
                val resourceBounds = Rect(originalResourceBounds)
                val isWorksheetSectionOnTop = workspaceManager.isWorksheetSectionVisuallyOnTop(sectionId)
                val showingControls = workspaceController.showingControls()
                // The tab bar covers the resource only when this section is not on top and
                // controls are shown; its measured height is preferred when positive.
                val visibleTabbedBarHeight = if (!isWorksheetSectionOnTop && showingControls) {
                    navBarInsetState.navBarTabHeight.value.takeIf { navHeight -> navHeight > 0 }?.toInt()
                        ?: binding.root.resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
                } else {
                    0
                }

                resourceBounds.apply {
                    bottom -= visibleTabbedBarHeight
                    top += textSelectionBounds.topPadding
                }

                // Raw coordinates are screen-based, matching resourceBounds, which here is not
                // offset into root.
                val touchPoint = Point(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
                if (!resourceBounds.contains(touchPoint.x, touchPoint.y)) {
                    insightsControl.closeMenu()
                }
            }
            false
        }
    }

    interface Factory {
        fun create(root: ViewGroup, fragmentManager: FragmentManager): InsightsPopover
    }
}
