/*
 * Drives the reading-plan list: one header row from HeaderViewHolder, followed by one row per
 * remaining session. Setting readingPlanInfo replaces the RecyclerViewHeaderHelper, which supplies
 * the item count, view types, stable ids and the position mapping, and then refreshes the whole
 * list. Until a plan is set, the default helper is used and onBindViewHolder binds nothing.
 * Session rows are an inner class so their click handlers can reach the adapter's presenter and
 * current plan.
 */
package com.solvolio.commonlogos.readingplan.view.plan

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanSessionItemBinding
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlanTopBinding
import com.solvolio.commonlogos.readingplan.model.ReadingPlanInfo
import com.solvolio.commonlogos.readingplan.model.ReadingSessionItem
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanPresenter
import com.solvolio.commonlogos.readingplan.view.RecyclerViewHeaderHelper
import com.solvolio.core.android.ContextUtility
import com.solvolio.documents.contracts.readingplan.ReadingInfoUtility
import java.util.Date

class ReadingPlanRecyclerViewAdapter(
    val presenter: ReadingPlanPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning null leaves headerHelper unchanged, so only the refresh happens.
     */
    var readingPlanInfo: ReadingPlanInfo? = null
        set(value) {
            field = value
            if (value != null) {
                // The lambda captures this plan, so the helper's counts and positions follow this
                // plan's remainingSessionItems.
                headerHelper = RecyclerViewHeaderHelper(true) { value.remainingSessionItems }
            }
            // A full refresh is used because the header and every row may change together.
            notifyDataSetChanged()
        }

    private var headerHelper: RecyclerViewHeaderHelper

    init {
        // Stable ids must be turned on before any observer is attached, which is why this happens
        // in init. getItemId delegates to the helper.
        this.setHasStableIds(true)
        headerHelper = RecyclerViewHeaderHelper.DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type from the helper is the only thing that separates the header from the
        // session rows.
        if (headerHelper.isHeader(viewType)) {
            val binding = ReadingPlanReadingPlanTopBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HeaderViewHolder(binding, presenter)
        } else {
            val binding = ReadingPlanReadingPlanSessionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ItemViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return headerHelper.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return headerHelper.getItemCount()
    }

    override fun getItemId(position: Int): Long {
        return headerHelper.getItemId(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound until a plan has been set.
        val info = this.readingPlanInfo ?: return
        if (holder is HeaderViewHolder) {
            holder.bind(info)
        } else if (holder is ItemViewHolder) {
            // The helper maps the adapter position to an index into remainingSessionItems.
            val positionInList = headerHelper.listPosition(position)
            val item = info.remainingSessionItems[positionInList]
            holder.bind(item, info.readingPlan.isScheduled)
        }
    }

    /**
     * Declared inner so its listeners can use the adapter's presenter and the current
     * readingPlanInfo.
     */
    inner class ItemViewHolder(val binding: ReadingPlanReadingPlanSessionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val readCheckBox: CheckBox = binding.itemCheckbox
        private val description: TextView = binding.description
        private val dueDate: TextView = binding.dueDate
        private val dueIcon: ImageView = binding.dueIcon

        fun bind(readingSessionItem: ReadingSessionItem, scheduleEnabled: Boolean) {
            val sessionInfo = readingSessionItem.sessionInfo
            val now = Date()
            // The missed check uses the time of this bind, so a row is not re-evaluated until it
            // is bound again.
            val isDueDateMissed = sessionInfo.shouldReadAfterDate(now)
            binding.root.setOnClickListener(null)
            readCheckBox.setOnClickListener(null)
            // For a title "Day 1" and readings A and B, the text is "Day 1 (A; B)". With no title
            // it is "A; B", and with only a title it keeps a trailing space.
            var descriptionText = ""
            if (!sessionInfo.title.isNullOrBlank()) {
                descriptionText += "${sessionInfo.title} "
            }
            sessionInfo.readings.let { list ->
                if (!list.isNullOrEmpty()) {
                    val (left, right) = if (descriptionText.isNotEmpty()) "(" to ")" else "" to ""
                    descriptionText += list.joinToString(
                        "; ",
                        left,
                        right
                    ) { singleInfo -> ReadingInfoUtility.titleForSession(singleInfo) }
                }
            }
            description.text = descriptionText
            dueDate.isVisible = scheduleEnabled
            // The date text is set even when scheduleEnabled hides the view.
            dueDate.text = sessionInfo.friendlyDate()

            // A missed due date uses the theme's tertiary text color, and any other date uses
            // blue_medium_dark.
            dueDate.setTextColor(
                if (isDueDateMissed) ContextUtility.obtainStyledColorAttribute(
                    dueDate.context,
                    R.attr.textColorTertiary
                ) else ContextCompat.getColor(
                    dueDate.context,
                    R.color.blue_medium_dark
                )
            )

            // The icon shows only for scheduled plans whose due date has not been missed.
            dueIcon.isVisible = (scheduleEnabled && !isDueDateMissed)
            readCheckBox.isChecked = readingSessionItem.isRead

            binding.root.setOnClickListener {
                presenter.showSession(
                    readingSessionItem,
                    readingPlanInfo?.resourceInfo?.resourceId
                )
            }
            readCheckBox.setOnClickListener {
                // The checkbox has already toggled when the click listener runs, so isChecked is
                // the new state the user chose.
                presenter.markAsRead(readingSessionItem, readCheckBox.isChecked)
            }
        }
    }
}
