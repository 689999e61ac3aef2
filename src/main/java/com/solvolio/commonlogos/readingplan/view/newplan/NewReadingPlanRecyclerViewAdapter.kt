/*
 * Fills a RecyclerView for a new reading plan with a header row bound to the whole view model,
 * followed by one row per session item, or by progress-bar rows while the progress flag is set.
 * View types, item count, stable ids and the mapping from adapter position to session index are
 * all delegated to RecyclerViewHeaderHelper. The helper reads viewModel.sessionItems through a
 * lambda. The presenter is passed only to the header holder. showProgressBar only changes the
 * helper's flag; nothing here notifies the RecyclerView.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanNewReadingPlanTopBinding
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanSessionItemBinding
import com.solvolio.commonlogos.readingplan.model.NewReadingPlanViewModel
import com.solvolio.commonlogos.readingplan.presenter.NewReadingPlanPresenter
import com.solvolio.commonlogos.readingplan.view.RecyclerViewHeaderHelper
import com.solvolio.documents.contracts.readingplan.ReadingInfoUtility
import com.solvolio.documents.contracts.readingplan.SessionInfo

class NewReadingPlanRecyclerViewAdapter(val presenter: NewReadingPlanPresenter, val viewModel: NewReadingPlanViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The lambda re-reads viewModel.sessionItems on every call, so replacing that list needs no
     * new helper.
     */
    private var headerHelper = RecyclerViewHeaderHelper(true) { viewModel.sessionItems }

    init {
        // Declared once at construction; the ids themselves come from getItemId through the
        // helper.
        setHasStableIds(true)
    }

    fun showProgressBar(show: Boolean) {
        headerHelper.showProgressBar = show
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (headerHelper.isHeader(viewType)) {
            val itemBinding = ReadingPlanNewReadingPlanTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(itemBinding, presenter)
        }
        // While the flag is set, every non-header view type becomes a progress-bar row; the
        // viewType itself is not checked on this path.
        if (headerHelper.showProgressBar) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.reading_plan_list_progress_bar_item, parent, false)
            return ProgressBarViewHolder(itemView)
        }

        val itemBinding = ReadingPlanReadingPlanSessionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemViewType(position: Int): Int {
        return headerHelper.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return headerHelper.itemCount
    }

    override fun getItemId(position: Int): Long {
        return headerHelper.getItemId(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(viewModel)
        } else if (holder is ItemViewHolder) {
            // listPosition turns an adapter position, which counts the header, into an index into
            // sessionItems; the cast throws if that item is not a SessionInfo. Progress-bar
            // holders are not bound.
            holder.bind(viewModel.sessionItems[headerHelper.listPosition(position)] as SessionInfo)
        }
    }

    inner class ItemViewHolder(val binding: ReadingPlanReadingPlanSessionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val readCheckBox = binding.itemCheckbox
        private val description = binding.description
        private val dueDate = binding.dueDate
        private val rightArrow = binding.rightArrow
        private val dueIcon = binding.dueIcon

        fun bind(sessionInfo: SessionInfo) {
            // Every bind hides these views again, because a recycled row may still show them.
            readCheckBox.visibility = View.GONE
            rightArrow.visibility = View.GONE
            dueIcon.visibility = View.GONE

            // A title gets a trailing space so that readings can follow it.
            var descriptionText = if (sessionInfo.title.isNullOrBlank()) "" else sessionInfo.title + " "
            if (!sessionInfo.readings.isNullOrEmpty()) {
                // Readings are wrapped in parentheses only when a title precedes them: title "Week
                // 1" with two readings gives "Week 1 (A; B)", while no title gives "A; B".
                val (open, close) = when (descriptionText.isNotEmpty()) {
                    true -> "(" to ")"
                    false -> "" to ""
                }
                descriptionText += sessionInfo.readings.joinToString("; ", open, close)
                {readingInfo -> ReadingInfoUtility.titleForSession(readingInfo) }
            }
            description.text = descriptionText
            // The date text is still set while the date is hidden.
            dueDate.visibility = if (viewModel.schedule.unscheduled) View.GONE else View.VISIBLE
            dueDate.text = sessionInfo.friendlyDate()
        }
    }
}
