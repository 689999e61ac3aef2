/*
 * Backs an expandable facet filter list in which each group is a FacetCategoryTerms and each child
 * is one of its term counts. The base adapter queries group counts, sizes, labels and counts
 * through these overrides. They all read one private list, which setItems replaces wholesale
 * before notifying observers.
 */
package com.solvolio.commonlogos.library.resources.facet.view

import android.content.Context
import com.solvolio.commonlogos.library.resources.facet.model.FacetCategoryTerms
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.utility.view.facetfilter.view.BaseFacetExpandableListAdapter

class ExpandableListFilterAdapter(context: Context) : BaseFacetExpandableListAdapter(context) {

    private val filtersList = ArrayList<FacetCategoryTerms>()

    override fun getGroup(groupPosition: Int) = filtersList[groupPosition]

    /**
     * The group id comes from the category type's ordinal. Two groups with the same type therefore
     * share an id.
     */
    override fun getGroupId(groupPosition: Int) = getGroup(groupPosition).categoryType.ordinal.toLong()

    override fun getGroupSize(groupPosition: Int) = getGroup(groupPosition).terms.size

    /**
     * Positions are not range-checked, so an out-of-range index throws from the list.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): FacetTermCount = getGroup(groupPosition).terms[childPosition]

    override fun getGroupLabel(groupPosition: Int) = getGroup(groupPosition).categoryType.label

    override fun getFacetCount(groupPosition: Int, childPosition: Int): FacetCount {
        val item = getChild(groupPosition, childPosition)
        // Turns a child into the label-and-count pair that the base adapter asks for.
        return FacetCount(item.facetTerm.label, item.count)
    }

    override fun getGroupCount() = filtersList.size

    fun setItems(newFiltersList: List<FacetCategoryTerms>) {
        // Clearing and then copying means later changes to the caller's list do not reach the
        // adapter. The notify call must come last so that views re-query the new contents.
        filtersList.clear()
        filtersList.addAll(newFiltersList)
        notifyDataSetChanged()
    }
}
