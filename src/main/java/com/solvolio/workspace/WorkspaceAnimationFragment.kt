package com.solvolio.workspace

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment

/**
 * A fragment of the workspace that comes in and goes out animated: sliding up from the bottom
 * when [animateUpDown] is set, fading otherwise.
 */
open class WorkspaceAnimationFragment : Fragment() {

    private val animationDuration = 250L

    private var onViewVisible: (() -> Unit)? = null

    open var animateUpDown: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewVisible?.let { callback ->
            onViewVisible = null
            view.doOnPreDraw { callback() }
        }
    }

    /**
     * Runs the callback once the view is laid out: at once if it already is, else before its
     * first drawing.
     */
    fun setOnViewVisible(callback: () -> Unit) {
        val view = view
        when {
            view == null -> onViewVisible = callback
            view.isLaidOut -> callback()
            else -> view.doOnPreDraw { callback() }
        }
    }

    open fun createEnterAnimator(): Animator {
        val view = requireView()
        val animator = if (animateUpDown) {
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.height.toFloat(), 0f)
        } else {
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        }
        animator.duration = animationDuration
        return animator
    }

    open fun createExitAnimator(): Animator {
        val view = requireView()
        val animator = if (animateUpDown) {
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, view.height.toFloat())
        } else {
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        }
        animator.duration = animationDuration
        return animator
    }
}
