/*
 * Copies visibility, and text for TextView pairs, from one view tree to another by matching ids,
 * recursing through each nested group of the source.
 */
package com.solvolio.core.android.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

@Suppress("unused")
object ViewUtil {

    fun copyValues(from: ViewGroup, to: ViewGroup) {
        // The root's visibility is copied only when both roots share an id.
        if (from.id == to.id) {
            to.visibility = from.visibility
        }

        for (i in 0 until from.childCount) {
            val fromChild = from.getChildAt(i)
            // Searches the whole target tree including its root; with duplicate ids only the first
            // match found is updated, and children without an id match nothing.
            val toChild = to.findViewById<View?>(fromChild.id)
            toChild?.let {
                it.visibility = fromChild.visibility
                if (fromChild is TextView && it is TextView) {
                    it.text = fromChild.text
                }
            }

            // Nested groups are matched by id against the whole target tree.
            if (fromChild is ViewGroup) {
                copyValues(fromChild, to)
            }
        }
    }
}
