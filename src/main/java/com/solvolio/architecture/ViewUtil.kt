/*
 * Copies visibility and TextView text from one view tree onto another by matching view ids.
 */
package com.solvolio.architecture

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object ViewUtil
{
    // Copy view values such as visibility and text to the matching views in the target view group
    fun copyValues (from: ViewGroup, to: ViewGroup)
    {
        // The roots' own visibility is copied only when their ids match.
        if (from.id == to.id)
        {
            to.visibility = from.visibility
        }

        for (i in 0 until from.childCount)
        {
            val fromChild = from.getChildAt(i)
            // Each child is looked up anywhere under to, so the nesting of the two trees need not
            // match.
            val toChild = to.findViewById<View>(fromChild.id)

            if (toChild != null)
            {
                toChild.visibility = fromChild.visibility

                if (fromChild is TextView && toChild is TextView)
                {
                    toChild.text = fromChild.text
                }
            }

            // Descendants are visited even when their parent had no match, and each is again
            // searched in the whole target tree.
            if (fromChild is ViewGroup)
            {
                copyValues(fromChild, to)
            }
        }
    }
}
