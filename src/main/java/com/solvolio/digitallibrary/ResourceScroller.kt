package com.solvolio.digitallibrary

import android.animation.Animator

interface ResourceScroller {
    /**
     * First parameter is the animation object.
     * Second parameter is the updated animation value.
     */
    fun smoothScrollBy(distance: Int, onScrolled: (Animator, Float) -> Unit): Animator

    fun scrollBy(
        distance: Int,
        hasMore: Boolean
    )

}
