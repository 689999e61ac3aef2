/*
 * Binds completed reading-plan sessions to list rows and sends row taps and checkbox changes to
 * CompletedSessionsPresenter. The list is replaced as a whole through completedSessionItems, which
 * redraws every row. Row ids come from each item's session index, so indexes are expected to be
 * unique within one list.
 */
package com.solvolio.commonlogos.readingplan.view.plan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanSessionItemBinding
import com.solvolio.commonlogos.readingplan.model.ReadingSessionItem
import com.solvolio.commonlogos.readingplan.presenter.CompletedSessionsPresenter
import com.solvolio.documents.contracts.readingplan.ReadingInfoUtility

class CompletedSessionsRecyclerViewAdapter(val presenter: CompletedSessionsPresenter) :
    RecyclerView.Adapter<CompletedSessionsRecyclerViewAdapter.ItemViewHolder>() {

    var completedSessionItems = emptyList<ReadingSessionItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids require getItemId to return the same id for the same session across updates.
        setHasStableIds(true)
    }

    inner class ItemViewHolder(val binding: ReadingPlanReadingPlanSessionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val readCheckBox = binding.itemCheckbox
        private val description = binding.description
        private val dueDate = binding.dueDate
        private val dueIcon = binding.dueIcon

        fun bind(readingSessionItem: ReadingSessionItem) {
            val sessionInfo = readingSessionItem.sessionInfo
            // Holders are recycled, so old listeners are cleared first; otherwise a session with
            // no readable reading would keep the previous row's tap action.
            binding.root.setOnClickListener(null)
            readCheckBox.setOnClickListener(null)

            var descriptionText = if (!sessionInfo.title.isNullOrBlank()) "${sessionInfo.title} " else ""

            if (sessionInfo.readings != null && sessionInfo.readings.isNotEmpty()) {
                // With a title, readings are wrapped in parentheses: title "Week 1" with readings
                // A and B gives "Week 1 (A; B)"; without a title it gives "A; B".
                val (start, end) = if (descriptionText.isNotEmpty()) Pair("(", ")") else Pair("", "")
                descriptionText += sessionInfo.readings.joinToString("; ", start, end) {
                    ReadingInfoUtility.titleForSession(it)
                }
            }

            description.text = descriptionText
            // Due date and icon are always hidden for rows in this list.
            dueDate.visibility = View.GONE
            dueIcon.visibility = View.GONE

            readCheckBox.isChecked = readingSessionItem.isRead
            // Tapping the row opens the first reading that has a resource id; if none has one, the
            // row stays without a tap action.
            val readableReading = readingSessionItem.sessionInfo.readings.firstOrNull { it.resourceId != null }
            readableReading?.let { reading ->
                binding.root.setOnClickListener { presenter.showSession(readingSessionItem, reading.resourceId) }
            }

            readCheckBox
                .setOnClickListener { presenter.markAsRead(readingSessionItem, readCheckBox.isChecked) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ReadingPlanReadingPlanSessionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount() = completedSessionItems.size

    override fun getItemId(position: Int): Long {
        // Uses the session index, not the position, so a row keeps its id when the list changes.
        return completedSessionItems[position].sessionIndex.toLong()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val sessionItem = completedSessionItems[position]
        holder.bind(sessionItem)
    }
}
