/*
 * Drives the list on the reading plan screen. updateReadingPlan flattens a ReadingPlanInfo into
 * one header row followed by one row per remaining session, then submits it to ListAdapter, which
 * diffs it against the previous list. getItemViewType maps each row class to a view type,
 * onCreateViewHolder builds the matching holder and onBindViewHolder casts back to it, so these
 * three must stay in step. Both holders report user actions through the listener passed in.
 */
package com.solvolio.commonlogos.readingplan.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanSessionItemBinding
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanTopBinding
import com.solvolio.commonlogos.readingplan.model.ReadingPlanListItem
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.readingplans.ReadingPlanUtilities
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto

class ReadingPlanAdapter(
    val listener: ReadingPlanAdapterListener
) : ListAdapter<ReadingPlanListItem, RecyclerView.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header gets a session holder.
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(
                ReadingPlanReadingPlanTopBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener,
            )
        } else {
            ItemViewHolder(
                ReadingPlanReadingPlanSessionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ReadingPlanListItem.Header -> VIEW_TYPE_HEADER
            is ReadingPlanListItem.Session -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType gave this position the view type of the holder
        // that was created for it.
        when (val item = getItem(position)) {
            is ReadingPlanListItem.Header -> (holder as HeaderViewHolder).bind(item.readingPlanInfo)
            is ReadingPlanListItem.Session -> (holder as ItemViewHolder).bind(
                item.session,
                item.scheduled
            )
        }
    }

    fun updateReadingPlan(readingPlanInfo: ReadingPlanInfo) {
        val list = mutableListOf<ReadingPlanListItem>()
        list.add(ReadingPlanListItem.Header(readingPlanInfo))
        // Plans read at your own pace have no schedule, so their rows are built with scheduled
        // false and their due dates stay hidden.
        val isFreeReadingPlan = readingPlanInfo.readingPlan.isReadAtYourOwnPace
        readingPlanInfo.remainingSessions.forEach {
            val session = ReadingPlanListItem.Session(it, !isFreeReadingPlan)
            list.add(session)
        }
        // submitList diffs asynchronously, so the screen may still show the previous rows right
        // after this call returns.
        submitList(list)
    }

    private class DiffCallback : DiffUtil.ItemCallback<ReadingPlanListItem>() {
        override fun areItemsTheSame(
            oldItem: ReadingPlanListItem,
            newItem: ReadingPlanListItem
        ): Boolean {
            // There is only one header and it is always first, so any two headers count as the
            // same row and are rebound in place rather than replaced.
            if (oldItem is ReadingPlanListItem.Header && newItem is ReadingPlanListItem.Header) {
                return true
            }
            if (oldItem is ReadingPlanListItem.Session && newItem is ReadingPlanListItem.Session) {
                // Sessions are matched by their title alone.
                return oldItem.session.title == newItem.session.title
            }
            return false
        }

        override fun areContentsTheSame(
            oldItem: ReadingPlanListItem,
            newItem: ReadingPlanListItem
        ): Boolean {
            // Data class equality compares both the session DTO and the scheduled flag, so a
            // change to either one rebinds the row.
            return oldItem == newItem
        }
    }

    /**
     * The class is inner so that its click handlers can reach the adapter's listener.
     */
    inner class ItemViewHolder(
        val binding: ReadingPlanReadingPlanSessionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(session: ReadingSessionDto, scheduled: Boolean) {
            val title = session.title
            val descriptionBuilder = StringBuilder()
            // Example: the title Week 1 with readings Gen 1 and Gen 2 gives "Week 1 (Gen 1; Gen
            // 2)", and with no title it gives "Gen 1; Gen 2".
            if (!title.isNullOrBlank()) {
                descriptionBuilder.append(title)
                descriptionBuilder.append(" ")
            }
            if (session.readings.isNotEmpty()) {
                val (separator, prefix, suffix) =
                    if (descriptionBuilder.isNotEmpty()) Triple("; ", "(", ")")
                    else Triple("; ", "", "")
                descriptionBuilder.apply {
                    append(
                        session.readings.joinToString(
                            separator = separator,
                            prefix = prefix,
                            postfix = suffix
                        ) {
                            it.title
                        }
                    )
                }
            }
            binding.description.text = descriptionBuilder.toString()

            // Due sessions get the accent color and the icon. The icon also needs a schedule,
            // while the color is set whether or not the date is shown.
            val isDue = ReadingPlanUtilities.isDue(session)
            binding.dueDate.isVisible = scheduled
            binding.dueDate.text = ReadingPlanUtilities.getFriendlyDate(session)
            val dueDateColor =
                if (isDue) ContextCompat.getColor(
                    binding.dueDate.context,
                    R.color.blue_medium_dark
                )
                else ContextUtility.obtainStyledColorAttribute(binding.dueDate.context, R.attr.textColorTertiary)
            binding.dueDate.setTextColor(dueDateColor)
            binding.dueIcon.isVisible = scheduled && isDue

            binding.itemCheckbox.isChecked = session.isRead

            binding.root.setOnClickListener {
                listener.onSessionClicked(session)
            }
            // A CheckBox has already toggled by the time its click listener runs, so isChecked
            // passes the new read state.
            binding.itemCheckbox.setOnClickListener {
                listener.markAsRead(session, binding.itemCheckbox.isChecked)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2
    }
}
