/*
 * Binds one cross-references card in a RecyclerView from a CrossReferencesViewModel, whose
 * Placeholder, Empty and Data cases choose between a loading indicator, an empty message and rich
 * text. Shared card controls (maximize, pin, scroll view, divider) are handed to
 * InsightsCardUtilities, while this holder sets visibility, text, blur and click handlers itself.
 * On Data, the maximized flag and a non-null upsell message decide which of the two rich text
 * views and which upsell views appear. The companion's inflate builds a holder together with its
 * binding.
 */
package com.solvolio.insights.relatedpassages.crossreferences

import android.graphics.RenderEffect
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.databinding.LayoutCrossReferencesBinding
import com.solvolio.commonlogos.settings.InterfaceFontDisplaySettings
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.RelatedPassageViewModel.CrossReferencesViewModel
import com.solvolio.insights.ui.InsightsCardUtilities
import com.solvolio.insights.ui.reserveLinesWhenBlank
import com.solvolio.insights.ui.InsightsRichTextLinkListener

class CrossReferencesViewHolder(
    private val binding: LayoutCrossReferencesBinding,
    private val listener: InsightsAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once per holder and reused by every bind, so both text views share the same link
     * listener instance.
     */
    private val richTextClickedListener = InsightsRichTextLinkListener(listener)

    fun bind(crossReferences: CrossReferencesViewModel) {
        InsightsCardUtilities.bindCommonInsightsUI(
            root = binding.root,
            title = null,
            minimizeMaximizeButton = binding.maximizeMinimize,
            pinButton = binding.pinInsights,
            scrollView = binding.crossReferencesExpandedScrollView,
            divider = binding.divider,
            isMaximized = crossReferences.maximized,
            canPin = crossReferences.canPin,
            listener = listener
        ) {
            // Runs when the maximize/minimize control is used, and passes the view model captured
            // by this bind.
            listener.maximizeCard(crossReferences)
        }

        val isLoading = crossReferences is CrossReferencesViewModel.Placeholder
        val isEmpty = crossReferences is CrossReferencesViewModel.Empty
        val isMaximized = crossReferences.maximized

        // These visibility flags are set on every bind whatever the case, so a recycled holder
        // does not carry over the previous item's loading or empty views.
        binding.loadingIndicator.root.isVisible = isLoading
        binding.emptyCardMessage.isVisible = isEmpty
        binding.crossReferencesText.isVisible = !isEmpty
        binding.crossReferencesText.setSettings(InterfaceFontDisplaySettings())
        binding.crossReferencesText.setScrollable(isMaximized)
        binding.crossReferencesText.setPreviewMode(!isMaximized)
        binding.crossReferencesTextPreview.setSettings(InterfaceFontDisplaySettings())
        binding.crossReferencesTextPreview.setScrollable(isMaximized)
        binding.crossReferencesTextPreview.setPreviewMode(!isMaximized)

        // Only Data carries an upsell message, so Placeholder and Empty always give false here.
        val hasUpsell = crossReferences is CrossReferencesViewModel.Data &&
            crossReferences.upsellMessage != null

        // Set visibility of upsell elements
        binding.upsellInline.root.isVisible = !isMaximized && hasUpsell
        // Example: maximized Data with an upsell hides the inline upsell and shows the background,
        // the compact preview and the long upsell card. Minimized with an upsell, only the inline
        // upsell is shown.
        binding.upsellMaximizedBackground.isVisible = isMaximized && hasUpsell
        binding.crossReferencesTextPreview.isVisible = isMaximized && hasUpsell
        binding.upsellCardMaximized.isVisible = isMaximized && hasUpsell

        if (crossReferences is CrossReferencesViewModel.Data) {
            val richText = if (isMaximized) {
                crossReferences.fullRichText
            } else {
                crossReferences.compactRichText
            }
            binding.crossReferencesText.setRichText(richText)
            binding.crossReferencesTextPreview.setRichText(crossReferences.compactRichText)

            // The blur is cleared again when the condition is false, which matters because holders
            // are recycled between items.
            blurView(binding.crossReferencesText, hasUpsell && isMaximized)

            // If upsell is displayed and you are maximized, you should not be able to click fullRichText
            if (isMaximized && hasUpsell) {
                binding.crossReferencesText.removeOnRichTextLinkClickedListener()
            } else {
                binding.crossReferencesText.setOnRichTextLinkClickedListener(richTextClickedListener)
            }
            binding.crossReferencesTextPreview.setOnRichTextLinkClickedListener(richTextClickedListener)

            // The empty-string fallback clears text left by an earlier item when this one has no
            // upsell.
            binding.upsellInline.upsellMessage.text = crossReferences.upsellMessage?.text ?: ""
            binding.upsellCardMaximized.text = crossReferences.upsellMessage?.longText ?: ""

            // Handlers are set again on each Data bind so they point at the current item. With no
            // upsell message, a click does nothing.
            binding.upsellInline.root.setOnClickListener {
                crossReferences.upsellMessage?.let(listener::onUpsellClicked)
            }

            binding.upsellCardMaximized.setOnClickListener {
                crossReferences.upsellMessage?.let(listener::onUpsellClicked)
            }
        }

        binding.crossReferencesText.reserveLinesWhenBlank(4)
    }

    /**
     * Applies a platform RenderEffect blur with a radius of 20 on both axes and CLAMP edges, or
     * removes any effect when shouldBlur is false.
     */
    private fun blurView(viewToBlur: View, shouldBlur: Boolean) {
        if (shouldBlur) {
            val radius = 20f // Adjust blur intensity as needed
            val blurEffect = RenderEffect.createBlurEffect(
                radius, radius, Shader.TileMode.CLAMP
            )
            viewToBlur.setRenderEffect(blurEffect)
        } else {
            viewToBlur.setRenderEffect(null)
        }
    }

    companion object {
        /**
         * attachToParent is false because the RecyclerView attaches the item view itself.
         */
        fun inflate(parent: ViewGroup, listener: InsightsAdapterListener) = CrossReferencesViewHolder(
            LayoutCrossReferencesBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }
}
