/*
 * Shows reading sessions as RecyclerView rows, each with a checkbox for its read state. Submitted
 * lists are diffed by session id and equality, so only changed rows are rebound. Each bind builds
 * a description from the session and reading titles, hides the due-date views, and forwards row
 * clicks and checkbox toggles to the listener.
 */
package com.solvolio.commonlogos.readingplan.completedsessions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanSessionItemBinding
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto

class CompletedSessionsAdapter(
    private val listener: CompletedSessionsAdapterListener
): ListAdapter<ReadingSessionDto, CompletedSessionsAdapter.ItemViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ReadingPlanReadingPlanSessionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ItemViewHolder(val binding: ReadingPlanReadingPlanSessionItemBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(session: ReadingSessionDto) {
            // Old listeners are dropped first, so that until rebinding finishes a click cannot
            // report the session this recycled row showed before.
            binding.root.setOnClickListener(null)
            binding.itemCheckbox.setOnClickListener(null)
            // A null or blank title contributes nothing, so the readings then stand alone without
            // parentheses.
            var displayString = if (!session.title.isNullOrBlank()) session.title + " " else ""
            if (session.readings.isNotEmpty()){
                // Readings are wrapped in parentheses only when a title precedes them
                val (startNotation, endNotation) = if(displayString.isNotEmpty()) Pair("(", ")") else Pair("","")
                // For title "Week 1" with readings "John 1" and "John 2" this yields "Week 1 (John
                // 1; John 2)"; with no title it yields "John 1; John 2".
                displayString += session.readings.joinToString(
                    separator = "; ",
                    prefix = startNotation,
                    postfix = endNotation,
                    transform = ReadingDto::title
                )
            }
            binding.description.setText(displayString)
            binding.dueDate.visibility = View.GONE
            binding.dueIcon.visibility = View.GONE
            binding.itemCheckbox.isChecked = session.isRead
            binding.root.setOnClickListener {
                listener.onSessionClicked(session)
            }
            binding.itemCheckbox.setOnClickListener {
                // The checkbox has already toggled when this runs, so isChecked carries the new
                // state the user asked for.
                listener.markAsRead(session, binding.itemCheckbox.isChecked)
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ReadingSessionDto>() {
        override fun areItemsTheSame(oldItem: ReadingSessionDto, newItem: ReadingSessionDto): Boolean {
            // Rows are matched by id, so a session whose fields change keeps its row and is
            // rebound in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ReadingSessionDto, newItem: ReadingSessionDto): Boolean {
            return oldItem == newItem
        }
    }
}
