package com.solvolio.commonlogos.view

import android.content.Context
import android.os.Handler
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import com.solvolio.sharedresourcedisplay.R
import kotlin.math.abs
import kotlin.math.max

/**
 * Helper class for fling gesture handling. Use this class to implement basic fling scrolling to
 * your custom view. You can instantiate a Flinger object and use it inside your custom view. <br/>
 * While handling fling, instead of directly scrolling your content, pass the relevant content. You
 * will then be provided scroll delta values from the `Flinger` class in the
 * [OnScrollByCallback].
 */
class Flinger(
    private val context: Context,
    val horizontalScrollProvider: HorizontalScrollProvider,
    val verticalScrollProvider: VerticalScrollProvider,
    private val scrollByCallback: OnScrollByCallback
) {

    /** Indicates if scroll is currently in progress. */
    private var scrollInProgress = false

    /**
     * Last scroller position already reported. Each frame's delta is measured against it, so it
     * must be reset to the start offsets before a fling begins.
     */
    private var lastX = 0
    private var lastY = 0

    /**
     * Cleared by forceStopFling, which makes a pending runner return without posting itself again.
     */
    private var handler: Handler? = null

    /** Internal scroller object backing the fling gesture handling. */
    private val scroller = Scroller(context, DecelerateInterpolator())

    /**
     * A wrapping around [Scroller.computeScrollOffset] to figure out if the fling has ended
     * and perform scrolling. It also invokes [OnScrollByCallback.completeScroll] once the
     * scrolling has settled.
     */
    private val runner = object : Runnable {

        override fun run() {
            // A null handler means the fling was stopped, so the frame is dropped and
            // completeScroll is not called.
            val currentHandler = handler ?: return

            val isScrollCompletedProjected = scroller.computeScrollOffset()

            val scrollerCurrX = scroller.currX
            val scrollerCurrY = scroller.currY
            // Deltas are last minus current, so their sign is opposite to the scroller's travel:
            // last 100 and current 130 give -30.
            val deltaX = lastX - scrollerCurrX
            val deltaY = lastY - scrollerCurrY
            val shouldScroll = deltaX != 0 || deltaY != 0

            if (shouldScroll) {
                // isInitialScroll is true only for the first frame with movement after startFling.
                // hasMore is true while the scroller is still animating.
                scrollByCallback.scrollBy(deltaX, deltaY, !scrollInProgress, isScrollCompletedProjected)
                scrollInProgress = true
                lastX = scrollerCurrX
                lastY = scrollerCurrY
            }

            if (isScrollCompletedProjected) {
                currentHandler.post(this)
            } else {
                // completeScroll fires only when the final frame moved nothing; a final frame that
                // moved is reported through scrollBy with hasMore false.
                if (!shouldScroll) scrollByCallback.completeScroll()
                scrollInProgress = false
            }
        }
    }

    interface HorizontalScrollProvider {
        fun computeHorizontalScrollExtent(): Int
        fun computeHorizontalScrollOffset(): Int
        fun computeHorizontalScrollRange(): Int
    }

    interface VerticalScrollProvider {
        val velocityThreshold: Float
        fun computeVerticalScrollExtent(): Int
        fun computeVerticalScrollOffset(): Int
        fun computeVerticalScrollRange(): Int
    }

    /**
     * Range minus extent, floored at zero: a range of 1200 and an extent of 800 give 400, and a
     * range below the extent gives 0.
     */
    val maxScrollX: Int
        get() = max(0,
            horizontalScrollProvider.computeHorizontalScrollRange() - horizontalScrollProvider.computeHorizontalScrollExtent()
        )

    val maxScrollY: Int
        get() = max(0,
            verticalScrollProvider.computeVerticalScrollRange() - verticalScrollProvider.computeVerticalScrollExtent()
        )

    private val canScrollVertically: Boolean
        get() = maxScrollY > 0

    fun canScroll(): Boolean {
        return maxScrollX > 0 || maxScrollY > 0
    }

    fun canScrollHorizontally(): Boolean {
        return maxScrollX > 0
    }

    /** Use this method to start the fling after computing initial velocities. */
    fun startFling(handler: Handler?, velocityX: Int, velocityY: Int): Boolean {
        // && binds tighter than ||, so the velocity threshold gates only vertical flings.
        // Horizontally scrollable content starts a fling at any velocity.
        val shouldStartFling = canScrollVertically && abs(velocityY) >= verticalScrollProvider.velocityThreshold ||
                canScrollHorizontally()

        if (shouldStartFling) {
            val horizontalOffset = horizontalScrollProvider.computeHorizontalScrollOffset()
            val verticalOffset = verticalScrollProvider.computeVerticalScrollOffset()

            val maxFlingVelocity = context.resources.getDimension(R.dimen.fling_velocity_max).toInt()
            // Only the vertical velocity is clamped; velocityX reaches the scroller unchanged.
            val constrainedInitialYVelocity = velocityY.coerceIn(
                -maxFlingVelocity,
                maxFlingVelocity
            )

            // The fling is bounded to 0..maxScrollX and 0..maxScrollY as computed now; later range
            // changes do not move these bounds.
            scroller.fling(
                horizontalOffset, verticalOffset, velocityX, constrainedInitialYVelocity, 0, maxScrollX, 0, maxScrollY)
            scroller.setFriction(ViewConfiguration.getScrollFriction() / 2)

            scrollInProgress = false
            lastX = horizontalOffset
            lastY = verticalOffset

            this.handler = handler
            // With a null handler the scroller is still set up, but nothing drives it, so no
            // callbacks are made.
            if (handler != null) {
                handler.post(runner)
            }
            return true
        }
        return false
    }

    /** Use this method to forcefully stop the fling in-progress. */
    fun forceStopFling() {
        // Stops the animation without further callbacks; completeScroll is not invoked here.
        if (!scroller.isFinished) {
            scroller.forceFinished(true)
        }
        handler = null
    }

    interface OnScrollByCallback {
        /** Called to perform Scrolling on the content view. */
        fun scrollBy(deltaX: Int, deltaY: Int, isInitialScroll: Boolean, hasMore: Boolean)
        /** Called once the ongoing scroll is completed. */
        fun completeScroll()
    }
}
