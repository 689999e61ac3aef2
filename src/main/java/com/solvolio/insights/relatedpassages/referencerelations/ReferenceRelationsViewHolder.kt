/*
 * Binds a reference-relations insights card into a recycled RecyclerView row. Shared chrome goes
 * to InsightsCardUtilities. Placeholder, empty, maximized and upsell flags then control
 * visibility, text mode and upsell tap routing. Unlike the parallel-passage card, there is no
 * cover image or title, and the constraints are never rewired. Only the Data variant supplies rich
 * text and upsell handlers.
 */
package com.solvolio.insights.relatedpassages.referencerelations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LayoutReferenceRelationsBinding
import com.solvolio.commonlogos.settings.InterfaceFontDisplaySettings
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.RelatedPassageViewModel
import com.solvolio.insights.ui.InsightsCardUtilities
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.insights.ui.reserveLinesWhenBlank

/**
 * Holders are reused, so bind must set every view property it touches each time it runs.
 */
internal class ReferenceRelationsViewHolder(
    private val binding: LayoutReferenceRelationsBinding,
    private val listener: InsightsAdapterListener
): RecyclerView.ViewHolder(binding.root) {
    fun bind(referenceRelations: RelatedPassageViewModel.ReferenceRelationsViewModel) {
        // Passes a callback that asks the listener to maximize this specific view model.
        InsightsCardUtilities.bindCommonInsightsUI(
            binding.root,
            minimizeMaximizeButton = binding.maximizeMinimize,
            pinButton = binding.pinInsights,
            scrollView = binding.referenceRelationsExpandedScrollView,
            divider = binding.divider,
            isMaximized = referenceRelations.maximized,
            canPin = referenceRelations.canPin,
            listener = listener
        ) { listener.maximizeCard(referenceRelations) }

        val isPlaceholder = referenceRelations is RelatedPassageViewModel.ReferenceRelationsViewModel.Placeholder
        val isEmpty = referenceRelations is RelatedPassageViewModel.ReferenceRelationsViewModel.Empty
        val maximized = referenceRelations.maximized

        binding.loadingIndicator.root.isVisible = isPlaceholder
        binding.emptyCardMessage.isVisible = isEmpty
        // The text stays visible for Placeholder, alongside the loading indicator, and is hidden
        // only for Empty.
        binding.referenceRelationsText.isVisible = !isEmpty

        binding.referenceRelationsText.apply {
            setSettings(InterfaceFontDisplaySettings())
            // Scrolling is enabled only when maximized; a collapsed card uses preview mode.
            setScrollable(maximized)
            setPreviewMode(!maximized)
        }

        // Requires the Data variant and a non-null message; Placeholder and Empty never count as
        // having an upsell.
        val hasUpsell = referenceRelations is RelatedPassageViewModel.ReferenceRelationsViewModel.Data
                && referenceRelations.upsellMessage != null

        binding.maximizeMinimize.isVisible = !hasUpsell
        binding.upsellInline.root.isVisible = hasUpsell
        // The header stays hidden for a collapsed card with an upsell, and shows in every other
        // case.
        binding.header.isVisible = !hasUpsell || maximized
        // An upsell always implies Data, so each bind either clears both tap handlers here or
        // replaces them below; no handler from a recycled row survives.
        if (!hasUpsell) {
            binding.root.setOnClickListener(null)
            binding.scrollContent.setOnClickListener(null)
        }

        if (referenceRelations is RelatedPassageViewModel.ReferenceRelationsViewModel.Data) {
            // The maximized card shows the full text and the collapsed card shows the compact
            // text.
            val displayText = if (maximized) referenceRelations.fullRichText else referenceRelations.compactRichText
            binding.referenceRelationsText.setRichText(displayText)
            // Becomes empty when there is no upsell, so a recycled row drops the old message.
            binding.upsellInline.upsellMessage.text = referenceRelations.upsellMessage?.text ?: ""

            // The root and the scroll content both open the upsell. The handler casts again and
            // null-checks, so it does nothing if there is no message.
            if (hasUpsell) {
                binding.root.setOnClickListener {
                    (referenceRelations as? RelatedPassageViewModel.ReferenceRelationsViewModel.Data)
                        ?.upsellMessage?.let { listener.onUpsellClicked(it) }
                }

                binding.scrollContent.setOnClickListener {
                    (referenceRelations as? RelatedPassageViewModel.ReferenceRelationsViewModel.Data)
                        ?.upsellMessage?.let { listener.onUpsellClicked(it) }
                }
            }

            binding.referenceRelationsText.setOnRichTextLinkClickedListener(InsightsRichTextLinkListener(listener))
        }

        // Runs after the text is set so the blank check sees this bind's content; this card
        // reserves 4 lines against 3 for parallel passages.
        binding.referenceRelationsText.reserveLinesWhenBlank(4)
    }

    companion object {
        /**
         * Inflates without attaching, because RecyclerView adds the row view itself.
         */
        fun inflate(parent: ViewGroup, listener: InsightsAdapterListener): ReferenceRelationsViewHolder {
            return ReferenceRelationsViewHolder(
                LayoutReferenceRelationsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
        }
    }
}
