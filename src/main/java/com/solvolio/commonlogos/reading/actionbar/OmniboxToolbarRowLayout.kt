package com.solvolio.commonlogos.reading.actionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.reading.PaneActionBarContainer
import kotlin.math.max
import kotlin.math.min

/**
 * A row container for the App Bar's toolbar that lays out the back/forward
 * controls, the Omnibox, the reading reminder, and the Pane Action Bar container.
 */
class OmniboxToolbarRowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private lateinit var back: View
    private lateinit var forward: View
    private lateinit var omnibox: View
    private lateinit var readingReminder: View
    private lateinit var paneActionBarContainer: PaneActionBarContainer

    override fun onFinishInflate() {
        super.onFinishInflate()
        // All five children must exist with these ids, because measure and layout use them
        // unconditionally.
        back = findViewById(R.id.back)
        forward = findViewById(R.id.forward)
        omnibox = findViewById(R.id.omnibox)
        readingReminder = findViewById(R.id.reading_reminder)
        paneActionBarContainer = findViewById(R.id.pane_action_bar_container)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * This guarantees the MarginLayoutParams casts in onMeasure and onLayout succeed.
     */
    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        val matchingHeight = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        // An unspecified width lets each child report its natural width.
        val wrapContent = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        back.measure(wrapContent, matchingHeight)
        forward.measure(wrapContent, matchingHeight)
        paneActionBarContainer.measure(wrapContent, matchingHeight)
        readingReminder.measure(wrapContent, matchingHeight)

        // Compute where the back and forward controls end, including their margins
        val backMarginParams = back.layoutParams as MarginLayoutParams
        val forwardMarginParams = forward.layoutParams as MarginLayoutParams
        val backEnd = backMarginParams.marginStart + back.measuredWidth + forwardMarginParams.marginStart
        val backAndForwardEnd = backEnd + forward.measuredWidth

        // Get maximum width and default side margin for the Omnibox
        val density = resources.displayMetrics.density
        val maxOmniboxWidth = (OMNIBOX_MAX_WIDTH_DP * density).toInt()
        val defaultOmniboxMargin = (OMNIBOX_DEFAULT_MARGIN_DP * density).toInt()

        // Check whether the Pane Action Bar buttons should be in the overflow menu

        // Number of Pane Action Bar buttons which are 'if room'
        val numberPabButtonsIfRoom = paneActionBarContainer.countIfRoomItems()
        val minimumSpaceForIfRoomIcons = (numberPabButtonsIfRoom * PANE_ACTION_MIN_WIDTH_DP * density).toInt()
        // A gone or invisible bar takes no space.
        var paneActionBarWidth = if (paneActionBarContainer.visibility == VISIBLE) paneActionBarContainer.measuredWidth else 0

        // Space to the right of the back and forward controls
        val maxPABWidth = maxWidth - backAndForwardEnd
        val omniboxSideMargin = defaultOmniboxMargin * 2
        var remainingSpace = maxPABWidth - paneActionBarWidth - omniboxSideMargin

        // Should collapse if there isn't enough space for the 'if room' items or,
        // if the items are already collapsed, enough for twice that space
        var shouldCollapse = if (paneActionBarContainer.areIfRoomItemsCollapsed()) remainingSpace - minimumSpaceForIfRoomIcons < minimumSpaceForIfRoomIcons else remainingSpace < minimumSpaceForIfRoomIcons
        // When the collapse state flips, the container is measured again so its new width replaces
        // the stale one. With 2 'if room' items at density 2, the threshold is 192px. Expanded
        // items collapse once remainingSpace drops below 192. Collapsed items re-expand only at
        // 384 or more, so the state doesn't flip-flop between measures.
        if (shouldCollapse != paneActionBarContainer.areIfRoomItemsCollapsed()) {
            paneActionBarContainer.setIfRoomItemsCollapsed(shouldCollapse)
            paneActionBarContainer.measure(wrapContent, matchingHeight)
        }

        // Determine the actual width of the Pane Action Bar
        paneActionBarWidth = if (paneActionBarContainer.visibility == VISIBLE) paneActionBarContainer.measuredWidth else 0

        // Set the Omnibox width using what width it can if tightly packed
        val availableSpaceForOmnibox = maxWidth - backAndForwardEnd - paneActionBarWidth
        val minimumOmniboxWidth = availableSpaceForOmnibox - omniboxSideMargin
        // Clamped to [0, OMNIBOX_MAX_WIDTH_DP]. For example, at density 2 with maxWidth 1080,
        // back/forward ending at 200 and a 300px bar, 1080 - 200 - 300 - 32 = 548px, under the
        // 1000px cap.
        val finalOmniboxWidth = min(maxOmniboxWidth, max(0, minimumOmniboxWidth))
        omnibox.measure(
            MeasureSpec.makeMeasureSpec(finalOmniboxWidth, MeasureSpec.EXACTLY),
            matchingHeight
        )
        // The row always claims the full offered size rather than the children's total.
        setMeasuredDimension(
            resolveSize(maxWidth, widthMeasureSpec),
            resolveSize(maxHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val layoutWidth = r - l
        val layoutHeight = b - t
        val backMarginParams = back.layoutParams as MarginLayoutParams
        val forwardMarginParams = forward.layoutParams as MarginLayoutParams
        layoutCentered(back, backMarginParams.marginStart, layoutHeight)
        val backEnd = backMarginParams.marginStart + back.measuredWidth + forwardMarginParams.marginStart
        layoutCentered(forward, backEnd, layoutHeight)
        layoutCentered(
            paneActionBarContainer,
            layoutWidth - paneActionBarContainer.measuredWidth,
            layoutHeight
        )

        // Get maximum width and default margin for Omnibox
        val density = resources.displayMetrics.density
        // This is the same 500dp cap used in onMeasure, so centering happens only when the omnibox
        // got its full capped width.
        val minOmniboxWidth = (OMNIBOX_MAX_WIDTH_DP * density).toInt()
        val defaultOmniboxMargin = (OMNIBOX_DEFAULT_MARGIN_DP * density).toInt()
        val backAndForwardEnd = backMarginParams.marginStart + back.measuredWidth + forwardMarginParams.marginStart + forward.measuredWidth

        // Only center the Omnibox when it has reached its maximum width.
        val omniboxLeftStart = if (omnibox.measuredWidth >= minOmniboxWidth) {
            val paneActionBarWidth = if (paneActionBarContainer.visibility == VISIBLE) paneActionBarContainer.measuredWidth else 0
            val minimumGap = backAndForwardEnd + defaultOmniboxMargin

            // The rightmost possible start that keeps the Omnibox clear of the Pane Action Bar.
            val maximumGap = layoutWidth - paneActionBarWidth - defaultOmniboxMargin - omnibox.measuredWidth
            // Centered in the whole row, not in the space between back/forward and the Pane Action
            // Bar.
            val centeredLeft = (layoutWidth - omnibox.measuredWidth) / 2
            // Ensuring the upper bound is never below minimumGap keeps coerceIn from throwing when
            // the omnibox doesn't fit between the gaps. In that case it starts at minimumGap.
            centeredLeft.coerceIn(minimumGap, max(minimumGap, maximumGap))
        } else {
            backAndForwardEnd + defaultOmniboxMargin
        }
        layoutCentered(omnibox, omniboxLeftStart, layoutHeight)
        if (readingReminder.visibility == VISIBLE) {
            // The reminder is right-aligned to the omnibox's end, so it sits over the omnibox
            // rather than beside it.
            val omniboxRightEnd = omniboxLeftStart + omnibox.measuredWidth
            layoutCentered(
                readingReminder,
                omniboxRightEnd - readingReminder.measuredWidth,
                layoutHeight
            )
        }
    }

    private fun layoutCentered(view: View, leftStart: Int, height: Int) {
        // A child taller than the row gets a negative top and overflows equally above and below.
        val topStart = (height - view.measuredHeight) / 2
        val rightEnd = leftStart + view.measuredWidth
        val bottomEnd = topStart + view.measuredHeight
        view.layout(leftStart, topStart, rightEnd, bottomEnd)
    }

    companion object {
        private const val OMNIBOX_DEFAULT_MARGIN_DP = 8
        private const val OMNIBOX_MAX_WIDTH_DP = 500
        private const val PANE_ACTION_MIN_WIDTH_DP = 48
    }
}
