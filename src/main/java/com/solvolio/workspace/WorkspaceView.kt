/*
 * Hosts a ViewPager2 of workspace pages and decides, touch by touch, whether a gesture goes to the
 * pager or to the content beneath it. Two flags together drive the pager's user-input switch.
 * Paging can also be limited to two-finger gestures, or handed away while the resource handles
 * drag selection. While the gesture flag is off, a detector still watches for a horizontal drag
 * and reports it once per gesture. The view saves whether it was visible, restores visibility and
 * enabled state from that, and can play a short scale bounce.
 */
package com.solvolio.workspace

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.VisibleForTesting
import androidx.viewpager2.widget.ViewPager2

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection
import com.solvolio.core.android.PathInterpolatorCompatUtility
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.animation.onAnimationEnd
import com.solvolio.utility.animation.onAnimationStart
import com.solvolio.utility.animation.RangeAnimatorBuilder

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.abs

@AndroidEntryPoint
class WorkspaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Hilt_WorkspaceView(context, attrs, defStyle), IWorkspaceViewPager {

    /**
     * In TWO_FINGERS mode, touches with fewer than two pointers skip the pager in both touch
     * handlers and are not reported as swipe attempts.
     */
    var pagingMode = PagingMode.SINGLE_FINGER

    enum class PagingMode {
        SINGLE_FINGER,
        TWO_FINGERS
    }

    /**
     * Setting either flag recomputes the pager's input switch from both, so the pager takes drags
     * only while both are true.
     */
    override var isPagingEnabled = true
        set(value) {
            viewPager.isUserInputEnabled = value && isPagingGestureEnabled
            field = value
        }

    override var isPagingGestureEnabled = true
        set(value) {
            viewPager.isUserInputEnabled = isPagingEnabled && value
            field = value
        }

    /**
     * Read by the touch handlers and the swipe detector, so it must be assigned before touches
     * reach this view or the lateinit access throws.
     */
    lateinit var swipeDragSelection: SwipeDragSelection

    /**
     * Assigned in onFinishInflate; setting either paging flag before inflation finishes would
     * throw, since both setters touch it.
     */
    private lateinit var viewPager: ViewPager2
    lateinit var workspaceController: WorkspaceController

    /**
     * While it holds Float.MAX_VALUE, any ACTION_MOVE exceeds the 50-pixel check in
     * onInterceptTouchEvent and is handed to the content.
     */
    private var initialTouchEventY = Float.MAX_VALUE
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Fed only while isPagingGestureEnabled is false, so onSwipeAttempted fires for sideways drags
     * the disabled pager ignores.
     */
    private val swipeAttemptDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            private var swipeReported = false

            override fun onDown(e: MotionEvent): Boolean {
                // Each new gesture starts unreported, so the callback fires at most once per
                // gesture.
                swipeReported = false
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // A null first event leaves no down position to measure the drag from.
                val down = e1 ?: return false
                // Uses the total displacement from the down event, not the per-callback distanceX
                // and distanceY.
                if (!swipeReported &&
                    canReportSwipeAttempt(pagingMode, e2.pointerCount, swipeDragSelection.touchDragSelectionHandledByResource) &&
                    isHorizontalSwipeAttempt(e2.x - down.x, e2.y - down.y, touchSlop)
                ) {
                    swipeReported = true
                    onSwipeAttempted?.invoke()
                }
                // Returning false leaves the scroll unconsumed; the caller ignores the detector's
                // result anyway.
                return false
            }
        }
    )

    var onSwipeAttempted: (() -> Unit)? = null

    var onTouchEventDispatched: ((action: Int, rawX: Float, rawY: Float) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewPager = findViewById(R.id.workspaceViewPager)
        // The pager's first child is its inner RecyclerView; making it non-focusable keeps it from
        // taking keyboard focus.
        viewPager.getChildAt(0)?.isFocusable = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every event is reported here first, before any routing below, including events the pager
        // later consumes.
        onTouchEventDispatched?.invoke(event.actionMasked, event.rawX, event.rawY)
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets every event pass to the children while paging is off.
        if (!isPagingEnabled || !isPagingGestureEnabled) {
            // Keep the pager from handling touches while paging is off
            viewPager.isUserInputEnabled = false
            // With only isPagingEnabled off, the detector is not fed and no swipe attempt is
            // reported.
            if (!isPagingGestureEnabled) {
                swipeAttemptDetector.onTouchEvent(event)
            }
            return false
        }

        when (event.actionMasked) {
            // Example: a down tracked at y=200 then a move at y=260 differs by 60, more than 50,
            // so the pager is switched off; the threshold is in pixels and ignores horizontal
            // movement.
            MotionEvent.ACTION_MOVE -> {
                // A mostly vertical drag is handed back to the content instead of the pager
                if (abs(event.y - initialTouchEventY) > 50) {
                    viewPager.isUserInputEnabled = false
                    // Resetting makes every later move in this gesture pass the check too, until a
                    // new down is tracked.
                    initialTouchEventY = Float.MAX_VALUE
                    return super.onInterceptTouchEvent(event)
                }
            }
        }

        val isTouchDragEnabled = swipeDragSelection.touchDragSelectionHandledByResource

        // The pager is bypassed when two-finger mode sees one pointer or when the resource handles
        // drag selection; otherwise the pager decides interception directly.
        return if ((pagingMode != PagingMode.SINGLE_FINGER && event.pointerCount < 2) || isTouchDragEnabled) {
            viewPager.isUserInputEnabled = false
            super.onInterceptTouchEvent(event)
        } else {
            viewPager.isUserInputEnabled = true

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // Keep track of touch events from fresh or second finger so that we can check
                    // whether the touch is intended for viewPager or not afterwards
                    initialTouchEventY = event.y
                }
            }

            // Translate a second-finger down into a first-finger down before handing the
            // event to `viewPager.onInterceptTouchEvent`
            if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                // Assigning action drops the pointer-index bits and changes the shared event
                // object itself, so any later handler also sees a plain down.
                event.action = MotionEvent.ACTION_DOWN
            }

            // The pager's answer becomes this view's intercept decision.
            viewPager.onInterceptTouchEvent(event)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (!isPagingEnabled || !isPagingGestureEnabled) {
            return super.onTouchEvent(event)
        }

        val isTouchDragEnabled = swipeDragSelection.touchDragSelectionHandledByResource

        // Mirrors the bypass test in onInterceptTouchEvent, so both handlers route a gesture the
        // same way.
        return if ((pagingMode != PagingMode.SINGLE_FINGER && event.pointerCount < 2) || isTouchDragEnabled) {
            super.onTouchEvent(event)
        } else {
            // A lifted finger of a multi-touch ends the pager's touch stream
            if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                event.action = MotionEvent.ACTION_UP
            }

            // Events go to the pager's onInterceptTouchEvent, not its onTouchEvent, and that
            // result is returned as whether this view consumed the event.
            viewPager.onInterceptTouchEvent(event)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return Bundle().also { bundle ->
            bundle.putParcelable(KEY_SUPER_STATE, superState)
            // Any visibility other than VISIBLE, including INVISIBLE, is saved as inactive.
            bundle.putBoolean(KEY_INSTANCE_STATE_ACTIVE, this@WorkspaceView.visibility == View.VISIBLE)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A non-Bundle state is ignored entirely, including the super call.
        val bundle = state as? Bundle ?: return
        val superState = bundle.getParcelableCompat(KEY_SUPER_STATE, Parcelable::class.java)
        super.onRestoreInstanceState(superState)

        // A missing flag defaults to true; an inactive state restores GONE rather than INVISIBLE.
        if (bundle.getBoolean(KEY_INSTANCE_STATE_ACTIVE, true)) {
            this@WorkspaceView.visibility = View.VISIBLE
            this@WorkspaceView.isEnabled = true
        } else {
            this@WorkspaceView.visibility = View.GONE
            this@WorkspaceView.isEnabled = false
        }
    }

    fun animateBounce() {
        // Its start disables the view and the built animator's end re-enables it, so the view
        // stays disabled for the whole bounce.
        val disableAnimator = ValueAnimator.ofInt(0, 1).also { it.onAnimationStart { this.isEnabled = false } }
        // The shrink pair runs 400 ms and the grow pair waits 400 ms before running 400 ms,
        // matching the 800 ms given as the base duration.
        RangeAnimatorBuilder(disableAnimator, ANIMATION_BOUNCE_DURATION * 2)
            .with(ObjectAnimator.ofFloat(this, SCALE_X, 1f, 0.9f).setDuration(ANIMATION_BOUNCE_DURATION), 0..100)
            .with(ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 0.9f).setDuration(ANIMATION_BOUNCE_DURATION), 0..100)
            .with(ObjectAnimator.ofFloat(this, SCALE_X, 0.9f, 1f).setDuration(ANIMATION_BOUNCE_DURATION).apply {
                startDelay = ANIMATION_BOUNCE_DURATION
            }, 0..100)
            .with(ObjectAnimator.ofFloat(this, SCALE_Y, 0.9f, 1f).setDuration(ANIMATION_BOUNCE_DURATION).apply {
                startDelay = ANIMATION_BOUNCE_DURATION
            }, 0..100)
            .build()
            .also { it.onAnimationEnd { this.isEnabled = true } }
            .apply {
                interpolator = PathInterpolatorCompatUtility.createElegantArrive()
                start()
            }
    }

    companion object {
        /**
         * Example with touchSlop 8: dx=30, dy=10 counts (30 > 8 and 30 > 20), but dx=30, dy=16
         * does not (30 < 32).
         */
        @VisibleForTesting
        internal fun isHorizontalSwipeAttempt(
            deltaX: Float,
            deltaY: Float,
            touchSlop: Int
        ): Boolean =
            abs(deltaX) > touchSlop && abs(deltaX) > abs(deltaY) * 2f

        /**
         * Example: TWO_FINGERS with one pointer gives false, and any mode gives false while the
         * resource handles the drag.
         */
        @VisibleForTesting
        internal fun canReportSwipeAttempt(
            pagingMode: PagingMode,
            pointerCount: Int,
            touchHandledByResource: Boolean
        ): Boolean =
            !touchHandledByResource &&
                (pagingMode == PagingMode.SINGLE_FINGER || pointerCount >= 2)

        /**
         * Length of one half of the bounce; the whole bounce lasts twice this.
         */
        private const val ANIMATION_BOUNCE_DURATION = 400L
        private const val KEY_SUPER_STATE = "com.solvolio.workspace.WorkspaceView:SuperState"
        private const val KEY_INSTANCE_STATE_ACTIVE = "com.solvolio.workspace.WorkspaceView:Active"
    }
}
