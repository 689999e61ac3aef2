package com.solvolio.utility.view.popup

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.annotation.GravityInt
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.PopupViewBinding
import com.solvolio.core.android.view.getBoundsOnScreen
import com.solvolio.core.android.view.getLocationInWindow
import com.solvolio.core.android.view.locationOnScreen as pointOnScreen

/**
 * A popup which is shown above or below an anchor.
 *
 * @param layoutId Layout id for the view which will be the content of popup window.
 * @param parent The view on which the popup will be shown.
 * @param dismissible If the popup can be dismissed from outside the popup view bounds.
 * @param width Width of the popup window.
 * @param height Height of the popup window.
 * @param backgroundColor Color of the background.
 */
open class PopupView(
    @LayoutRes layoutId: Int,
    private val parent: ViewGroup,
    dismissible: Boolean = true,
    private val width: PopupSize = PopupSize.Original,
    private val height: PopupSize = PopupSize.Original,
    @ColorInt backgroundColor: Int? = null
) {

    /**
     * The binding root is not attached to parent; it becomes the PopupWindow's content view.
     */
    private val popupBinding: PopupViewBinding = PopupViewBinding.inflate(
        parent.context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater,
        parent,
        false
    )

    /**
     * Content view which will be inflated.
     * */
    val content: View

    private val popupWindow: PopupWindow

    init {
        // Clips the content to the container's outline.
        popupBinding.contentContainer.clipToOutline = true
        popupBinding.contentContainer.apply {
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            val width = this@PopupView.width
            val height = this@PopupView.height
            if (width is PopupSize.Size) {
                // A fixed size covers the whole popup including the container padding. Example:
                // size 300 with 16 + 16 padding leaves 268 for the content.
                layoutParams.width = width.size - getHorizontalPadding()
            }

            if (height is PopupSize.Size) {
                layoutParams.height = height.size - getVerticalPadding()
            }

            this.layoutParams = layoutParams
        }

        backgroundColor?.let {
            val colorStateList = ColorStateList.valueOf(it)
            popupBinding.contentContainer.backgroundTintList = colorStateList
            popupBinding.upArrow.backgroundTintList = colorStateList
            popupBinding.downArrow.backgroundTintList = colorStateList
        }
        // The container is passed only for layout params; the view is added explicitly below.
        content = parent.context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ).let { it as LayoutInflater }
            .inflate(layoutId, popupBinding.contentContainer, false)
        popupBinding.contentContainer.addView(content)

        // Created after the content is added so that the measured size includes it.
        popupWindow = PopupWindow(
            popupBinding.root,
            getPopoverWidth(),
            getPopoverHeight(),
            dismissible
        )

        popupWindow.animationStyle = R.style.FadeInOutDialogAnimation

        if (dismissible) {
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        }
        // Routes every dismissal, including hide(), to onDismiss.
        popupWindow.setOnDismissListener { onDismiss() }

        // A parent that is not attached cannot host the popup. The popup is dismissed whenever
        // the parent detaches.
        if (!parent.isAttachedToWindow) {
            hide()
        }
        parent.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit

                override fun onViewDetachedFromWindow(v: View) {
                    hide()
                }
            }
        )
    }

    /**
     * Callback method that can be overriden to provide any dismiss functionality.
     * */
    open fun onDismiss() = Unit

    private fun constrainContentHeight(maxHeight: Int) {
        // The cap applies to the content, so the container padding is taken off the available
        // space. Example: 500 px available with 12 + 12 padding gives a 476 px maximum.
        val contentHeight = maxHeight - getVerticalPadding()
        val constraintSet = ConstraintSet().also {
            it.clone(popupBinding.contentContainerWrapper)
            it.constrainMaxHeight(popupBinding.contentContainer.id, contentHeight)
        }
        constraintSet.applyTo(popupBinding.contentContainerWrapper)
    }

    private fun showArrowAt(x: Int, isTopArrow: Boolean) {
        popupBinding.upArrow.isVisible = isTopArrow
        popupBinding.downArrow.isVisible = !isTopArrow
        val arrow = when {
            isTopArrow -> popupBinding.upArrow
            else -> popupBinding.downArrow
        }

        // Arrow and container widths are valid only after a completed layout with none pending;
        // otherwise the placement waits for the next layout pass.
        if (popupBinding.root.isLaidOut && !popupBinding.root.isLayoutRequested) {
            val arrowHalfWidth = arrow.width / 2
            val xRange = popupBinding.contentContainer.x + popupBinding.popupContainer.paddingStart..
                (popupBinding.contentContainer.right - popupBinding.popupContainer.paddingEnd).toFloat()
            // If the range is not wider than the arrow, the arrow can't be placed.
            // This might happen if the popup content is smaller than the arrow width.
            if (xRange.endInclusive - xRange.start <= arrow.width) {
                // Hide the arrow.
                arrow.isVisible = false
                return
            }

            // Offset of the popup's root from the parent's root view on screen, which turns x
            // (relative to the root view) into popup coordinates. Example: anchor centerX 400,
            // popup root 250 px to the right of the root view, arrow width 24 gives 400 - 250 - 12
            // = 138, then clamped to xRange.
            val rootPaddingAdjustment =
                popupBinding.root.pointOnScreen.x - parent.rootView.pointOnScreen.x

            val arrowX =
                (x - rootPaddingAdjustment - arrowHalfWidth).toFloat().coerceIn(xRange)

            arrow.x = arrowX
        } else {
            // Otherwise set the arrow position once the next layout pass happens.
            popupBinding.root.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    // The listener removes itself first, so each showArrowAt call places the arrow
                    // at most once.
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Remove the listener since we don't need it anymore.
                        popupBinding.root.removeOnLayoutChangeListener(this)
                        val arrowHalfWidth = arrow.width / 2
                        val xRange =
                            popupBinding.contentContainer.x +
                                popupBinding.popupContainer.paddingStart..
                                (popupBinding.contentContainer.right -
                                popupBinding.popupContainer.paddingEnd).toFloat()
                        // If the range is not wider than the arrow, the arrow can't be placed.
                        // This may happen if the popup content is smaller than the arrow width.
                        if (xRange.endInclusive - xRange.start <= arrow.width) {
                            // Hide the arrow.
                            arrow.isVisible = false
                            return
                        }

                        val rootPaddingAdjustment =
                            popupBinding.root.pointOnScreen.x -
                                parent.rootView.pointOnScreen.x

                        val arrowX =
                            (x - rootPaddingAdjustment - arrowHalfWidth).toFloat()
                                .coerceIn(xRange)

                        arrow.x = arrowX
                    }
                }
            )
        }
    }

    /**
     * Original measures once, WrapContent leaves sizing to PopupWindow, and Size is used exactly.
     */
    private fun getPopoverWidth(): Int {
        return when (width) {
            PopupSize.Original -> {
                popupBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popupBinding.root.measuredWidth
            }

            PopupSize.WrapContent -> {
                LayoutParams.WRAP_CONTENT
            }

            is PopupSize.Size -> {
                width.size
            }
        }
    }

    private fun getPopoverHeight(): Int {
        return when (height) {
            PopupSize.Original -> {
                popupBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popupBinding.root.measuredHeight
            }

            PopupSize.WrapContent -> {
                LayoutParams.WRAP_CONTENT
            }

            is PopupSize.Size -> {
                height.size
            }
        }
    }

    /**
     * WRAP_CONTENT is a negative constant that cannot be used in arithmetic, so every non-fixed
     * height is measured here.
     */
    private fun getMeasuredHeight(): Int {
        return when (height) {
            is PopupSize.Size -> {
                height.size
            }

            else -> {
                popupBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popupBinding.root.measuredHeight
            }
        }
    }

    private fun getMeasuredWidth(): Int {
        return when (width) {
            is PopupSize.Size -> {
                width.size
            }

            else -> {
                popupBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                popupBinding.root.measuredWidth
            }
        }
    }

    private fun getVerticalPadding(): Int = popupBinding.popupContainer.run {
        paddingTop + paddingBottom
    }

    private fun getHorizontalPadding(): Int = popupBinding.popupContainer.run {
        paddingStart + paddingEnd
    }

    /**
     * Shows the popover above or below provided anchor.
     * @param anchor View whose bounds are to be used for showing the popover.
     * @param topOffset Number of pixels to place between the popover and the top edge of the
     * anchor when the popover is shown above it.
     * @param bottomOffset Number of pixels to place between the bottom edge of the anchor and the
     * popover when the popover is shown below it.
     * @param gravity Orientation and position of the popover relative to the anchor.
     * Supported gravity:
     * CENTER_HORIZONTAL (Gravity.TOP or Gravity.BOTTOM)
     * END (Gravity.TOP or Gravity.BOTTOM)
     * Other horizontal values place the popover to the left of the anchor.
     */
    fun show(
        anchor: View,
        topOffset: Int = 0,
        bottomOffset: Int = 0,
        @GravityInt gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.TOP
    ) = show(listOf(anchor.getBoundsOnScreen()), topOffset, bottomOffset, gravity)

    /**
     * Shows the popover above or below provided anchor.
     * @param at Rect which will be used as anchor for showing the popover.
     * @param topOffset Number of pixels to place between the popover and the top edge of the
     * anchor when the popover is shown above it.
     * @param bottomOffset Number of pixels to place between the bottom edge of the anchor and the
     * popover when the popover is shown below it.
     * @param gravity Orientation and position of the popover relative to the anchor.
     * Supported gravity:
     * CENTER_HORIZONTAL (Gravity.TOP or Gravity.BOTTOM)
     * END (Gravity.TOP or Gravity.BOTTOM)
     * Other horizontal values place the popover to the left of the anchor.
     */
    fun show(
        at: List<Rect>,
        topOffset: Int = 0,
        bottomOffset: Int = 0,
        @GravityInt gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.TOP
    ) = when {
        // An empty anchor list shows nothing and leaves the popup state unchanged.
        at.isEmpty() -> {
            // Do nothing.
        }

        else -> {
            // Anchors arrive in screen coordinates; subtracting the root view's screen location
            // makes them relative to the root view. Example: left 100 on screen, root view at x 20
            // gives 80.
            val anchorsOnWindow = at.map {
                Rect(it).apply { offset(-parent.rootView.pointOnScreen.x, -parent.rootView.pointOnScreen.y) }
            }
            // The anchors are treated as one vertical span: the highest top and the lowest bottom.
            val top = anchorsOnWindow.minOf { it.top }
            val bottom = anchorsOnWindow.maxOf { it.bottom }

            val topSpace = getTopSpace(top, topOffset)
            val bottomSpace = getBottomSpace(bottom, bottomOffset)

            val showOnTop = shouldShowOnTop(gravity, topSpace, bottomSpace)
            // This runs before yLocation, so getMeasuredHeight reflects the capped content height
            // when the popup is placed above.
            constrainContentHeight(if (showOnTop) topSpace else bottomSpace)
            // Above the anchors the arrow points at the first rect; below them it points at the
            // last.
            val finalAnchor = if (showOnTop) {
                anchorsOnWindow.first()
            } else {
                anchorsOnWindow.last()
            }
            val xLocation = getXLocation(gravity, finalAnchor)
            val yLocation = if (showOnTop) {
                // Places the popup's bottom edge topOffset pixels above the anchors' top.
                top - getMeasuredHeight() - topOffset
            } else {
                bottom + bottomOffset
            }
            // A popup that is already showing is moved and resized in place rather than shown
            // again.
            if (popupWindow.isShowing) {
                popupWindow.update(xLocation, yLocation, getPopoverWidth(), getPopoverHeight())
            } else {
                popupWindow.height = getPopoverHeight()
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, xLocation, yLocation)
            }
            // The up arrow is used when the popup is below the anchor.
            showArrowAt(finalAnchor.centerX(), !showOnTop)
            Unit
        }
    }

    /**
     * Hides the popover view.
     */
    fun hide() = popupWindow.dismiss()

    private fun getXLocation(@GravityInt gravity: Int, at: Rect): Int =
        when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> {
                // Example: anchor centerX 200 and popup width 120 give x = 140.
                at.centerX() - (getMeasuredWidth() / 2)
            }

            Gravity.END -> {
                // The popup's left edge lands at the anchor's right, shifted back by the container
                // padding.
                at.right - getHorizontalPadding()
            }

            else -> {
                // The popup's right edge lands at the anchor's left, shifted forward by the
                // container padding.
                at.left - getMeasuredWidth() + getHorizontalPadding()
            }
        }

    private fun getBottomSpace(bottom: Int, bottomOffset: Int): Int {
        // Room from the anchors' bottom to the parent's bottom edge. Example: parent at y 100 with
        // height 800, bottom 700 and offset 10 give 190.
        return parent.getLocationInWindow().y + parent.height - bottom - bottomOffset
    }

    private fun getTopSpace(top: Int, topOffset: Int): Int {
        // Room from the parent's top edge to the anchors' top, less the offset.
        return top - parent.getLocationInWindow().y - topOffset
    }

    private fun shouldShowOnTop(
        @GravityInt gravity: Int,
        topSpace: Int,
        bottomSpace: Int
    ): Boolean {
        // The popup must be strictly smaller than the space to fit.
        val canShowOnTop = topSpace > getMeasuredHeight()
        val canShowOnBottom = bottomSpace > getMeasuredHeight()
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            // With no vertical gravity, the side with more room wins.
            Gravity.NO_GRAVITY -> {
                topSpace > bottomSpace
            }

            Gravity.TOP -> {
                // Prefers above; falls back to below only when the popup does not fit above and
                // below has at least as much room.
                canShowOnTop || topSpace > bottomSpace
            }

            else -> {
                // Prefers below; moves above only when it does not fit below and above has more
                // room.
                !canShowOnBottom && topSpace > bottomSpace
            }
        }
    }
}
