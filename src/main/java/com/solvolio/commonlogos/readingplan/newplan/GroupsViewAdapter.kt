/*
 * Shows the user's groups as a single-choice list in a RecyclerView, with the chosen group held in
 * selectedGroupId. The owning view sets the starting choice in the constructor and fills the list
 * with setItems. Each bound row shows the group's name, kind and member count, loads its avatar
 * through one shared Volley ImageLoader, and shows a checkmark when its groupId equals
 * selectedGroupId. Tapping a row moves the choice, redraws the old and new rows, and tells the
 * view through readWithGroup. readByMyself clears the choice to -1, and selectedGroup returns the
 * matching group or null.
 */
package com.solvolio.commonlogos.readingplan.newplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.GroupItemBinding
import com.solvolio.commonlogos.readingplan.viewinterface.ISharingView
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.documents.contracts.accounts.Group
import com.solvolio.documents.contracts.accounts.GroupUtilities
import com.solvolio.utility.android.BitmapLruCache

class GroupsViewAdapter(
    val view: ISharingView,
    var selectedGroupId: Int
) :
    RecyclerView.Adapter<GroupsViewAdapter.ViewHolder>() {

    private var items: List<Group> = listOf()

    private companion object {
        // Created once on first use with the application context and shared by every adapter
        // instance, so all rows use one queue and one bitmap cache.
        private val requestQueue =
            Volley.newRequestQueue(ApplicationUtility.getApplicationContext())
        private val imageLoader = ImageLoader(requestQueue, BitmapLruCache())
    }

    init {
        setHasStableIds(true)
    }

    /**
     * Stable ids come from the hash of the group's name, not from its groupId.
     */
    override fun getItemId(position: Int): Long = items[position].name.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            GroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<Group>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun readByMyself() {
        // Finds the checked row before clearing the choice, so that row can redraw without its
        // checkmark.
        val index = items.indexOfFirst { it.groupId == selectedGroupId }
        selectedGroupId = -1
        notifyItemChanged(index)
    }

    fun selectedGroup(): Group? {
        return items.firstOrNull { it.groupId == selectedGroupId }
    }

    inner class ViewHolder(val binding: GroupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val groupAvatar = binding.groupAvatar
        private val groupName = binding.groupName
        private val groupSubtitle = binding.groupSubtitle
        private val itemCheckmark = binding.itemCheckmark

        fun bind(group: Group) {
            groupName.text = group.name
            val groupType = getString(
                GroupUtilities.mapGroupKindToDisplayName(
                    group.kind
                )
            )
            val groupMembers = ApplicationUtility.getApplicationContext().resources.getQuantityString(
                R.plurals.reading_plan_groups_member_count,
                group.memberCount.toInt(),
                group.memberCount
            )
            val groupTypeFormat = getString(
                R.string.reading_plan_groups_subtitle,
                groupType,
                groupMembers
            )

            groupSubtitle.text = groupTypeFormat
            groupAvatar.setDefaultImageResId(R.drawable.default_group_avatar)
            // The stored avatar URL has no scheme, so "https:" is put in front of it.
            if (group.avatarUrl != null) {
                groupAvatar.setImageUrl(
                    "https:" + group.avatarUrl,
                    imageLoader
                )
            } else {
                // An empty URL replaces any image request left over from a recycled row, so the
                // default avatar set above shows.
                groupAvatar.setImageUrl("", imageLoader)
            }

            itemCheckmark.visibility = if (group.groupId == selectedGroupId) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.root.setOnClickListener {
                // The old index must be found before selectedGroupId changes, or the previously
                // checked row would not redraw to hide its checkmark.
                val oldIndex = items.indexOfFirst { it.groupId == selectedGroupId }
                selectedGroupId = group.groupId
                notifyItemChanged(oldIndex)
                val newIndex = items.indexOfFirst { it.groupId == selectedGroupId }
                notifyItemChanged(newIndex)
                view.readWithGroup()
            }
        }
    }
}
