package com.solvolio.core.android.view

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.solvolio.core.android.view.locationOnScreen as pointOnScreen

/**
 * Function forms of the properties in ViewUtilKt, for callers that read the values by call.
 */
fun View.getLocationOnScreen(): Point = pointOnScreen

fun View.getLocationInWindow(): Point = locationInWindow

fun View.getBoundsOnScreen(): Rect = boundsOnScreen

fun View.getBottomOnScreen(): Int = bottomOnScreen
