/*
 * Shows WhichResourcesGroup entries as an expandable list, with each group's items as its children
 * and each child drawn with the checked-list row layout. setItems replaces the whole backing list
 * and refreshes the view. getChildView reuses or inflates a row, then binds it according to the
 * item's kind. Selector items show their text and open their own list when tapped. Filter items
 * show a checkmark only when equal to selectedWhichResource; when tapped, they store themselves
 * there and then report through itemSelected.
 */
package com.solvolio.commonlogos.search.whichresources

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvolio.architecture.LogosExpandableListAdapter
import com.solvolio.commonlogos.databinding.SearchCheckedListItemBinding

class WhichResourcesExpandableListAdapter(
    context: Context,
    selectedWhichResource: WhichResourcesListItem?,
    val itemSelected: (WhichResourcesListItem) -> Unit
) : LogosExpandableListAdapter(context) {

    /**
     * Read by bindView whenever a filter row is bound, and overwritten by a filter row's click
     * listener before itemSelected runs.
     */
    var selectedWhichResource: WhichResourcesListItem? = selectedWhichResource
    /**
     * Owned by the adapter; setItems copies the caller's entries into it instead of keeping the
     * caller's list.
     */
    private var groupList: MutableList<WhichResourcesGroup> = ArrayList()

    override fun getChildrenCount(groupPosition: Int): Int {
        return getGroup(groupPosition).items.size
    }

    override fun getGroup(groupPosition: Int): WhichResourcesGroup {
        return groupList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): WhichResourcesListItem {
        return getGroup(groupPosition).items[childPosition]
    }

    override fun getGroupLabel(groupPosition: Int): String {
        return getGroup(groupPosition).name
    }

    fun setItems(newFiltersList: List<WhichResourcesGroup>) {
        groupList.clear()
        groupList.addAll(newFiltersList)
        notifyDataSetChanged()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Recycled rows come only from createView, so every view reaching bindView carries the
        // holder tag that the cast there expects.
        val view = convertView ?: createView(parent)
        bindView(view, getChild(groupPosition, childPosition))
        return view
    }

    private fun createView(parent: ViewGroup): View {
        val binding = SearchCheckedListItemBinding.inflate(layoutInflater, parent, false)
        // The holder attaches itself to the root view's tag, read back in bindView
        WhichResourcesViewHolder(binding)
        return binding.root
    }

    private fun bindView(view: View, whichResource: WhichResourcesListItem) {
        val holder = view.tag as WhichResourcesViewHolder

        when (whichResource) {
            is WhichResourcesSelectorItem -> {
                holder.showSelector(true)
                holder.selectorText.text = whichResource.name

                // The listener is set again on every bind because a recycled row may have shown a
                // different item before.
                view.setOnClickListener { whichResource.showSelectorList() }
            }

            is WhichResourcesSearchFilterItem -> {
                holder.showSelector(false)
                holder.nameText.text = whichResource.name
                // The match uses equals against the current selection, so a row's checkmark
                // reflects the selection as it was at that row's last bind.
                holder.checkmark.visibility =
                    if (whichResource == selectedWhichResource) View.VISIBLE else View.GONE

                view.setOnClickListener {
                    selectedWhichResource = whichResource
                    itemSelected(whichResource)
                }
            }
        }
    }

}
