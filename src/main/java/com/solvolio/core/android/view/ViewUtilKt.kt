/*
 * Extension properties for a view's position and bounds in screen or window pixels, plus a
 * zero-size Rect at a Point; JvmName fixes the Java class name.
 */
@file:JvmName("ViewUtilKt")

package com.solvolio.core.android.view

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.solvolio.core.android.view.locationOnScreen as pointOnScreen

val View.locationOnScreen: Point
    get() {
        val locationOnScreen = intArrayOf(0, 0)
        getLocationOnScreen(locationOnScreen)
        return Point(locationOnScreen[0], locationOnScreen[1])
    }

val View.locationInWindow: Point
    get() {
        val locationInWindow = intArrayOf(0, 0)
        getLocationInWindow(locationInWindow)
        return Point(locationInWindow[0], locationInWindow[1])
    }

/**
 * Uses measured height, so before a measure pass it is 0 and this equals the view's top on screen.
 */
val View.bottomOnScreen: Int
    get() = pointOnScreen.y + measuredHeight

/**
 * pointOnScreen is the import alias for locationOnScreen above. Example: a view at (10, 20)
 * measured 100 by 50 gives Rect(10, 20, 110, 70).
 */
val View.boundsOnScreen: Rect
    get() {
        val location = pointOnScreen
        val left = location.x
        val right = left + measuredWidth
        val top = location.y
        val bottom = top + measuredHeight
        return Rect(left, top, right, bottom)
    }

/**
 * Left equals right and top equals bottom, so the Rect is empty.
 */
@Suppress("unused")
fun Point.toRect(): Rect = Rect(x, y, x, y)
