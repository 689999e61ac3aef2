/*
 * Base for expandable facet lists that show five children per group at first and reveal rowsMore
 * more each time the user asks. Subclasses supply group sizes and facet labels with counts. The
 * base works out how many children are visible and whether the last one is the "more" prompt row.
 * moreRequested raises a per-group counter and refreshes the list.
 */
package com.solvolio.architecture.facetfilter.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolio.architecture.LogosExpandableListAdapter
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility

abstract class BaseFacetExpandableListAdapter : LogosExpandableListAdapter {

    data class FacetCount(val label: String, val count: Int)

    companion object {
        val MORE_TEXT = ApplicationUtility.getApplicationContext().getString(R.string.more_with_chevron)
    }

    /**
     * Number of times each group has been expanded, keyed by group position; getValue gives 0 for
     * groups never expanded.
     */
    private val moreCountByGroup = mutableMapOf<Int, Int>().withDefault { 0 }

    open val rowsMore = 10

    private var inflater: LayoutInflater

    constructor(context: Context) : super(context) {
        inflater = LayoutInflater.from(context)
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view = convertView as FilterChildItemView? ?: inflater.inflate(R.layout.filter_list_child, parent, false) as FilterChildItemView
        val facetCount = getFacetCount(groupPosition, childPosition)
        if (isMorePromptRow(groupPosition, childPosition, isLastChild)) {
            view.presenter.load(MORE_TEXT, -1, true)
        } else {
            view.presenter.load(facetCount.label, facetCount.count, false)
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val groupSize = getGroupSize(groupPosition)
        if (groupSize <= 5)
            return groupSize
        else {
            // For example, with 30 items, rowsMore 10 and one request, min(30, 15) is 15. That is
            // fewer than 30, so 16 rows are reported, and the last is the more prompt.
            var visibleInGroup = 5 + rowsMore * moreCountByGroup.getValue(groupPosition)
            visibleInGroup = Math.min(groupSize, visibleInGroup)
            val extraButNotDisplayed = visibleInGroup < groupSize
            if (extraButNotDisplayed) visibleInGroup++
            return visibleInGroup
        }
    }

    fun isMorePromptRow(groupPosition: Int, childPosition: Int, isLastChild: Boolean = true): Boolean {
        val visibleInGroup = 5 + rowsMore * moreCountByGroup.getValue(groupPosition)
        // The prompt is the single row past the visible count, e.g. child 15 when 15 are visible.
        // A last child that fits within the count is a real facet.
        return isLastChild && visibleInGroup < childPosition + 1
    }

    fun moreRequested(groupPosition: Int) {
        val current = moreCountByGroup.getValue(groupPosition)
        moreCountByGroup[groupPosition] = current + 1
        notifyDataSetChanged()
    }

    abstract fun getFacetCount(groupPosition: Int, childPosition: Int) : FacetCount
    abstract fun getGroupSize(groupPosition: Int) : Int
}
