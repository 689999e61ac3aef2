/*
 * Draws one collapsible section header in the insights list and supplies the diff rules that the
 * header list needs. The `inflate` method creates the holder and its binding. Each `bind` call
 * sets the icon and title from the section's resource maps, turns the caret to match the expanded
 * flag and replaces the click handler. A click goes through this holder's own Throttler before
 * `onSectionClicked` reports the section to the listener. The holder never changes its own
 * expanded state.
 */
package com.solvolio.insights.sections

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.databinding.LayoutInsightsSectionBinding
import com.solvolio.core.utility.Throttler
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsHeader

class InsightsSectionViewHolder(
        private val binding: LayoutInsightsSectionBinding,
        private val listener: InsightsAdapterListener
    ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One Throttler per holder, so the same instance handles clicks for every header this holder
     * is later rebound to.
     */
    private val throttler = Throttler()

    fun bind(header: InsightsHeader) {
        val section = header.section
        with(binding) {
            icon.setImageResource(section.iconResId)
            title.text = itemView.context.resources.getString(section.titleResId)
            // The caret is animated from its current angle to 0° when expanded or -90° when
            // collapsed. A recycled view can therefore turn from the angle left by the header it
            // showed before.
            caret.animate().rotation(if (header.isExpanded) 0f else -90f).start()
            // The handler is replaced on each bind and captures this bind's section, so a recycled
            // view reports the section it shows now.
            root.setOnClickListener {
                throttler.throttle {
                    listener.onSectionClicked(section)
                }
            }
        }
    }

    companion object {
        fun inflate(parent: ViewGroup, listener: InsightsAdapterListener): InsightsSectionViewHolder {
            return InsightsSectionViewHolder(
                LayoutInsightsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
        }
    }

    /**
     * Headers count as the same item when their section matches. A change to the expanded flag
     * alone therefore produces a content change, not a remove and insert.
     */
    object DiffCallback : DiffUtil.ItemCallback<InsightsHeader>() {
        override fun areItemsTheSame(old: InsightsHeader, new: InsightsHeader): Boolean {
            return old.section == new.section
        }

        override fun areContentsTheSame(old: InsightsHeader, new: InsightsHeader): Boolean {
            return old == new
        }
    }
}
