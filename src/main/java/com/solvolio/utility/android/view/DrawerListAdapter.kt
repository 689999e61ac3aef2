/*
 * Combines several section adapters into one drawer list, mapping each overall position to a
 * section and an offset inside it by walking sections in insertion order. Counts and view types
 * are summed across sections, so each section keeps its own type range, and the last view of each
 * section shows its dividerId view.
 */
package com.solvolio.utility.android.view

import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.BaseAdapter

class DrawerListAdapter : BaseAdapter() {
    private var sections: LinkedHashMap<Int, Adapter> = LinkedHashMap<Int, Adapter>()
    private var dividerId = 0

    override fun getItem(position: Int): Any? {
        var seekingPosition = position
        // For example, with sections of sizes 3 and 2, position 4 skips the first section (4-3=1)
        // and returns item 1 of the second; positions past the total give null.
        for (id in sections.keys) {
            val section = sections[id]
            if (section != null) {
                val sectionSize = section.count
                if (seekingPosition < sectionSize) {
                    return section.getItem(seekingPosition)
                }
                else {
                    seekingPosition -= sectionSize
                }
            }
        }
        return null
    }

    override fun getCount(): Int {
        var total = 0
        for (section in sections.values) {
            total += section.count
        }
        return total
    }

    override fun getViewTypeCount(): Int {
        var total = 0
        for (section in sections.values) {
            total += section.viewTypeCount
        }
        // At least 1 is reported, since ListView requires a positive type count even with no
        // sections.
        return maxOf(total, 1)
    }

    override fun getItemViewType(position: Int): Int {
        var type = 0
        var seekingPosition = position
        for (id in sections.keys) {
            val section = sections[id]
            if (null != section) {
                val sectionSize = section.count
                if (seekingPosition < sectionSize) {
                    // Types are offset by the counts of earlier sections, so with type counts 2
                    // and 1 the second section's type 0 becomes 2.
                    return type + section.getItemViewType(seekingPosition)
                }
                else {
                    type += section.viewTypeCount
                    seekingPosition -= sectionSize
                }
            }
        }
        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var internalPosition = position
        for (id in sections.keys) {
            val section = sections[id]
            if (null != section) {
                val sectionSize = section.count
                if (internalPosition < sectionSize) {
                    val view = section.getView(internalPosition, convertView, parent)
                    // Only the final item of a section has its divider made visible; other views
                    // keep whatever visibility the section's adapter set.
                    if (internalPosition == sectionSize - 1) { // if last in section
                        view.findViewById<View>(dividerId).visibility = View.VISIBLE
                    }
                    return view
                }
                else {
                    internalPosition -= sectionSize
                }
            }
        }
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {}
}
