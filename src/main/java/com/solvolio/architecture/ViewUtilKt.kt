/*
 * Adds a read-only View property giving the view's top-left corner in screen pixel coordinates.
 */
@file:JvmName("ViewUtilKt")

package com.solvolio.architecture

import android.graphics.Point
import android.view.View

val View.locationOnScreen : Point
get()
{
    val position = IntArray(2)
    getLocationOnScreen(position)

    return Point(position[0], position[1])
}
