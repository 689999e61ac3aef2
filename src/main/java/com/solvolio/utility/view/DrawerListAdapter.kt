/*
 * Joins several section adapters into one list, mapping a flat position to a section and a local
 * index. It walks the sections in insertion order and subtracts each section's count until the
 * position falls inside one. View types are offset by the type counts of earlier sections so that
 * types stay distinct across sections. The last row of each section has its divider view shown.
 */
package com.solvolio.utility.view

import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.BaseAdapter

class DrawerListAdapter : BaseAdapter() {
    /**
     * LinkedHashMap keeps insertion order, and every position lookup depends on that order.
     */
    private var sections = LinkedHashMap<Int, Adapter>()

    private var dividerId: Int = 0

    override fun getItem(position: Int): Any? {
        // With section counts 3 and 2, position 4 gives 4-3=1, which is index 1 of the second
        // section.
        var modifiedPosition: Int = position
        for (section in this.sections.keys) {
            val adapter: Adapter = sections[section] ?: continue
            val size: Int = adapter.count

            if (modifiedPosition < size) return adapter.getItem(modifiedPosition)

            modifiedPosition -= size
        }
        return null
    }

    override fun getCount(): Int {
        // total of all sections
        var total: Int = 0
        for (adapter in sections.values) total += adapter.count
        return total
    }

    override fun getViewTypeCount(): Int {
        // total of the view types of all sections
        var total: Int = 0
        for (adapter in sections.values) total += adapter.viewTypeCount
        // BaseAdapter needs at least one view type, so an empty adapter still reports 1.
        return maxOf(total, 1)
    }

    override fun getItemViewType(position: Int): Int {
        var modifiedPosition: Int = position
        var type: Int = 0
        for (section in this.sections.keys) {
            val adapter: Adapter = sections[section] ?: continue
            val size: Int = adapter.count

            // With sections having 2 and 3 view types, local type 1 in the second section maps to
            // 2+1=3.
            if (modifiedPosition < size) return type + adapter.getItemViewType(modifiedPosition)

            modifiedPosition -= size
            type += adapter.viewTypeCount
        }
        return -1
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View? {
        var modifiedPosition: Int = position
        for (section in this.sections.keys) {
            val adapter: Adapter = sections[section] ?: continue
            val size: Int = adapter.count

            if (modifiedPosition < size) {
                val view: View = adapter.getView(modifiedPosition, convertView, parent)
                // show the divider below the last item of a section
                if (modifiedPosition == size - 1) view.findViewById<View>(dividerId).visibility =
                    View.VISIBLE
                return view
            }

            modifiedPosition -= size
        }
        return null
    }

    override fun getItemId(position: Int): Long {
        // Ids are just the flat positions, so they change when sections change.
        return position.toLong()
    }

    companion object
}
