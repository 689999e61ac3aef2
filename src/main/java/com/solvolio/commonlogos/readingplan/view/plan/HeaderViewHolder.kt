/*
 * Fills the single header row of the reading-plan list from a ReadingPlanInfo: cover, titles,
 * shared-group block, next-reading prompt and progress figures. bind is the only entry point and
 * reads everything from its argument, while the fields only hold view references taken from the
 * binding at construction. Clicks are forwarded to the presenter, which opens the groups website,
 * shows a session or shows completed sessions. Group avatars load through a Volley ImageLoader
 * whose request queue is shared by every holder and created lazily.
 */
package com.solvolio.commonlogos.readingplan.view.plan

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView
import com.android.volley.toolbox.Volley
import com.solvolio.commonlogos.CoverImageView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanTopBinding
import com.solvolio.commonlogos.readingplan.model.ReadingPlanInfo
import com.solvolio.commonlogos.readingplan.model.ReadingSessionItem
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanPresenter
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.documents.contracts.readingplan.ReadingInfoUtility
import com.solvolio.utility.android.BitmapLruCache

/**
 * Built by ReadingPlanRecyclerViewAdapter for the header view type, and presenter receives every
 * click action from this row.
 */
class HeaderViewHolder(
    val binding: ReadingPlanReadingPlanTopBinding,
    val presenter: ReadingPlanPresenter
) : RecyclerView.ViewHolder(binding.root) {
    private val coverImageView: CoverImageView = binding.coverImage
    private val readingPlanTitleView: TextView = binding.readingPlanTitle
    private val resourceTitleView: TextView = binding.resourceTitle
    private val sharedGroupView: ConstraintLayout = binding.shareGroup
    private val groupAvatarView: NetworkImageView = binding.groupAvatar
    private val groupNameView: TextView = binding.groupName
    private val nextReadingView: TextView = binding.nextReading
    private val nextReadingButton: Button = binding.nextReadingButton
    private val sessionsCompleted: TextView = binding.progressSessionsCompleted
    private val seeCompleted: TextView = binding.seeCompleted
    private val progressBar: ProgressBar = binding.progressBar
    private val sessionsRemainingCount: TextView = binding.readingSessionsRemainingCount

    /**
     * Runs on every (re)bind, and a recycled holder keeps the visibility and listeners set by its
     * previous bind, so each branch sets the view state it depends on.
     */
    fun bind(readingPlanInfo: ReadingPlanInfo) {
        coverImageView.setResourceAsync(readingPlanInfo.resourceInfo)
        readingPlanTitleView.text = readingPlanInfo.title
        resourceTitleView.text = readingPlanInfo.resourceInfo?.title
        // The group block shows only when the plan has a non-blank groupId, so a null or blank id
        // hides it even if group info is present.
        val isGroupShared = !readingPlanInfo.readingPlan.groupId.isNullOrBlank()
        val groupInfo = readingPlanInfo.group
        sharedGroupView.isVisible = isGroupShared
        if (isGroupShared) {
            sharedGroupView.setOnClickListener {
                presenter.openLansavioGroupsWebsite()
            }
            // groupInfo can be null even for a shared plan, which leaves the name empty and the
            // avatar on its default image.
            groupNameView.text = groupInfo?.name
            groupAvatarView.setDefaultImageResId(R.drawable.default_group_avatar)
            groupAvatarView.setImageUrl(groupInfo?.avatarUrl
                ?.let { "https:${readingPlanInfo.group?.avatarUrl}" } ?: "", imageLoader)
        }
        // isPlanCompleted picks between the completed message and the next-reading prompt, and it
        // also decides the button's visibility further down.
        val allReadingsCompleted = readingPlanInfo.readingPlanSummary.isPlanCompleted
        if (allReadingsCompleted) {
            nextReadingView.text = getString(R.string.reading_plan_all_readings_completed)
        } else {
            val nextReadingInfo = readingPlanInfo.nextReadingInfo
            if (nextReadingInfo != null) {
                // The label comes from nextReadingInfo, but the click opens the first entry of
                // remainingSessionItems, so the two are read from different fields of the same
                // info.
                nextReadingView.text = ReadingInfoUtility.titleForSession(nextReadingInfo)
                nextReadingButton.setOnClickListener {
                    TrackerUtility.sendEvent("Reading Plans", "Read")
                    // When there are no remaining items, the click only sends the tracking event.
                    readingPlanInfo.remainingSessionItems.firstOrNull()?.let { item ->
                        presenter?.showSession(
                            ReadingSessionItem(
                                item.sessionInfo,
                                item.sessionIndex,
                                readingPlanInfo.readingPlan.readingPlanId,
                                readingPlanInfo.readingPlan.title,
                                item.isRead
                            ), readingPlanInfo.resourceInfo?.resourceId
                        )
                    }
                }
            }
        }
        // The button is hidden once the plan is completed and shown otherwise, even when
        // nextReadingInfo is null.
        nextReadingButton.visibility = if (!allReadingsCompleted) View.VISIBLE else View.GONE
        // Passes the read count and then the total count as the string's two format arguments.
        sessionsCompleted.text = getString(
            R.string.reading_plan_sessions_complete,
            readingPlanInfo.readingPlanSummary.readSessionCount,
            readingPlanInfo.readingPlanSummary.totalSessionCount
        )
        // The link is visible whenever currentSessionIndex is anything other than 0.
        seeCompleted.visibility =
            if (readingPlanInfo.readingPlanSummary.currentSessionIndex != 0) View.VISIBLE else View.GONE
        seeCompleted.setOnClickListener { presenter?.showCompletedSessions() }
        // Max is set before progress because ProgressBar clamps progress to its current max. For
        // example, 12 read of 20 after an earlier max of 10 would otherwise be cut to 10.
        progressBar.max = readingPlanInfo.readingPlanSummary.totalSessionCount
        progressBar.progress = readingPlanInfo.readingPlanSummary.readSessionCount
        sessionsRemainingCount.text =
            readingPlanInfo.readingPlanSummary.remainingSessionCount.toString()
    }

    /**
     * Property initializers run at construction, so imageLoader is ready before bind is ever
     * called, even though it is declared below bind. All holders share one queue; each builds its own cache.
     */
    private val imageLoader: ImageLoader = ImageLoader(requestQueue, BitmapLruCache())

    /**
     * One queue serves all instances, and lazy delays building it from the application context
     * until the first holder is constructed.
     */
    private companion object {
        val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(ApplicationUtility.getApplicationContext()) }
    }
}
