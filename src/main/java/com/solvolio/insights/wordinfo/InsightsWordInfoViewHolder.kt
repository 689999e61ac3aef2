/*
 * Binds one word-info card in one of three states: Placeholder shows the loading indicator, Alert
 * hides the nested list and shows the alert text, and Data pushes its surface texts into the
 * nested surface-text adapter. Title, pin and maximize controls are handed to
 * InsightsCardUtilities. The holder keeps one adapter and one Throttler for its whole life.
 */
package com.solvolio.insights.wordinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LayoutWordInfoCardBinding
import com.solvolio.core.utility.Throttler
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsAlert
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.ui.InsightsCardUtilities

internal class InsightsWordInfoViewHolder(
    private val binding: LayoutWordInfoCardBinding,
    private val listener: InsightsAdapterListener,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder, so each Data bind diffs against the list this holder last showed.
     */
    private val adapter = InsightsWordInfoSurfaceTextAdapter(listener)
    private val throttler = Throttler()

    fun bind(wordInfo: InsightsWordInfo) {
        InsightsCardUtilities.bindCommonInsightsUI(
            root = binding.root,
            title = binding.title,
            minimizeMaximizeButton = binding.maximizeMinimize,
            pinButton = binding.pinInsights,
            nestedList = binding.listSurfaceTexts,
            divider = binding.divider,
            isMaximized = wordInfo.maximized,
            canPin = wordInfo.canPin,
            listener = listener,
            onMaximize = listener::maximizeWordInfoCard
        )

        // Attached only on the first bind; later binds keep the same adapter and its items.
        if (binding.listSurfaceTexts.adapter == null) {
            binding.listSurfaceTexts.adapter = adapter
        }

        // Disable the item change animation.
        binding.listSurfaceTexts.itemAnimator?.changeDuration = 0L

        // For an Alert we don't want the RecyclerView to be drawn
        binding.listSurfaceTexts.isGone = wordInfo is InsightsWordInfo.Alert

        binding.loadingIndicator.root.isVisible = wordInfo is InsightsWordInfo.Placeholder

        // Placeholder and Alert submit nothing, so the adapter keeps the last Data list, and for
        // Placeholder that list stays visible alongside the loading indicator.
        if (wordInfo is InsightsWordInfo.Data) {
            adapter.submitList(wordInfo.surfaceTexts)
        }

        binding.emptyCardMessage.apply {
            isVisible = wordInfo is InsightsWordInfo.Alert

            text = (wordInfo as? InsightsWordInfo.Alert)?.alert?.getText(binding.root.context)
        }

        // The click listener is replaced on every bind and checks the wordInfo captured by that
        // bind.
        binding.emptyCardMessage.setOnClickListener {
            // Only error alerts react to a click.
            if (wordInfo !is InsightsWordInfo.Alert || wordInfo.alert !is InsightsAlert.InsightsError) return@setOnClickListener

            // Taps go through the holder's single Throttler, so its state carries across rebinds.
            throttler.throttle {
                listener.onAlertClicked()
            }
        }
    }

    companion object {
        fun inflate(
            parent: ViewGroup,
            listener: InsightsAdapterListener,
        ) = LayoutWordInfoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            InsightsWordInfoViewHolder(it, listener)
        }
    }
}
