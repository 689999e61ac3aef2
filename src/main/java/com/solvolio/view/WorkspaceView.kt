/*
 * Hosts a ViewPager2 and decides, for each touch event, whether the pager may page. Paging is
 * blocked when it is switched off, when a drag selection has claimed the touch, after a vertical
 * drag of more than 50 pixels, or, outside single-finger mode, while fewer than two pointers are
 * down. The view also adds scale-and-fade enter and exit animations to a caller-supplied
 * RangeAnimatorBuilder, has instant-state counterparts for both, and can play a short bounce.
 * Visibility and enabled state are saved to and restored from a Bundle.
 */
package com.solvolio.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.solvolio.animation.RangeAnimatorBuilder
import com.solvolio.utility.animation.onAnimationEnd
import com.solvolio.utility.animation.onAnimationStart
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection
import com.solvolio.utility.PathInterpolatorCompatUtility
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlin.ranges.IntRange

@AndroidEntryPoint
class WorkspaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): Hilt_WorkspaceView(context, attrs, defStyle), IWorkspaceViewPager {
    @Inject lateinit var workspaceController: WorkspaceController
    @Inject lateinit var swipeDragSelection: SwipeDragSelection
    /**
     * Assigned in onFinishInflate, so any touch event that arrives before inflation finishes would
     * throw on this lateinit access.
     */
    private lateinit var viewPager: ViewPager2
    /**
     * Set through setPagingEnabled. While false, the next intercept switches off pager input and
     * never intercepts the event.
     */
    private var pagingEnabled: Boolean = true

    /**
     * SINGLE_FINGER lets a single pointer page. TWO_FINGERS requires pointerCount to be at least
     * 2.
     */
    var pagingMode: PagingMode = PagingMode.SINGLE_FINGER

    // Populated on touch down or when a second finger touches down; compared on move to stop
    // the pager from taking vertical drags.
    private var initialTouchEventY: Float = java.lang.Float.MAX_VALUE

    override fun onFinishInflate()
    {
        super.onFinishInflate()

        viewPager = findViewById(R.id.workspaceViewPager)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean
    {
        var processed = false

        // processed stays false here, so child views keep the whole gesture.
        if (!isPagingEnabled())
        {
            viewPager.isUserInputEnabled = false
        }
        else
        {
            val action = event.actionMasked
            // Example: a down at y=300 followed by a move to y=360 gives 60 > 50, so the drag
            // counts as vertical. After a reset to MAX_VALUE, every later move also lands here
            // until a new down records a fresh y.
            if (action == MotionEvent.ACTION_MOVE && abs(event.y - initialTouchEventY) > 50.0f)
            {
                // Vertical movement: stop paging
                viewPager.isUserInputEnabled = false
                // Resetting keeps paging off for the rest of this gesture, because no real y is
                // within 50 of MAX_VALUE.
                initialTouchEventY = java.lang.Float.MAX_VALUE
                processed = super.onInterceptTouchEvent(event)
            }
            else
            {
                // This is read on every event because the resource can claim the drag partway
                // through a gesture.
                val swipeDragSelectionTook = swipeDragSelection.touchDragSelectionHandledByResource

                // Only allow paging when two fingers are down (unless in single finger mode),
                // and not while the resource handles a drag selection
                if ((pagingMode != PagingMode.SINGLE_FINGER && event.pointerCount < 2) ||
                    swipeDragSelectionTook)
                {
                    viewPager.isUserInputEnabled = false
                    processed = super.onInterceptTouchEvent(event)
                }
                else
                {
                    viewPager.isUserInputEnabled = true

                    // The y is only recorded on the branch where paging is allowed. In TWO_FINGERS
                    // mode, that means it is recorded on the second finger's down.
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
                    {
                        initialTouchEventY = event.y
                    }

                    if (action == MotionEvent.ACTION_POINTER_DOWN)
                    {
                        // This changes the event object itself, so the pager starts tracking a
                        // drag as if a fresh gesture had begun with the second finger.
                        event.action = MotionEvent.ACTION_DOWN
                    }

                    // The pager's answer decides whether this view takes the gesture away from its
                    // children.
                    processed = viewPager.onInterceptTouchEvent(event)
                }
            }
        }

        return processed
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        var processed: Boolean

        val swipeDragSelectionTook = swipeDragSelection.touchDragSelectionHandledByResource

        // Only allow paging when two fingers are down (unless in single finger mode),
        // and not while the resource handles a drag selection
        if ((pagingMode != PagingMode.SINGLE_FINGER && event.pointerCount < 2) ||
            swipeDragSelectionTook)
        {
            processed = super.onInterceptTouchEvent(event)
        }
        else
        {
            // This mirrors the pointer-down rewrite: lifting the second finger ends the pager's
            // drag as a normal up would.
            if (event.actionMasked == MotionEvent.ACTION_POINTER_UP)
            {
                event.action = MotionEvent.ACTION_UP
            }
            // The event goes to the pager's intercept method, and its result is reported as
            // whether the event was consumed.
            processed = viewPager.onInterceptTouchEvent(event)
        }

        return processed
    }

    /**
     * Scale rises from 0.585 to 1 and alpha from 0 to 1 across the builder's full 0–100 range; the
     * caller starts the animator. The view becomes visible at the start so the growth can be seen,
     * but it is enabled only at the end, so input is refused mid-animation.
     */
    fun buildEnterAnimation(builder: RangeAnimatorBuilder)
    {
        builder.with(ObjectAnimator.ofFloat(this, View.SCALE_X, 0.585f, 1.0f), IntRange(0, 100))
            .with(ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.585f, 1.0f), IntRange(0, 100))
            .with(ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f), IntRange(0, 100))

        builder.baseAnimator.onAnimationStart {
            visibility = VISIBLE
            workspaceController.show()
        }

        builder.baseAnimator.onAnimationEnd {
            isEnabled = true
        }
    }

    /**
     * This reverses the enter animation. The view is disabled and the controller hidden as soon as
     * it starts, while the GONE state waits for the end so the fade stays visible.
     */
    fun buildExitAnimation(builder: RangeAnimatorBuilder)
    {
        builder.with(ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.585f), IntRange(0, 100))
            .with(ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.585f), IntRange(0, 100))
            .with(ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f), IntRange(0, 100))

        builder.baseAnimator.onAnimationStart {
            isEnabled = false
            workspaceController.hide()
        }

        builder.baseAnimator.onAnimationEnd {
            visibility = GONE
        }
    }

    /**
     * These are the same end values as the enter animation, for when no animation should play.
     */
    fun setEnteredState()
    {
        visibility = VISIBLE
        isEnabled = true
        workspaceController.show()

        scaleX = 1.0f
        scaleY = 1.0f
        alpha = 1.0f
    }

    /**
     * The 0.585 scale and zero alpha match the exit animation's end, so a later enter animation
     * starts from consistent values.
     */
    fun setExitedState()
    {
        visibility = GONE
        workspaceController.hide()

        scaleX = 0.585f
        scaleY = 0.585f
        alpha = 0.0f
    }

    override fun onSaveInstanceState(): Parcelable
    {
        val bundle = Bundle()

        bundle.putParcelable(TAG_SUPER, super.onSaveInstanceState())
        // Only VISIBLE counts as active, so an INVISIBLE view is restored as GONE and disabled.
        bundle.putBoolean(TAG_ACTIVE, visibility == VISIBLE)

        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?)
    {
        // Any state that is not a Bundle is ignored, and nothing is passed to super for it.
        if (state is Bundle)
        {
            super.onRestoreInstanceState(state.getParcelable(TAG_SUPER))
            // When the key is missing, the default of true restores the view as visible and
            // enabled.
            if (state.getBoolean(TAG_ACTIVE, true))
            {
                visibility = VISIBLE
                isEnabled = true
            }
            else
            {
                visibility = GONE
                isEnabled = false
            }
        }
    }

    /**
     * Each half of the bounce lasts 400 ms, and the builder is given 800 ms in total. Scale drops
     * to 0.9, then returns to 1 after a 400 ms start delay. The view stays disabled from start to
     * end.
     */
    fun animateBounce()
    {
        // This serves only as the builder's base animator; its 0 to 1 values are not read anywhere
        // here.
        val animator = ValueAnimator.ofInt(0, 1)
        animator.onAnimationStart {
            isEnabled = false
        }

        val builder = RangeAnimatorBuilder(animator, ANIMATION_BOUNCE_SCALE_DURATION * 2)

        val scaleDownX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.9f)
            .setDuration(ANIMATION_BOUNCE_SCALE_DURATION)
        val scaleDownY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.9f)
            .setDuration(ANIMATION_BOUNCE_SCALE_DURATION)
        val scaleUpX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.9f, 1.0f)
            .setDuration(ANIMATION_BOUNCE_SCALE_DURATION)
        val scaleUpY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.9f, 1.0f)
            .setDuration(ANIMATION_BOUNCE_SCALE_DURATION)

        scaleUpX.startDelay = ANIMATION_BOUNCE_SCALE_DURATION
        scaleUpY.startDelay = ANIMATION_BOUNCE_SCALE_DURATION

        builder
            .with(scaleDownX, IntRange(0, 100))
            .with(scaleDownY, IntRange(0, 100))
            .with(scaleUpX, IntRange(0, 100))
            .with(scaleUpY, IntRange(0, 100))

        val finalAnimator = builder.build()
        finalAnimator.onAnimationEnd {
            // Re-enable the view once the bounce finishes.
            isEnabled = true
        }

        // The interpolator is applied to the built animator as a whole, not to the four scale
        // parts individually.
        finalAnimator.interpolator = PathInterpolatorCompatUtility.createElegantArrive()

        finalAnimator.start()
    }

    override fun setPagingEnabled(enabled: Boolean)
    {
        pagingEnabled = enabled
    }

    fun isPagingEnabled(): Boolean {
        return pagingEnabled
    }

    enum class PagingMode
    {
        SINGLE_FINGER,
        TWO_FINGERS,
    }

    companion object {
        private const val TAG_SUPER:  String = "com.solvolio.view.WorkspaceView:SuperState"
        private const val TAG_ACTIVE: String = "com.solvolio.view.WorkspaceView:Active"
        /**
         * This is the length of one half of the bounce, in milliseconds.
         */
        private const val ANIMATION_BOUNCE_SCALE_DURATION: Long = 400L
    }
}
