/*
 * Binds a factbook insights card whose content depends on whether the InsightsFactbook is a
 * Placeholder, Data or Alert. The shared header and maximize and pin controls are set up through
 * InsightsCardUtilities. Previews are shown in a nested list that uses a single
 * FactbookPreviewAdapter per holder; Data supplies a filtered list to it, and Alert hides the list
 * in favour of a message. All taps are passed to the InsightsAdapterListener.
 */
package com.solvolio.insights.factbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutFactbookCardBinding
import com.solvolio.core.utility.Throttler
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.factbook.models.FactbookPreviewUIMode
import com.solvolio.insights.models.InsightsAlert
import com.solvolio.insights.models.InsightsFactbook
import com.solvolio.insights.ui.InsightsCardUtilities
import androidx.recyclerview.widget.RecyclerView

class InsightsFactbookViewHolder(
    private val binding: LayoutFactbookCardBinding,
    private val listener: InsightsAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The throttler is kept per holder, so throttling of alert taps carries over across binds.
     */
    private val throttler = Throttler()
    /**
     * The adapter lives as long as the holder, so each submitList is diffed against the rows from
     * the previous bind.
     */
    private val adapter = FactbookPreviewAdapter(listener)

    fun bind(factbook: InsightsFactbook) {
        InsightsCardUtilities.bindCommonInsightsUI(
            root = binding.root,
            title = binding.title,
            minimizeMaximizeButton = binding.maximizeMinimize,
            pinButton = binding.pinInsights,
            nestedList = binding.factbookPreviews,
            divider = binding.divider,
            isMaximized = factbook.maximized,
            canPin = factbook.canPin,
            listener = listener,
            onMaximize = { listener.maximizeFactbookCard(true) }
        )

        binding.loadingIndicator.root.isVisible = factbook is InsightsFactbook.Placeholder
        // Only Alert hides the list. A Placeholder shows the loading indicator alongside whatever
        // rows were submitted earlier.
        binding.factbookPreviews.isVisible = factbook !is InsightsFactbook.Alert

        // The adapter is attached only once; assigning it again would make RecyclerView reset its
        // views on every bind.
        if (binding.factbookPreviews.adapter == null) {
            binding.factbookPreviews.adapter = adapter
        }
        if (factbook is InsightsFactbook.Data) {
            // Previews in HIDDEN mode are left out here. The "more entries" count comes from
            // hiddenPreviewsCount, not from this filter.
            val filteredPreviews = factbook.previews.filter { it.uiMode != FactbookPreviewUIMode.HIDDEN }
            // The callback runs after the diff has been applied, so the index refers to the new
            // list. An index of -1 means no preview is expanded, and no scroll happens.
            adapter.submitList(filteredPreviews) {
                val index = filteredPreviews.indexOfFirst { it.isExpanded }
                if (index != -1) {
                    binding.factbookPreviews.scrollToPosition(index)
                }
            }
        }

        // Alert presentation
        binding.emptyCardMessage.isVisible = factbook is InsightsFactbook.Alert
        val alert = if (factbook is InsightsFactbook.Alert) {
            factbook.alert
        } else {
            null
        }

        val data = if (factbook is InsightsFactbook.Data) {
            factbook
        } else {
            null
        }

        binding.emptyCardMessage.text = alert?.getText(binding.root.context)

        binding.emptyCardMessage.setOnClickListener {
            // Only an InsightsError alert reacts to taps. The factbook is captured at bind time,
            // so the check uses the state from the most recent bind.
            if (factbook is InsightsFactbook.Alert && factbook.alert is InsightsAlert.InsightsError) {
                throttler.throttle {
                    listener.onAlertClicked()
                }
            }
        }

        // Any state other than Data gives a count of 0, which hides the text. A count of 3 shows
        // it, with 3 formatted into the string.
        val hiddenPreviewsCount = data?.hiddenPreviewsCount ?: 0
        binding.moreEntriesText.isVisible = hiddenPreviewsCount != 0
        binding.moreEntriesText.text = binding.root.context.getString(
            R.string.notes_additional_anchors,
            hiddenPreviewsCount
        )

        binding.moreEntriesText.setOnClickListener {
            // This tap passes false, whereas the header's onMaximize passes true.
            listener.maximizeFactbookCard(false)
        }
    }

    companion object {
        /**
         * The view is inflated with attachToRoot set to false because RecyclerView adds holder
         * views to the parent itself.
         */
        fun inflate(parent: ViewGroup, listener: InsightsAdapterListener): InsightsFactbookViewHolder {
            val binding = LayoutFactbookCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return InsightsFactbookViewHolder(binding, listener)
        }
    }
}
