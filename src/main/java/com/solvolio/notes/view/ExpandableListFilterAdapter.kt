/*
 * Supplies note facet filters to the shared facet list adapter, with one group per facet response
 * and one child per facet term. setItems replaces the whole list and triggers a redraw, and every
 * lookup indexes that list by group position. Several getters unwrap nullable fields with !!, so a
 * term, label or count that is null throws when it is read.
 */
package com.solvolio.notes.view

import android.content.Context
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetTermDto
import com.solvolio.utility.view.facetfilter.view.BaseFacetExpandableListAdapter

class ExpandableListFilterAdapter(context: Context) : BaseFacetExpandableListAdapter(context) {
    override val rowsMore = 1000

    /**
     * Owned by this adapter and changed only through setItems.
     */
    private val filtersList = mutableListOf<NoteFacetResponseDto>()

    override fun getGroup(groupPosition: Int): NoteFacetResponseDto {
        return filtersList[groupPosition]
    }
    override fun getGroupCount(): Int {
        return filtersList.size
    }
    override fun getGroupId(groupPosition: Int): Long {
        // Uses the facet field's enum ordinal as the id, or 0 when the field is null.
        return (getGroup(groupPosition).field?.ordinal ?: 0).toLong()
    }
    override fun getGroupSize(groupPosition: Int): Int {
        // A group with null terms reports zero children.
        return getGroup(groupPosition).terms?.size ?: 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): NoteFacetTermDto {
        return getGroup(groupPosition).terms!![childPosition]!!
    }
    override fun getGroupLabel(groupPosition: Int): String {
        return getGroup(groupPosition).label!!
    }
    override fun getFacetCount(groupPosition: Int, childPosition: Int): FacetCount {
        return getChild(groupPosition, childPosition).run {
            // The label and count of a term must both be non-null here.
            FacetCount(this.label!!, this.count!!)
        }
    }

    fun setItems(newFiltersList: List<NoteFacetResponseDto>) {
        filtersList.clear()
        filtersList.addAll(newFiltersList)
        notifyDataSetChanged()
    }
}
