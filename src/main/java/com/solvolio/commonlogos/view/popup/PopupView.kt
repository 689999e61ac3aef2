package com.solvolio.commonlogos.view.popup

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import com.solvolio.core.android.view.getLocationOnScreen as getPointOnScreen
import com.solvolio.commonlogos.databinding.PopupViewBinding
import com.solvolio.utility.view.popup.PopupSize

class PopupView @JvmOverloads constructor(
    @LayoutRes layoutId: Int, private val parent: ViewGroup,
    dismissible: Boolean = true,
    private val width: PopupSize = PopupSize.Original,
    private val height: PopupSize = PopupSize.Original,
    private val onDismiss: (() -> Unit)? = null,
) {
    /**
     * Not attached to parent: parent only supplies layout parameters, and the root becomes the
     * PopupWindow content.
     */
    private val popupBinding = PopupViewBinding.inflate(
        /* inflater = */ parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        /* parent = */ parent,
        /* attachToParent = */ false
    )

    private val popupWindow: PopupWindow

    val content: View

    init {

        popupBinding.apply {
            // Clip the contentContainer content to its outline
            contentContainer.clipToOutline = true
        }

        // Inflate the specified layout in the contentContainer of the popup container:
        content = popupBinding.contentContainer.let {
            val layoutInflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated against the container for its layout params but not attached, so it can be
            // added explicitly below.
            layoutInflater.inflate(layoutId, it, false)
        }

        popupBinding.contentContainer.addView(content)

        // Sizes are resolved once, here. With Original the root is measured unconstrained, and a
        // dismissible popup is made focusable.
        popupWindow = PopupWindow(
            /* contentView = */ popupBinding.root,
            /* width = */ popoverWidth,
            /* height = */ popoverHeight,
            /* focusable = */ dismissible
        ).apply {
            if (dismissible) {
                // Keeps the soft keyboard hidden while the focusable popup is showing.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }

            setOnDismissListener {
                onDismiss?.invoke()
            }
        }


        if (!parent.isAttachedToWindow) {
            // [parent] is not attached to the window, so the popup is dismissed right away
            hide()
        }
        // Dismiss the popup whenever [parent] is detached from the window
        parent.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                hide()
            }
        })
    }

    /**
     * The popover window displays either up or down arrow based on the available display area.
     * For the purpose of easy use, two ImageViews are declared up and down,
     * based on the choice, and either of them will perform the function and have visibility make
     * the other one gone.
     *
     * At times, the position on arrow has to sync up with the anchor view position
     * (horizontal percentage).
     *
     * So the logic:
     *  1. Determine the arrow required (TOP or BOTTOM).
     *  2. Make it visible.
     *  3. Check whether popover has been displayed with its actual height.
     *     1. If yes, update arrow, with calculated arrow position.
     *     2. If no, add a listener. On popover displayed, update arrow accordingly.
     */
    private fun showArrowAtView(view: View, top: Boolean) {
        // Exactly one arrow is visible: the up arrow when the popup sits below the anchor, the
        // down arrow when it sits above.
        val viewToDisplay = if (top) {
            popupBinding.upArrow.visibility = View.VISIBLE
            popupBinding.downArrow.visibility = View.GONE
            popupBinding.upArrow
        } else {
            popupBinding.upArrow.visibility = View.GONE
            popupBinding.downArrow.visibility = View.VISIBLE
            popupBinding.downArrow
        }

        val rootView = popupBinding.root
        // Until the root has been laid out, widths and screen positions are not final, so
        // positioning waits for one layout pass. The listener removes itself so it runs only once.
        if (!rootView.isLaidOut || rootView.isLayoutRequested) {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    val arrowCenterLocationOnScreen =
                        view.getPointOnScreen().x + view.width / 2
                    val popoverLocationOnScreen = popupBinding.root.getPointOnScreen()
                    val arrowCenterOnPopover = arrowCenterLocationOnScreen - popoverLocationOnScreen.x
                    val arrowWidthHalved = viewToDisplay.width / 2
                    // Keeps the arrow within the content container. coerceIn throws if the
                    // container is narrower than the arrow, because the range is then empty.
                    val validRangeX =
                        popupBinding.contentContainer.x..(popupBinding.contentContainer.right - viewToDisplay.width).toFloat()
                    val popoverX = (arrowCenterOnPopover - arrowWidthHalved).toFloat().coerceIn(validRangeX)
                    viewToDisplay.x = popoverX
                }
            })
        } else {
            // Example: anchor at screen x 300, width 100 → centre 350. With the popover at x 200
            // the centre is 150 on the popover, and a 20 px arrow gets x 140, then is clamped to
            // the valid range.
            val arrowCenterLocationOnScreen = view.getPointOnScreen().x + view.width / 2
            val popoverLocationOnScreen = popupBinding.root.getPointOnScreen()
            val arrowCenterOnPopover = arrowCenterLocationOnScreen - popoverLocationOnScreen.x
            val arrowWidthHalved = viewToDisplay.width / 2
            val validRangeX =
                popupBinding.contentContainer.x..(popupBinding.contentContainer.right - viewToDisplay.width).toFloat()
            val popoverX = (arrowCenterOnPopover - arrowWidthHalved).toFloat().coerceIn(validRangeX)
            viewToDisplay.x = popoverX
        }
    }

    /**
     * @return Width of the popover displayed, based on whether
     * a. Popover should be of its original size.
     * b. Popover should wrap its content.
     * c. Popover should be of a specific width.
     */
    private val popoverWidth: Int
        get() {
            // WrapContent passes WRAP_CONTENT (-2) straight to PopupWindow. Size is used as an
            // exact pixel value.
            return when (width) {
                PopupSize.Original -> {
                    popupBinding.root.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED,
                    )
                    popupBinding.root.measuredWidth
                }
                PopupSize.WrapContent -> {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                is PopupSize.Size -> {
                    width.size
                }
            }
        }

    /**
     * @return Height of the popover displayed, based on whether
     * a. Popover should be of its original size.
     * b. Popover should wrap its content.
     * c. Popover should be of a specific height.
     */
    private val popoverHeight: Int
        get() {
            return when (height) {
                PopupSize.Original -> {
                    popupBinding.root.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED,
                    )
                    popupBinding.root.measuredHeight
                }
                PopupSize.WrapContent -> {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                is PopupSize.Size -> {
                    height.size
                }
            }
        }

    /**
     * Unlike popoverHeight, WrapContent resolves to a real measured pixel value, because the
     * placement arithmetic in show needs a number, not -2.
     */
    private val measuredHeight: Int
        get() {
            return when (height) {
                PopupSize.Original,PopupSize.WrapContent -> {
                    popupBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    popupBinding.root.measuredHeight
                }
                is PopupSize.Size -> {
                    height.size
                }
            }
        }

    private val measuredWidth: Int
        get() {
            return when (width) {
                PopupSize.Original,PopupSize.WrapContent -> {
                    popupBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    popupBinding.root.measuredWidth
                }
                is PopupSize.Size -> {
                    width.size
                }
            }
        }

    fun show(
        anchorView: View,
        horizontalAdjustment: Int = 0,
        topVerticalAdjustment: Int = 0,
        bottomVerticalAdjustment: Int = 0,
        gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.TOP,
    ) {
        val anchorLocationOnScreen: Point = anchorView.getPointOnScreen()
        val parentLocationOnScreen: Point = parent.getPointOnScreen()

        // The relative mask keeps the START/END flag, so Gravity.RIGHT and LEFT fall to the else
        // branch. Centre example: anchor 100 wide, popup 300 wide → offset -100.
        val extraXOffset = when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> (anchorView.width - measuredWidth) / 2
            // Aligns the popup's right edge with the anchor's, shifted by the container's end
            // padding.
            Gravity.END -> anchorView.width - measuredWidth + popupBinding.popupContainer.paddingEnd
            else -> -popupBinding.popupContainer.paddingStart
        }

        when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> {
                // Space above is measured from the parent's top, not the screen's top, less the
                // top adjustment.
                val spaceAboveAnchor = anchorLocationOnScreen.y - parentLocationOnScreen.y - topVerticalAdjustment
            if (spaceAboveAnchor >= measuredHeight) {
                // showAsDropDown places the popup below the anchor. Subtracting the anchor and
                // popup heights puts the popup's bottom at the anchor's top, less the adjustment.
                popupWindow.showAsDropDown(
                    /* anchor = */ anchorView,
                    /* xoff = */ horizontalAdjustment + extraXOffset,
                    /* yoff = */ -topVerticalAdjustment - anchorView.height - measuredHeight,
                )
                showArrowAtView(anchorView, false)
            } else {
                    // Falls back to showing below the anchor when the space above is too small.
                    popupWindow.showAsDropDown(
                        /* anchor = */ anchorView,
                        /* xoff = */ horizontalAdjustment + extraXOffset,
                        /* yoff = */ bottomVerticalAdjustment,
                    )
                    showArrowAtView(anchorView, true)
                }
            }
            else -> {
                // Any vertical gravity other than TOP, including none, prefers below. The usable
                // bottom is the smaller of the parent's bottom and the screen height.
                val popupRegionBottomY = parentLocationOnScreen.y + parent.height
                val screenHeightPixels = parent.context.resources.displayMetrics.heightPixels
                val popupRegionVisibleBottomY = minOf(popupRegionBottomY, screenHeightPixels)
                val spaceBelowAnchor =
                    popupRegionVisibleBottomY - anchorLocationOnScreen.y - anchorView.height
                if (spaceBelowAnchor - bottomVerticalAdjustment >= measuredHeight) {
                    popupWindow.showAsDropDown(
                        /* anchor = */ anchorView,
                        /* xoff = */ horizontalAdjustment + extraXOffset,
                        /* yoff = */ bottomVerticalAdjustment,
                    )
                    showArrowAtView(anchorView, true)
                } else {
                    // Not enough room below, so the popup is placed above the anchor with the down
                    // arrow.
                    popupWindow.showAsDropDown(
                        /* anchor = */ anchorView,
                        /* xoff = */ horizontalAdjustment + extraXOffset,
                        /* yoff = */ -topVerticalAdjustment - anchorView.height - measuredHeight,
                    )
                    showArrowAtView(anchorView, false)
                }
            }
        }
    }

    fun hide() {
        popupWindow.dismiss()
    }
}
