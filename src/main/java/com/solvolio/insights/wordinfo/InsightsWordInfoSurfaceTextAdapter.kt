/*
 * Shows each surface text of a word-info card as a row with bold text, optional upsell notices, an
 * untranslated-text fallback and a nested list of original texts. SurfaceTextViewHolder.bind
 * derives every visibility flag from the item's text, its hidden flag and its upsell message. It
 * also passes the shared listener on to the nested adapter and to the upsell banner.
 */
package com.solvolio.insights.wordinfo

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ListItemWordInfoSurfaceTextBinding
import com.solvolio.digitallibrary.FontManagerUtilities
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.wordinfo.models.InsightsWordInfoSurfaceText

internal class InsightsWordInfoSurfaceTextAdapter(
    private val listener: InsightsAdapterListener,
) : ListAdapter<InsightsWordInfoSurfaceText, RecyclerView.ViewHolder>(DiffCallback) {
    object DiffCallback : DiffUtil.ItemCallback<InsightsWordInfoSurfaceText>() {
        /**
         * Items count as the same row when their text matches, so two entries with equal text
         * share one identity in the diff.
         */
        override fun areItemsTheSame(
            old: InsightsWordInfoSurfaceText,
            new: InsightsWordInfoSurfaceText
        ): Boolean = old.text == new.text

        override fun areContentsTheSame(
            old: InsightsWordInfoSurfaceText,
            new: InsightsWordInfoSurfaceText
        ): Boolean = old == new
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        ListItemWordInfoSurfaceTextBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            SurfaceTextViewHolder(it)
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as SurfaceTextViewHolder).bind(getItem(position))
    }

    inner class SurfaceTextViewHolder(private val binding: ListItemWordInfoSurfaceTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(surfaceText: InsightsWordInfoSurfaceText) {
            binding.surfaceText.apply {
                // Ensure the surface text is correctly formatted
                text = FontManagerUtilities.getFontSpannedText(surfaceText.text, Typeface.BOLD)

                isGone = surfaceText.text.isNullOrBlank() || surfaceText.isTextHidden
            }

            val message = surfaceText.upsellMessage

            // The upsell views appear only when both the short and the long text are non-blank. A
            // null message makes both checks false.
            val showUpsell = message?.text.isNullOrBlank().not() &&
                    message?.longText.isNullOrBlank().not()

            // If there is no upsell message, and the text is blank and not hidden, show the "Untranslated text" message
            val showUntranslatedText = surfaceText.text.isNullOrBlank().not() ||
                    showUpsell ||
                    surfaceText.isTextHidden

            binding.untranslatedText.isGone = showUntranslatedText

            binding.freePreviewNotification.apply {
                text = message?.text
                isVisible = showUpsell
            }

            binding.upsellBanner.apply {
                text = message?.longText
                isVisible = showUpsell

                // The click reads the upsell message of the item captured at bind time and does
                // nothing if that message is null.
                setOnClickListener {
                    surfaceText.upsellMessage?.let {
                        listener.onUpsellClicked(it)
                    }
                }
            }

            // A new nested adapter is attached on every bind, so the original-text list is rebuilt
            // from scratch rather than diffed against the previous item.
            val adapter = InsightsWordInfoOriginalTextAdapter(listener)

            binding.listOriginalTexts.adapter = adapter

            adapter.submitList(surfaceText.originalTexts)

            // When an upsell is shown, the nested list stays visible even if it is empty.
            // Otherwise an empty list is swapped for the empty message.
            val emptyMessageVisible = surfaceText.originalTexts.isEmpty() && showUpsell == false

            binding.listOriginalTexts.isGone = emptyMessageVisible
            binding.emptyMessage.isVisible = emptyMessageVisible
        }
    }
}
