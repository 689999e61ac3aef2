/*
 * Shows a ring image over a FrameLayout at a given point, animates it, then removes it. showAt
 * adds the image and starts the animation. The listener's end callback or finish detaches the
 * image and clears showing, and showing blocks a second cue while one is active.
 */
package com.solvolio.commonlogos

import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.ApplicationUtility

class VisualCue(val container: FrameLayout) {
    companion object {
        /**
         * The edge length is 100 dp, converted to pixels once.
         */
        val IMAGE_SIZE_PX = LengthUtility.scaleDipToPx(100)
    }

    val animation: Animation = AnimationUtils.loadAnimation(
        ApplicationUtility.getApplicationContext(),
        com.solvolio.sharedresourcedisplay.R.anim.visual_cue_anim
    )
    val listener: AnimationListener = object : AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            container.removeView(image)
            showing = false
        }

        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }
    val image: ImageView
    var showing = false

    init {
        // The listener is attached before any showAt, so the end of the animation is what removes
        // the image again.
        animation.setAnimationListener(listener)
        image = ImageView(container.context).apply {
            setImageResource(com.solvolio.sharedresourcedisplay.R.drawable.visual_cue_ring)
        }
    }

    fun showAt(x: Int, y: Int, marginPx: Int) {
        if (showing) {
            return
        }
        showing = true
        val layoutParams = FrameLayout.LayoutParams(IMAGE_SIZE_PX, IMAGE_SIZE_PX)
        // The image is centred horizontally on x and shifted by marginPx, but its top sits only a
        // quarter size above y. With a 100 px size, x=300, y=200 and margin 10 give left 260 and
        // top 175.
        layoutParams.leftMargin = x - IMAGE_SIZE_PX / 2 + marginPx
        layoutParams.topMargin = y - IMAGE_SIZE_PX / 4
        container.addView(image, layoutParams)
        image.startAnimation(animation)
    }

    fun finish() {
        // Resetting stops an animation in progress before the image is detached, and it allows an
        // immediate new showAt.
        animation.reset()
        container.removeView(image)
        showing = false
    }
}
