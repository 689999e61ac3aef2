/*
 * Shows original-language words as RecyclerView rows for a word-info view, each with the word, its
 * transliteration, a collapsible preview and gloss, a nested property list, a study button and a
 * key-article preview. The adapter inflates one row layout, and each bind reads the item's
 * isExpanded and isPreviewAllowed flags and its grouped selection to decide which sections are
 * visible. Taps, study requests, article reloads and resource changes go to the
 * InsightsAdapterListener given to the constructor. When a new list is submitted, DiffCallback
 * matches rows by their original text and rebinds the ones whose data changed.
 */
package com.solvolio.insights.wordinfo

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ListItemWordInfoOriginalTextBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.span.font
import com.solvolio.digitallibrary.FontManagerUtilities
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.factbook.bind as bindKeyArticlePreview
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.insights.wordinfo.models.GroupedSurfaceTextSelection
import com.solvolio.insights.wordinfo.models.InsightsWordInfoOriginalText

/**
 * There is one view type, so every holder is an OriginalTextViewHolder.
 */
class InsightsWordInfoOriginalTextAdapter(
    private val listener: InsightsAdapterListener
) : ListAdapter<InsightsWordInfoOriginalText, RecyclerView.ViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OriginalTextViewHolder(
            ListItemWordInfoOriginalTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates OriginalTextViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OriginalTextViewHolder).bind(getItem(position))
    }

    inner class OriginalTextViewHolder(private val binding: ListItemWordInfoOriginalTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so each bind sets text and visibility again for every section
         * instead of relying on what an earlier item left behind.
         */
        fun bind(originalText: InsightsWordInfoOriginalText) {
            // Original Text
            val originalTextString = originalText.originalText
            binding.originalText.text = FontManagerUtilities.getFontSpannedText(
                originalTextString,
                Typeface.BOLD
            )

            // Transliteration
            binding.transliteration.text = originalText.transliteration

            // Caret
            val isSingleSurfaceWord = originalText.groupedSurfaceTextSelection ==
                GroupedSurfaceTextSelection.SINGLE_SURFACE_WORD
            // A single surface word cannot be expanded, because no row click listener is set for
            // it, so it has no caret.
            binding.caret.visibility = if (isSingleSurfaceWord) View.GONE else View.VISIBLE
            // The caret is at 0 degrees when the row is expanded or a preview is allowed, and is
            // turned to -90 degrees otherwise.
            binding.caret.rotation = if (originalText.isExpanded ||
                originalText.isPreviewAllowed
            ) 0f else -90f

            val lemma = originalText.lemma
            val lemmaText = lemma?.text
            val morphPreview = originalText.morphPreview

            // Minimized View
            val showGloss = originalText.isPreviewAllowed && !originalText.isExpanded
            binding.textMinimizedPreview.apply {
                // The preview shows only while collapsed with preview allowed, and only if the
                // lemma text or the morph preview is non-blank; with a null lemma and a non-blank
                // morph preview it shows just the morph preview.
                visibility = if (
                    showGloss && (!lemmaText.isNullOrBlank() || !morphPreview.isNullOrBlank())
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                text = buildSpannedString {
                    val color = ContextUtility.obtainStyledColorAttribute(
                        binding.root.context,
                        R.attr.textColorPrimary
                    )

                    // This checks only for null, so a blank lemma text is still appended, in
                    // primary colour with a bold typeface that FontManagerUtilities picks for that
                    // text.
                    if (lemmaText != null) {
                        inSpans(ForegroundColorSpan(color)) {
                            font(
                                FontManagerUtilities.getTypefaceForText(
                                    lemmaText,
                                    Typeface.BOLD
                                )
                            ) {
                                append(lemmaText)
                            }
                        }
                    }

                    // The space is added only when both parts are non-blank, so the preview never
                    // starts or ends with a lone separator.
                    if (!lemmaText.isNullOrBlank() && !morphPreview.isNullOrBlank()) {
                        append(" ")
                    }

                    if (morphPreview != null) {
                        append(morphPreview)
                    }
                }
            }

            // The lemma's gloss wins, and the item's own gloss is used only when there is no lemma
            // or the lemma's gloss is null.
            val gloss = lemma?.gloss ?: originalText.gloss
            binding.gloss.apply {
                visibility = if (showGloss && !gloss.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                text = gloss
            }

            // Properties
            val hasGroupedProperties = originalText.groupedSurfaceTextSelection != null
            // A new property adapter is made on every bind and replaces whatever adapter the
            // nested list held for the previous item.
            val propertyAdapter =
                InsightsWordInfoPropertyAdapter(listener = this@InsightsWordInfoOriginalTextAdapter.listener)
            // With a grouped selection the properties go to groupedProperties with hidden ones
            // removed; otherwise every property, hidden ones included, goes to properties. Only
            // the chosen list's visibility is set here.
            if (hasGroupedProperties) {
                binding.groupedProperties.apply {
                    visibility = if (originalText.isExpanded) View.VISIBLE else View.GONE
                    // disable item animations
                    itemAnimator = null
                    adapter = propertyAdapter
                }

                val properties = originalText.properties.filterNot { it.isHidden }
                propertyAdapter.submitList(properties)
            } else {
                binding.properties.apply {
                    visibility = if (originalText.isExpanded) View.VISIBLE else View.GONE
                    // disable item animations
                    itemAnimator = null
                    adapter = propertyAdapter
                }

                propertyAdapter.submitList(originalText.properties)
            }

            // Click handler
            if (!isSingleSurfaceWord) {
                // Toggling only asks the listener; the row changes once an updated item is
                // submitted and rebound.
                binding.root.setOnClickListener {
                    listener.toggleOriginalText(originalText)
                }
            }

            // Study button
            val studyDrawable = binding.root.context.resources.run {
                // The wrapped drawable gets explicit 18dp bounds because setCompoundDrawables
                // draws at the drawable's bounds, not its intrinsic size.
                ResourcesCompat.getDrawable(this, R.drawable.ic_bible_word_study, null)?.let {
                    DrawableCompat.wrap(it).apply {
                        setBounds(0, 0, LengthUtility.scaleDipToPx(18), LengthUtility.scaleDipToPx(18))
                    }
                }
            }
            binding.buttonOpenStudy.setCompoundDrawables(studyDrawable, null, null, null)
            binding.buttonOpenStudy.apply {
                // The study button appears only when the row is expanded, ungrouped and has a
                // lemma.
                visibility = if (originalText.isExpanded && !hasGroupedProperties &&
                    lemma != null
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Without a lemma no listener is attached, so the button keeps whatever click
                // listener it already had.
                if (lemma != null) {
                    setOnClickListener { listener.onLemmaWordStudyClicked(lemma) }
                }
            }

            // Key Article
            binding.keyArticle.root.apply {
                // The article preview is shown only when the row is expanded and ungrouped, with
                // an article that is neither null nor Empty. It is still bound further down
                // whenever it is non-null, even while hidden.
                visibility = if (originalText.isExpanded && !hasGroupedProperties &&
                    originalText.keyArticle != null && originalText.keyArticle !is InsightsKeyArticle.Empty
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            val keyArticle = originalText.keyArticle
            if (keyArticle != null) {
                binding.keyArticle.bindKeyArticlePreview(
                    insightsKeyArticle = keyArticle,
                    richTextListener = InsightsRichTextLinkListener(this@InsightsWordInfoOriginalTextAdapter.listener),
                    showChangeButton = true,
                    showOpenButton = true,
                    onErrorClicked = {
                        listener.reloadOriginalTextKeyArticle(originalText)
                    },
                    onOpenResource = { uri ->
                        listener.navigateToResourceUri(uri)
                    },
                    onOpenResourcePopupOptions = { anchorRect, uri ->
                        listener.navigatePopupOptions(anchorRect, uri)
                    },
                    onChangeResource = { resource ->
                        if (lemma != null) {
                            // A resource change needs a lemma, so without one the request is
                            // dropped.
                            listener.changeWordInfoResource(resource, lemma)
                        }
                    }
                )
            }
        }
    }

    /**
     * Rows count as the same item when their originalText strings match, so two entries with the
     * same word map to one identity. Contents are compared with equals, so any change to a field
     * that equals compares triggers a rebind.
     */
    object DiffCallback : DiffUtil.ItemCallback<InsightsWordInfoOriginalText>() {
        override fun areItemsTheSame(
            oldItem: InsightsWordInfoOriginalText,
            newItem: InsightsWordInfoOriginalText
        ): Boolean = oldItem.originalText == newItem.originalText

        override fun areContentsTheSame(
            oldItem: InsightsWordInfoOriginalText,
            newItem: InsightsWordInfoOriginalText
        ): Boolean = oldItem == newItem
    }
}
