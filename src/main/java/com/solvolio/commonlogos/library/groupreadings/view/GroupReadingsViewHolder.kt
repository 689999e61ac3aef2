/*
 * Fills one row of the group readings list from a GroupReadingInfo and makes a tap run its
 * mainAction. Since holders are reused, bind sets every view each time, writing empty text for
 * missing values so no text stays from an earlier item.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.ReadingPlanGroupReadingsItemBinding
import com.solvolio.commonlogos.library.groupreadings.model.GroupReadingInfo
import com.solvolio.core.utility.date.FriendlyDateRenderer

class GroupReadingsViewHolder(
    val binding: ReadingPlanGroupReadingsItemBinding,
    val imageLoader: ImageLoader) : RecyclerView.ViewHolder(binding.root) {

    private val readingPlanTitleText: TextView = binding.readingPlanTitle
    private val invitedGroupTitle: TextView = binding.invitedGroupTitle
    private val lastModification: TextView = binding.lastModificationTime
    private val invitedByIcon: NetworkImageView = binding.invitedByIcon
    private val invitedByPersonName: TextView = binding.invitedByPersonName
    private val collaboratorCount: TextView = binding.collaboratorCount
    
    fun bind(plan: GroupReadingInfo) {
        readingPlanTitleText.text = plan.readingPlanTitle
        // A missing group name shows the error string instead of blank text.
        invitedGroupTitle.text = plan.groupName ?: getString(R.string.error)
        lastModification.text = plan.modifiedDate?.let { FriendlyDateRenderer.renderFriendlyDate(it) } ?: ""
        invitedByPersonName.text = plan.creatorName?.let { getString(R.string.group_readings_item_by_creator, it) } ?: ""
        invitedByIcon.setDefaultImageResId(R.drawable.default_group_avatar)
        // With a null URL the empty string makes the view show the default avatar set just above.
        invitedByIcon.setImageUrl(plan.creatorAvatarUrl ?: "", imageLoader)
        collaboratorCount.text = plan.collaboratorCount?.let { getString(R.string.group_readings_item_users_count, it.toInt()) } ?: ""
        
        // Replaced on each bind, so a tap acts on the plan bound last.
        binding.root.setOnClickListener { plan.mainAction() }
    }
}
