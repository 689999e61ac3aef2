package com.solvolio.view

import android.view.View
import android.view.ViewGroup

/**
 * Returns sequence of all direct children which are instances of type [T].
 * @param T View type to get.
 * @param clazz [T] class.
 */
fun <T> ViewGroup.childrenOfType(clazz: Class<T>) = sequence {
    (0 until childCount).asSequence().map { getChildAt(it) }.filterIsInstance(clazz).forEach { yield(it) }
}

/**
 * Executes action on group [View] and all its descendants.
 * @param function Function to execute for the group and every descendant.
 */
fun ViewGroup.deepForEach(function: View.() -> Unit) {
    // Pre-order: the group runs the action before any of its descendants.
    this.function()
    (0 until this.childCount).map { this.getChildAt(it) }
        .forEach { view -> if (view is ViewGroup) view.deepForEach(function) else view.function() }
}
