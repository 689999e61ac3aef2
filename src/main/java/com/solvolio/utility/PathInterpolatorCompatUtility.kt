/*
 * Supplies cubic Bezier interpolators for arrive, leave and move animations; each call builds a
 * new instance from fixed control points, on a curve running from (0,0) to (1,1).
 */
package com.solvolio.utility

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

object PathInterpolatorCompatUtility {
    @JvmStatic
    fun createElegantArrive(): Interpolator {
        return PathInterpolatorCompat.create(0.33f, 0.000f, 0.15f, 1.0f)
    }

    @JvmStatic
    fun createElegantLeave(): Interpolator {
        return PathInterpolatorCompat.create(0.85f, 0.000f, 0.65f, 1.0f)
    }

    fun createElegantMove(): Interpolator {
        return PathInterpolatorCompat.create(0.65f, 0.000f, 0.15f, 1.0f)
    }
}
