package com.solvolio.workspace

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.solvolio.utility.animation.onAnimationStart
import com.solvolio.utility.PathInterpolatorCompatUtility

open class WorkspaceSlideAnimationFragment : Fragment() {

    private val defaultDuration = 333L

    open fun slideLeftAnimator(): Animator {
        // Starts one view-width to the right (for example 1080 px) and slides to 0. requireView()
        // throws if there is no view.
        val slideLeftAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                requireView().width.toFloat(), 0f)
        slideLeftAnimator.duration = defaultDuration

        // Use a path interpolator for the slide.
        slideLeftAnimator.interpolator = PathInterpolatorCompatUtility.createElegantArrive()

        return slideLeftAnimator.onAnimationStart {
            // Reset the view's values at the beginning instead of at the end.
            view?.translationY = 0f
            view?.visibility = View.VISIBLE
        }
    }

    open fun slideRightAnimator(): Animator {
        // Mirror of slideLeftAnimator: starts one width to the left.
        val slideRightAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                -requireView().width.toFloat(), 0f)
        slideRightAnimator.duration = defaultDuration

        // Use a path interpolator for the slide.
        slideRightAnimator.interpolator = PathInterpolatorCompatUtility.createElegantArrive()

        return slideRightAnimator.onAnimationStart {
            // Reset the view's values at the beginning instead of at the end.
            view?.translationY = 0f
            view?.visibility = View.VISIBLE
        }
    }

    open fun createEnterAnimator(): Animator {
        val enterAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                requireView().height.toFloat(), 0f)
        enterAnimator.duration = 0L  // Zero duration: the view jumps into place
        // Use a path interpolator for the slide.
        enterAnimator.interpolator = PathInterpolatorCompatUtility.createElegantArrive()
        return enterAnimator.onAnimationStart {
            view?.translationY = view?.height?.toFloat() ?: 0f
            view?.visibility = View.VISIBLE
        }
    }

    open fun initializeViewPosition(view: View, savedInstanceState: Bundle?) {
        // By default, start off-screen
        if (savedInstanceState == null) {
            // Only on a fresh start. A restored fragment skips this and keeps its current
            // translation.
            view.translationY = view.height.toFloat()
        }
    }

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var visible = false

    private var callback: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Defer positioning until layout happens so the view's size is known.
            view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

            initializeViewPosition(view, savedInstanceState)

            visible = true
            // Clear the pending callback before calling it so it runs once. A nested onVisible
            // call runs at once, because visible is already true.
            val toCall = callback
            callback = {}
            toCall()
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Later onVisible calls wait for the next view's first layout.
        visible = false
    }

    fun onVisible(newCallback: () -> Unit) {
        if (visible) {
            newCallback()
        } else {
            // Only the latest pending callback is kept. An earlier one that never ran is dropped.
            callback = newCallback
        }
    }
}
