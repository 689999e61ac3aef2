/*
 * Adapts facet groups for an expandable list, capping how many children each group shows and
 * letting the user reveal more in steps. Subclasses supply group sizes and label/count pairs. The
 * adapter appends a "more" prompt row when a group is cut short, and moreRequested widens that
 * group's cap by rowsMore and refreshes the list.
 */
package com.solvolio.utility.view.facetfilter.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.view.LogosExpandableListAdapter

abstract class BaseFacetExpandableListAdapter(context: Context) : LogosExpandableListAdapter(context) {
    data class FacetCount(val label: String, val count: Int)

    open val rowsMore = 10
    /**
     * Number of "more" taps per group; a group never tapped reads as 0 through getValue.
     */
    private val moreCountByGroup = mutableMapOf<Int, Int>().withDefault { 0 }

    abstract fun getGroupSize(groupPosition: Int): Int
    abstract fun getFacetCount(groupPosition: Int, childPosition: Int): FacetCount

    private var inflater = LayoutInflater.from(context)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val childView = convertView as FilterChildItemView?
            ?: inflater.inflate(R.layout.filter_list_child, parent, false) as FilterChildItemView
        val facetCount = getFacetCount(groupPosition, childPosition)
        if (isMorePromptRow(groupPosition, childPosition, isLastChild)) {
            childView.presenter.load(MORE_TEXT, -1, true)
        }
        else {
            childView.presenter.load(facetCount.label, facetCount.count, false)
        }
        return childView
    }

    // A group shows 5 rows at first, plus rowsMore rows for each "more" request.
    override fun getChildrenCount(groupPosition: Int): Int {
        val unfiltered = getGroupSize(groupPosition)
        return if (unfiltered <= 5) {
            unfiltered
        }
        else {
            val allowed = 5 + rowsMore * moreCountByGroup.getValue(groupPosition)
            // Example with rowsMore 10 and 30 facets: after one tap allowed is 15, so 15 rows plus
            // one prompt make 16. After two taps there are 26 rows. After three, 35 is capped at
            // 30 and no prompt is added.
            minOf(allowed, unfiltered).let { if (it < unfiltered) it+1 else it }
        }
    }

    /**
     * True only for the last row when it lies past the cap; e.g. cap 15 and childPosition 15 give
     * 15 < 16.
     */
    fun isMorePromptRow(groupPosition: Int, childPosition: Int, isLastChild: Boolean = true)
        = isLastChild && 5 + rowsMore * moreCountByGroup.getValue(groupPosition) < childPosition+1

    fun moreRequested(groupPosition: Int) {
        moreCountByGroup[groupPosition] = moreCountByGroup.getValue(groupPosition)+1
        notifyDataSetChanged()
    }

    companion object {
        val MORE_TEXT = ApplicationUtility.getApplicationContext().getString(R.string.more_with_chevron)
    }
}
