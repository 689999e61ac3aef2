/*
 * Binds a parallel-passage insights card into a recycled RecyclerView row, so each bind has to
 * fully reset what an earlier bind changed. Shared card chrome goes to InsightsCardUtilities. The
 * bind then works out placeholder, empty, maximized and upsell flags from the view model variant.
 * It rewires the ConstraintLayout connections to order the cover image, text and inline upsell,
 * and sets visibility. Only the Data variant fills in the title, cover, rich text and upsell click
 * handling. connectViews edits a copy of the layout's current constraints and writes it back.
 */
package com.solvolio.insights.relatedpassages.parallelpassage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LayoutParallelPassageBinding
import com.solvolio.commonlogos.settings.InterfaceFontDisplaySettings
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.RelatedPassageViewModel
import com.solvolio.insights.ui.InsightsCardUtilities
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.insights.ui.reserveLinesWhenBlank

/**
 * One holder is reused for many positions, so every view property that bind touches for one model
 * must be set again for the next one.
 */
internal class ParallelPassageViewHolder(
    private val binding: LayoutParallelPassageBinding,
    private val listener: InsightsAdapterListener
): RecyclerView.ViewHolder(binding.root) {
    fun bind(parallelPassageViewModel: RelatedPassageViewModel.ParallelPassageViewModel) {
        // Removes upsell tap handlers from an earlier bind before anything else runs; without
        // this, a recycled row could still send taps to onUpsellClicked for a card that has no
        // upsell.
        binding.root.setOnClickListener(null)
        binding.scrollContent.setOnClickListener(null)
        // Passes a callback that asks the listener to maximize this exact view model instance.
        InsightsCardUtilities.bindCommonInsightsUI(
            binding.root,
            minimizeMaximizeButton = binding.maximizeMinimize,
            pinButton = binding.pinInsights,
            scrollView = binding.parallelPassageExpandedScrollView,
            divider = binding.divider,
            isMaximized = parallelPassageViewModel.maximized,
            canPin = parallelPassageViewModel.canPin,
            listener = listener
        ) { listener.maximizeCard(parallelPassageViewModel) }

        val isPlaceholder = parallelPassageViewModel is RelatedPassageViewModel.ParallelPassageViewModel.Placeholder
        val isEmpty = parallelPassageViewModel is RelatedPassageViewModel.ParallelPassageViewModel.Empty
        val maximized = parallelPassageViewModel.maximized
        // True only for Data with a non-null upsellMessage, so Placeholder and Empty cards never
        // show the inline upsell.
        val hasUpsell = parallelPassageViewModel is RelatedPassageViewModel.ParallelPassageViewModel.Data
                && parallelPassageViewModel.upsellMessage != null

        binding.loadingIndicator.root.isVisible = isPlaceholder
        binding.emptyCardMessage.isVisible = isEmpty
        binding.parallelPassagesText.isVisible = !isEmpty
        // These two are only a first pass; they are recomputed further down once the upsell state
        // is applied.
        binding.coverImage.isVisible = !isEmpty
        binding.title.isVisible = !isEmpty

        // Maximized puts the cover image above the text. Collapsed puts the text first, followed
        // by either the upsell block or the cover image. Links not named in a branch keep whatever
        // the cloned layout already had.
        if (maximized) {
            binding.scrollContent.connectViews {
                connect(binding.coverImage.id, ConstraintSet.TOP, binding.scrollContent.id, ConstraintSet.TOP)
                connect(binding.coverImage.id, ConstraintSet.BOTTOM, binding.parallelPassagesText.id, ConstraintSet.TOP)

                connect(binding.parallelPassagesText.id, ConstraintSet.TOP, binding.coverImage.id, ConstraintSet.BOTTOM)
                connect(binding.parallelPassagesText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        } else {
            // With an upsell, the inline upsell takes the cover image's slot under the text.
            if (hasUpsell) {
                binding.scrollContent.connectViews {
                    connect(binding.parallelPassagesText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(binding.parallelPassagesText.id, ConstraintSet.BOTTOM, binding.upsellInline.root.id, ConstraintSet.TOP)

                    connect(binding.upsellInline.root.id, ConstraintSet.TOP, binding.parallelPassagesText.id, ConstraintSet.BOTTOM)
                    connect(binding.upsellInline.root.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
            } else {
                binding.scrollContent.connectViews {
                    connect(binding.parallelPassagesText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(binding.parallelPassagesText.id, ConstraintSet.BOTTOM, binding.coverImage.id, ConstraintSet.TOP)

                    connect(binding.coverImage.id, ConstraintSet.TOP, binding.parallelPassagesText.id, ConstraintSet.BOTTOM)
                    connect(binding.coverImage.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
            }
        }

        binding.parallelPassagesText.apply {
            setSettings(InterfaceFontDisplaySettings())
            // The text only scrolls inside a maximized card; a collapsed card shows it in preview
            // mode.
            setScrollable(maximized)
            setPreviewMode(!maximized)
        }

        binding.maximizeMinimize.isVisible = !hasUpsell
        binding.upsellInline.root.isVisible = hasUpsell
        binding.header.isVisible = !hasUpsell || maximized
        // This overrides the earlier values. For example, collapsed Data with an upsell gives
        // !false && (false || false) = false, so the image is hidden; the same card maximized
        // gives true.
        binding.coverImage.isVisible = !isEmpty && (!hasUpsell || maximized)
        binding.title.isVisible = !isEmpty && (!hasUpsell || maximized)

        if (parallelPassageViewModel is RelatedPassageViewModel.ParallelPassageViewModel.Data) {
            val parallelPassage = parallelPassageViewModel.parallelPassage
            binding.title.text = parallelPassage.title
            binding.coverImage.setResourceAsync(parallelPassage.resourceId, "")

            // The maximized card shows the full description and the collapsed card shows the
            // compact one.
            val displayText = if (maximized) parallelPassage.description.fullRichText else parallelPassage.description.compactRichText
            binding.parallelPassagesText.setRichText(displayText)

            // Falls back to an empty string when there is no upsell, so no message is left over
            // from a recycled row.
            binding.upsellInline.upsellMessage.text = parallelPassageViewModel.upsellMessage?.text ?: ""

            if (hasUpsell) {
                // The root and the scroll content both send taps to the upsell. Each handler casts
                // again and null-checks, so it does nothing if there is no message.
                binding.root.setOnClickListener {
                    (parallelPassageViewModel as? RelatedPassageViewModel.ParallelPassageViewModel.Data)
                        ?.upsellMessage?.let { listener.onUpsellClicked(it) }
                }

                binding.scrollContent.setOnClickListener {
                    (parallelPassageViewModel as? RelatedPassageViewModel.ParallelPassageViewModel.Data)
                        ?.upsellMessage?.let { listener.onUpsellClicked(it) }
                }
            }

            binding.parallelPassagesText.setOnRichTextLinkClickedListener(InsightsRichTextLinkListener(listener))
        }

        // Reset the scroll position of the reused view.
        binding.parallelPassageExpandedScrollView.scrollTo(0, 0)
        binding.parallelPassagesText.reserveLinesWhenBlank(3)
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView adds the row view itself.
         */
        fun inflate(parent: ViewGroup, listener: InsightsAdapterListener): ParallelPassageViewHolder {
            return ParallelPassageViewHolder(
                LayoutParallelPassageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
        }
    }
}

// Clones the layout's constraints, applies the given changes and writes them back.
private inline fun ConstraintLayout.connectViews(block: ConstraintSet.() -> Unit) {
    val constraintSet = ConstraintSet()
    // Cloning copies the current constraints, so the block only changes the connections it names.
    constraintSet.clone(this)
    constraintSet.block()
    // Applies the edited set back to this layout, which replaces the constraints it had before.
    constraintSet.applyTo(this)
}
