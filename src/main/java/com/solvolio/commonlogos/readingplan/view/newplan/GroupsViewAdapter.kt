/*
 * Lists the groups a reading plan can be shared with and puts a checkmark on the selected one. The
 * selection is stored as a group id in selectedGroupId, and -1 means reading alone. Tapping a row
 * moves the selection, refreshes the old and new rows, and calls readWithGroup on the
 * ISharingView. Items are replaced as a whole through setItems. Avatars load through a Volley
 * ImageLoader with a bitmap LRU cache kept in the companion object, so every adapter instance
 * shares one queue and cache.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.RequestQueue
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

internal class GroupsViewAdapter(
        val view: ISharingView,
        selectedGroupId: Int
) : RecyclerView.Adapter<GroupsViewAdapter.ViewHolder>() {
    /**
     * Inner, so bind and the click handler read the adapter's items, selectedGroupId and the
     * shared imageLoader.
     */
    inner class ViewHolder(val binding: GroupItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val groupAvatar = binding.groupAvatar
        private val groupName = binding.groupName
        private val groupSubtitle = binding.groupSubtitle
        private val itemCheckmark = binding.itemCheckmark

        fun bind(group: Group) {
            groupName.text = group.name
            val groupKindName =
                    getString(GroupUtilities.mapGroupKindToDisplayName(group.kind))

            val context = ApplicationUtility.getApplicationContext()
            val resources = context.resources
            // The plural form is chosen from memberCount as an Int, and the original value fills
            // the number. For example, a count of 1 picks the singular form.
            val membersString =
                    resources.getQuantityString(R.plurals.reading_plan_groups_member_count, group.memberCount.toInt(), group.memberCount)

            val subtitle =
                    getString(R.string.reading_plan_groups_subtitle, groupKindName, membersString)

            groupSubtitle.text = subtitle

            // The default image shows while an avatar loads and when there is no avatar.
            groupAvatar.setDefaultImageResId(R.drawable.default_group_avatar)
            group.avatarUrl?.let {
                groupAvatar.setImageUrl("https:$it", imageLoader)
            } ?: groupAvatar.setImageUrl("", imageLoader)

            itemCheckmark.visibility =
                    if (group.groupId == selectedGroupId) View.VISIBLE
                    else View.GONE

            binding.root.setOnClickListener {
                // The old row is looked up before the id changes. Otherwise both lookups would
                // find the new row, and the old checkmark would never be cleared.
                val currentlySelectedPosition = items.indexOfFirst {it.groupId == selectedGroupId }
                selectedGroupId = group.groupId
                notifyItemChanged(currentlySelectedPosition)

                notifyItemChanged(items.indexOfFirst {it.groupId == selectedGroupId })
                // This runs on every tap, including a tap on the row that is already selected.
                this@GroupsViewAdapter.view.readWithGroup()
            }
        }
    }

    private var items: List<Group> = listOf()

    private companion object {
        private val requestQueue: RequestQueue = Volley.newRequestQueue(ApplicationUtility.getApplicationContext())
        private val imageLoader = ImageLoader(requestQueue, BitmapLruCache())
    }

    init {
        // Ids come from the group name's hash, not from groupId.
        this.setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].name.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = GroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<Group>) {
        this.items = items
        // Every row is rebound, so checkmarks are redrawn against the current selectedGroupId.
        notifyDataSetChanged()
    }

    /**
     * Assigning this property directly refreshes no rows. Only the click handler and readByMyself
     * notify the changed rows.
     */
    var selectedGroupId: Int = selectedGroupId

    fun readByMyself() {
        val currentlySelectedPosition = items.indexOfFirst {it.groupId == selectedGroupId }
        // No new row needs refreshing, because with -1 no group matches and selectedGroup returns
        // null.
        selectedGroupId = -1
        notifyItemChanged(currentlySelectedPosition)
    }

    fun selectedGroup(): Group? {
        return items.find {it.groupId == selectedGroupId }
    }
}
