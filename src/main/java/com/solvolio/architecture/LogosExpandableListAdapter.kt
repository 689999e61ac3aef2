/*
 * Base adapter for expandable lists whose group headers are FilterParentItemView rows inflated
 * from one shared layout, with subclasses supplying group labels, children and counts. Group and
 * child ids are their positions, so the collapsed set holds group positions as longs. The expand
 * and collapse callbacks keep that set current, getCollapsedGroups and setCollapsedGroups let a
 * caller save and restore it, and getExpandedGroupPositions treats every group not recorded as
 * collapsed as expanded.
 */
package com.solvolio.architecture

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.solvolio.utility.view.facetfilter.view.FilterParentItemView
import com.solvolio.commonlogos.R

abstract class LogosExpandableListAdapter (val context: Context) : BaseExpandableListAdapter()
{
    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val resources: Resources = context.resources
    /**
     * Holds ids of groups the user has collapsed; a group never collapsed is absent, so it counts
     * as expanded by default.
     */
    private val collapsedGroupIds = mutableSetOf<Long>()
    /**
     * Passed to setVisible on every header view each time one is bound, so changing it takes
     * effect on the next rebind.
     */
    var showGroupHeaders = true

    abstract fun getGroupLabel (groupPosition: Int) : String

    protected open fun isShowGroupItemCount() : Boolean
    {
        return false
    }

    protected fun getString (id: Int) : String
    {
        return resources.getString(id)
    }

    override fun hasStableIds() : Boolean
    {
        return true
    }

    /**
     * Ids are the positions themselves, so a saved id points at whatever item sits at that
     * position later; collapsing group 2 stores 2L.
     */
    override fun getChildId (groupPosition: Int, childPosition: Int) : Long
    {
        return childPosition.toLong()
    }

    override fun getGroupId (groupPosition: Int) : Long
    {
        return groupPosition.toLong()
    }

    override fun isChildSelectable (groupPosition: Int, childPosition: Int) : Boolean
    {
        return true
    }

    /**
     * A recycled convertView is reused as is and must therefore be a FilterParentItemView;
     * otherwise the layout is inflated without attaching, since the list attaches it.
     */
    override fun getGroupView (groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View
    {
        var view = convertView

        if (view == null)
        {
            val resource = R.layout.filter_list_parent

            view = layoutInflater.inflate(resource, parent, false)
        }

        val itemView = view as FilterParentItemView

        itemView.setVisible(showGroupHeaders)
        itemView.setTitle(getGroupLabel(groupPosition))
        itemView.setExpanded(isExpanded)

        // Subclasses opt in by overriding isShowGroupItemCount; by default no count is shown.
        if (isShowGroupItemCount())
        {
            itemView.setItemCount(getChildrenCount(groupPosition))
        }

        return view
    }

    override fun onGroupExpanded(groupPosition: Int)
    {
        super.onGroupExpanded(groupPosition)

        // Remember the groups that are expanded
        collapsedGroupIds.remove(getGroupId(groupPosition))
    }

    override fun onGroupCollapsed(groupPosition: Int)
    {
        super.onGroupCollapsed(groupPosition)

        // Remember the groups that are collapsed
        collapsedGroupIds.add(getGroupId(groupPosition))
    }

    fun getExpandedGroupPositions () : List<Int>
    {
        val expandedGroups = mutableListOf<Int>()

        // With 4 groups and collapsed ids {1L}, this walks 0..3 and returns [0, 2, 3]; ids at or
        // beyond groupCount are never reached.
        for (groupIndex in 0 until groupCount)
        {
            if (!collapsedGroupIds.contains(getGroupId(groupIndex)))
            {
                expandedGroups.add(groupIndex)
            }
        }

        return expandedGroups
    }

    fun getCollapsedGroups() : List<Long>
    {
        return collapsedGroupIds.toList()
    }

    fun setCollapsedGroups (collapsedGroupList: List<Long>)
    {
        // Cleared first so the restored list replaces the current state instead of merging with
        // it.
        collapsedGroupIds.clear()
        collapsedGroupIds.addAll(collapsedGroupList)
    }
}
