/*
 * Builds cubic Bézier easing curves from fixed control points (x1, y1, x2, y2), each running from
 * (0,0) to (1,1). Each call returns a new Interpolator.
 */
package com.solvolio.core.android

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * These values are meant to be supplied to interpolators like
 * `MaterialContainerTransform.setInterpolator`.
 */
object PathInterpolatorCompatUtility {
    @JvmStatic
    fun createElegantLeave(): Interpolator {
        // With x1 at 0.85 and y1 at 0, progress stays near zero early, so the motion speeds up
        // late.
        return PathInterpolatorCompat.create(0.85f, 0f, 0.65f, 1f)
    }
    @JvmStatic
    fun createElegantArrive(): Interpolator {
        return PathInterpolatorCompat.create(0.33f, 0f, 0.15f, 1f)
    }
    fun createElegantMove(): Interpolator {
        return PathInterpolatorCompat.create(0.65f, 0f, 0.15f, 1f)
    }
}
