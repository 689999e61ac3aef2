/*
 * Base adapter for expandable lists that inflates a shared group header and remembers collapsed
 * groups by group id. The expand and collapse callbacks keep collapsedGroups current.
 * getExpandedGroupPositions derives expanded positions from that set, and get/setCollapsedGroups
 * let callers save and restore it. Because group ids equal positions, the remembered state follows
 * a group's position. Subclasses supply the labels and children.
 */
package com.solvolio.utility.view

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.solvolio.commonlogos.R
import com.solvolio.utility.view.facetfilter.view.FilterParentItemView

abstract class LogosExpandableListAdapter(val context: Context) : BaseExpandableListAdapter() {

    /**
     * Stores collapsed ids rather than expanded ones, so any group not in the set counts as
     * expanded, including newly added groups.
     */
    val collapsedGroups = mutableSetOf<Long>()
    private val resources: Resources = context.resources
    @get:JvmName("getInflater")
    protected var layoutInflater = LayoutInflater.from(context)
    var showGroupHeaders = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // A recycled or newly inflated view is cast to FilterParentItemView, so the parent
        // layout's root must be that type.
        val view = (convertView ?: layoutInflater.inflate(R.layout.filter_list_parent, parent, false)) as FilterParentItemView
        view.setVisible(showGroupHeaders)
        view.setTitle(getGroupLabel(groupPosition))
        view.setExpanded(isExpanded)
        // The child count is shown only when a subclass overrides isShowGroupItemCount to return
        // true.
        if (isShowGroupItemCount()) {
            view.setItemCount(getChildrenCount(groupPosition))
        }

        return view
    }

    protected open fun isShowGroupItemCount(): Boolean {
        return false
    }

    protected fun getString(id: Int): String = resources.getString(id)

    abstract fun getGroupLabel(groupPosition: Int): String

    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
        collapsedGroups -= getGroupId(groupPosition)
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        super.onGroupCollapsed(groupPosition)
        collapsedGroups += getGroupId(groupPosition)
    }

    /**
     * Example: with groupCount 3 and collapsedGroups {1}, the result is [0, 2].
     */
    fun getExpandedGroupPositions() = (0 until groupCount).filter { getGroupId(it) !in collapsedGroups }

    fun getCollapsedGroups() = collapsedGroups.toList()
    /**
     * Replaces the whole set rather than merging; views already shown are not refreshed here.
     */
    fun setCollapsedGroups(collapsedGroupList: List<Long>) {
        collapsedGroups.clear()
        collapsedGroups += collapsedGroupList
    }

    protected fun getLayoutInflater(): LayoutInflater = layoutInflater

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    /**
     * Ids equal positions, which is what hasStableIds reports as stable.
     */
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun hasStableIds() = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

}
