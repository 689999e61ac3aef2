package com.solvolio.core.android

import android.content.ContentResolver
import android.provider.Settings

object AnimationUtility {
    /**
     * Returns whether or not animations are currently enabled, based on the animation scales
     * in the development settings.
     * @param contentResolver The ContentResolver to read the configuration from.
     * @return True if animations are enabled (any animation scale is non-zero).
     */
    @JvmStatic
    fun animationsEnabled(contentResolver: ContentResolver): Boolean {
        // A missing setting reads as 1.0, so animations count as enabled unless that scale was
        // explicitly set to zero.
        val animatorDurationScale = Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        val transitionAnimationScale = Settings.Global.getFloat(contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f)
        val windowAnimationScale = Settings.Global.getFloat(contentResolver, Settings.Global.WINDOW_ANIMATION_SCALE, 1.0f)
        // Only all three scales at zero disables animations; any one non-zero scale is enough.
        return animatorDurationScale != 0.0f || transitionAnimationScale != 0.0f || windowAnimationScale != 0.0f
    }
}
