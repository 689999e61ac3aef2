/*
 * Fills the reading plan's top card from a ReadingPlanInfo: cover, titles, an optional group
 * block, the next reading and progress counts. Every click is passed to the
 * ReadingPlanAdapterListener that the adapter supplies, and group avatars load through Volley.
 */
package com.solvolio.commonlogos.readingplan.overview

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanTopBinding
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.android.BitmapLruCache

class HeaderViewHolder(
    val binding: ReadingPlanReadingPlanTopBinding,
    val listener: ReadingPlanAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each holder gets its own ImageLoader and bitmap cache, but all holders share the one request
     * queue below.
     */
    private val imageLoader = ImageLoader(requestQueue, BitmapLruCache())

    private companion object {
        // The queue is created lazily on first use from the application context, so a single queue
        // serves every header holder and is not tied to any one screen.
        private val requestQueue: RequestQueue by lazy {
            Volley.newRequestQueue(ApplicationUtility.getApplicationContext())
        }
    }

    fun bind(readingPlanInfo: ReadingPlanInfo) {
        binding.coverImage.setResourceAsync(readingPlanInfo.resourceInfo)
        binding.readingPlanTitle.text = readingPlanInfo.readingPlan.title
        binding.resourceTitle.text = readingPlanInfo.resourceInfo?.getTitle()
        // The whole group section, including its click handler, depends only on the plan having a
        // groupId, even when the group details are null.
        val hasGroup = readingPlanInfo.readingPlan.groupId != null
        binding.shareGroup.isVisible = hasGroup
        if (hasGroup) {
            binding.shareGroup.setOnClickListener {
                listener.openLansavioGroupsWebsite()
            }
            binding.groupName.text = readingPlanInfo.group?.getName()

            binding.groupAvatar.setDefaultImageResId(R.drawable.default_group_avatar)
            readingPlanInfo.group?.getAvatarUrl()?.let {
                // The stored avatar URL is appended directly after "https:", with no slashes
                // added.
                binding.groupAvatar.setImageUrl("https:$it", imageLoader)
            } ?: binding.groupAvatar.setImageUrl("", imageLoader)
        }

        val isPlanCompleted = readingPlanInfo.readingPlan.isPlanCompleted
        if (isPlanCompleted) {
            binding.nextReading.text = getString(R.string.reading_plan_all_readings_completed)
        } else {
            readingPlanInfo.nextReading?.let { nextReading ->
                binding.nextReading.text = nextReading.title
                binding.nextReadingButton.setOnClickListener {
                    listener.goToNextReading()
                }
            }
        }
        // The next-reading button is hidden once the plan is complete, which matches the completed
        // text set above.
        binding.nextReadingButton.isVisible = !isPlanCompleted

        binding.progressSessionsCompleted.text = getString(
            R.string.reading_plan_sessions_complete,
            readingPlanInfo.readSessionCount, readingPlanInfo.totalSessionCount
        )

        // The link to completed sessions appears only once at least one session has been read.
        binding.seeCompleted.isVisible = readingPlanInfo.readSessionCount > 0
        binding.seeCompleted.setOnClickListener { listener.onCompletedSessionsClicked() }

        // Example: with 10 sessions in total and 3 read, the bar gets max 10 and progress 3, so it
        // shows 30 percent.
        binding.progressBar.max = readingPlanInfo.totalSessionCount
        binding.progressBar.progress = readingPlanInfo.readSessionCount

        binding.readingSessionsRemainingCount.text =
            readingPlanInfo.remainingSessions.size.toString()
    }
}
