package com.solvolio.utility.view

import android.view.View
import android.view.ViewGroup

/** Returns a [Sequence] that lazily iterates children of the view that are instances of [clazz]. */
fun <T> ViewGroup.childrenOfType(clazz: Class<T>): Sequence<T> = sequence {
    (0 until childCount).asSequence()
        .map { getChildAt(it) }
        .filterIsInstance(clazz)
        .forEach { yield(it) }
}

/** Executes the given [function] on this view and on all views nested within its hierarchy. */
fun ViewGroup.deepForEach(function: (View) -> Unit) {
    // Pre-order: the group runs before its children, and nested groups run through the recursive
    // call, so every view in the tree is visited exactly once.
    function(this)
    repeat(childCount) { index ->
        when (val child = getChildAt(index)) {
            is ViewGroup -> child.deepForEach(function)
            else -> function(child)
        }
    }
}
