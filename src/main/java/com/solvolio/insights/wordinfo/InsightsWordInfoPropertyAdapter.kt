/*
 * Shows a list of word-info properties in a RecyclerView and picks one of two row layouts by each
 * property's subtype. getItemViewType sends KeyArticleProperty items to the key-article layout and
 * all other items to the original-text layout. onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder casts the item back to the subtype its holder expects, so these mappings
 * must change together. Each holder turns its property into views and styled text, and passes
 * every click, link tap or group toggle to the shared listener instead of handling it here.
 */
package com.solvolio.insights.wordinfo

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ListItemOriginalTextPropertyBinding
import com.solvolio.commonlogos.databinding.ListItemOriginalTextPropertyKeyArticleBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.span.ClickLinkMovementMethod
import com.solvolio.core.android.span.anchor
import com.solvolio.core.android.span.font
import com.solvolio.core.android.view.getBoundsOnScreen
import com.solvolio.core.android.view.toRect
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.digitallibrary.FontManagerUtilities
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.factbook.bind
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.insights.wordinfo.models.InsightsWordInfoProperty

/**
 * The listener receives every user action from both kinds of holder, including link taps inside
 * spans.
 */
class InsightsWordInfoPropertyAdapter(private val listener: InsightsAdapterListener) :
    ListAdapter<InsightsWordInfoProperty, RecyclerView.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any view type other than VIEW_TYPE_ORIGINAL_TEXT_INFO gets the key-article layout.
        return when (viewType) {
            VIEW_TYPE_ORIGINAL_TEXT_INFO -> {
                val binding = ListItemOriginalTextPropertyBinding.inflate(layoutInflater, parent, false)
                OriginalTextInfoViewHolder(binding)
            }
            else -> {
                val binding = ListItemOriginalTextPropertyKeyArticleBinding.inflate(layoutInflater, parent, false)
                KeyArticleViewHolder(binding)
            }
        }
    }

    /**
     * The casts depend on getItemViewType: each item that is not a KeyArticleProperty must be an
     * OriginalTextInfo, or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OriginalTextInfoViewHolder -> holder.bind(getItem(position) as InsightsWordInfoProperty.OriginalTextInfo)
            is KeyArticleViewHolder -> holder.bind(getItem(position) as InsightsWordInfoProperty.KeyArticleProperty)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is InsightsWordInfoProperty.KeyArticleProperty -> VIEW_TYPE_KEY_ARTICLE
            else -> VIEW_TYPE_ORIGINAL_TEXT_INFO
        }
    }

    inner class KeyArticleViewHolder(
        private val binding: ListItemOriginalTextPropertyKeyArticleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(property: InsightsWordInfoProperty.KeyArticleProperty) {
            val image = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.ic_bible_word_study, null)
            val icon = image?.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                // setCompoundDrawables draws with the drawable's current bounds, so the icon must
                // be sized here, to an 18dp square converted to pixels.
                val size = LengthUtility.scaleDipToPx(18)
                wrappedDrawable.setBounds(0, 0, size, size)
                wrappedDrawable
            }

            binding.buttonOpenStudy.setCompoundDrawables(icon, null, null, null)
            // Holders are recycled, so the button's visibility and click target are set again on
            // every bind, using the property being bound now.
            binding.buttonOpenStudy.isVisible = true
            binding.buttonOpenStudy.setOnClickListener { listener.onLemmaWordStudyClicked(property) }

            val keyArticle = property.keyArticle

            // A null key article and an Empty one both hide the embedded article block.
            if (keyArticle != null && keyArticle !is InsightsKeyArticle.Empty) {
                binding.keyArticle.root.isVisible = true
                binding.keyArticle.bind(
                    keyArticle,
                    InsightsRichTextLinkListener(listener),
                    showOpenButton = true,
                    showChangeButton = true,
                    onErrorClicked = { listener.reloadLemmaKeyArticle(property) },
                    onOpenResource = { listener.navigateToResourceUri(it) },
                    onOpenResourcePopupOptions = { rect, uri -> listener.navigatePopupOptions(rect, uri) },
                    onChangeResource = { listener.changeWordInfoResource(it, property) }
                )
            } else {
                // Hiding the block explicitly stops a recycled holder from still showing the
                // previous item's article.
                binding.keyArticle.root.isVisible = false
            }
        }
    }

    inner class OriginalTextInfoViewHolder(
        private val binding: ListItemOriginalTextPropertyBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = binding.root.context

        fun bind(property: InsightsWordInfoProperty.OriginalTextInfo) {
            // Only grouped Lemma rows can be toggled, and the caret shows their state: 0 degrees
            // when expanded, -90 when collapsed. Other grouped rows make the caret invisible so it
            // still takes space and keeps them aligned, while ungrouped rows remove it with gone.
            if (property.isGrouped && property is InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma) {
                binding.caret.isVisible = true
                binding.caret.rotation = if (property.isExpanded) 0f else -90f
                binding.root.setOnClickListener { listener.togglePropertyGroup(property) }
                binding.info.setOnClickListener { listener.togglePropertyGroup(property) }
            } else if (property.isGrouped) {
                binding.caret.isInvisible = true
            } else {
                binding.caret.isGone = true
            }

            binding.title.text = context.getString(property.titleStringRes)

            val articleReference = property.articleReference
            // The title acts as a link only when the property has an article reference, and the
            // popup is anchored to the title's on-screen bounds.
            if (articleReference != null) {
                binding.title.setOnClickListener {
                    listener.onLinkClicked(
                        at = binding.title.getBoundsOnScreen(),
                        reference = articleReference,
                        allowTitle = false
                    )
                }
            }

            // The tint color marks a clickable title, and the primary text color marks a plain
            // one.
            binding.title.setTextColor(ContextUtility.obtainStyledColorAttribute(context, if (articleReference == null) R.attr.textColorPrimary else R.attr.appTintColor))

            // max() on strings compares them lexicographically, so every row gets the same value,
            // the greatest of all titles.
            binding.longestTitle.text = InsightsWordInfoProperty.OriginalTextInfo.getTitles(context).max()

            binding.icon.setImageResource(property.iconDrawableRes)

            // A new movement method is made on each bind and passed to the morph anchors, so their
            // click handlers can read the point that was tapped.
            val linkMovementMethod = ClickLinkMovementMethod()
            binding.info.movementMethod = linkMovementMethod

            // Strongs rows call appendReference without a movement method, so their popup rect
            // falls back to the whole info view's bounds.
            binding.info.text = buildSpannedString {
                when (property) {
                    is InsightsWordInfoProperty.OriginalTextInfo.BaseWord -> bindBaseWordText(property)
                    is InsightsWordInfoProperty.OriginalTextInfo.Morph -> bindMorphText(property, linkMovementMethod)
                    is InsightsWordInfoProperty.OriginalTextInfo.Strongs -> appendReference(property.number, property.reference)
                    is InsightsWordInfoProperty.OriginalTextInfo.Search -> appendLemmaCount(property.count, property.reference)
                }
            }
        }

        /**
         * The result is text, transliteration and gloss joined by single spaces, with blank parts
         * skipped and no leading space. For example, with blank text, transliteration "logos" and
         * gloss "word", the output is "logos word".
         */
        private fun SpannableStringBuilder.bindBaseWordText(item: InsightsWordInfoProperty.OriginalTextInfo.BaseWord) {
            if (!item.text.isNullOrBlank()) {
                // The typeface is looked up in bold for this specific text, and only the text part
                // uses it.
                val typeface = FontManagerUtilities.getTypefaceForText(item.text!!, Typeface.BOLD)

                font(typeface) {
                    append(item.text)
                }
            }

            if (!item.transliteration.isNullOrBlank()) {
                if (isNotEmpty()) append(" ")
                append(item.transliteration)
            }

            if (!item.gloss.isNullOrBlank()) {
                if (isNotEmpty()) append(" ")

                val textColorPrimary = ContextUtility.obtainStyledColorAttribute(context, R.attr.textColorPrimary)
                val foregroundColorSpan = ForegroundColorSpan(textColorPrimary)

                // The start index is saved before the append so the color span covers exactly the
                // gloss. INCLUSIVE_EXCLUSIVE means that text later inserted at the start would
                // take the color, while text at the end would not.
                val glossStartIndex = length
                append(item.gloss)
                setSpan(foregroundColorSpan, glossStartIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        private fun SpannableStringBuilder.bindMorphText(
            item: InsightsWordInfoProperty.OriginalTextInfo.Morph,
            linkMoveMovementMethod: ClickLinkMovementMethod
        ) {
            // Fields are joined with the localized comma separator, which goes before every field
            // except the first. Morph popups are opened with allowTitleInPopup set to false.
            item.fields.forEachIndexed { index, field ->
                if (index != 0) {
                    append(context.getString(com.solvolio.core.utility.R.string.comma_separator))
                }
                appendReference(field.title, field.reference, linkMoveMovementMethod, allowTitleInPopup = false)
            }
        }

        private fun SpannableStringBuilder.appendReference(
            text: String,
            dataTypeReference: IDataTypeReference?,
            linkMovementMethod: ClickLinkMovementMethod? = null,
            allowTitleInPopup: Boolean = true
        ) {
            // With no reference the text is appended unstyled. With a reference it becomes a
            // tint-colored anchor, and its popup rect is the tapped point if the movement method
            // recorded one, or else the info view's bounds.
            if (dataTypeReference != null) {
                val color = ContextUtility.obtainStyledColorAttribute(context, R.attr.appTintColor)

                anchor(color, onClick = {
                    val screenRect = linkMovementMethod?.clickedPoint?.toRect() ?: binding.info.getBoundsOnScreen()
                    listener.onLinkClicked(screenRect, dataTypeReference, allowTitleInPopup)
                }) {
                    append(text)
                }
            } else {
                append(text)
            }
        }

        /**
         * The count is always styled as a tint-colored anchor. When lemmaReference is null, a tap
         * does nothing.
         */
        private fun SpannableStringBuilder.appendLemmaCount(lemmaCount: Int, lemmaReference: ILemmaReference?) {
            val color = ContextUtility.obtainStyledColorAttribute(context, R.attr.appTintColor)

            anchor(color, onClick = {
                if (lemmaReference != null) {
                    listener.onSearchForLemmaClicked(lemmaReference)
                }
            }) {
                // lemmaCount is passed twice: first to choose the plural form and then as the
                // format argument. For example, a count of 1 picks the singular string and fills
                // in 1.
                append(context.resources.getQuantityString(R.plurals.word_lookup_property_lemma_count, lemmaCount, lemmaCount))
            }
        }
    }

    companion object {
        /**
         * These constants only have to differ from each other. getItemViewType and
         * onCreateViewHolder are where they are assigned and read.
         */
        private const val VIEW_TYPE_ORIGINAL_TEXT_INFO = 0
        private const val VIEW_TYPE_KEY_ARTICLE = 1
    }

    object DiffCallback : DiffUtil.ItemCallback<InsightsWordInfoProperty>() {
        override fun areItemsTheSame(
            old: InsightsWordInfoProperty,
            new: InsightsWordInfoProperty
        ): Boolean {
            // Two key-article rows are the same row if their lemma references match. Every other
            // pair, mixed types included, is compared by reference.
            return if (old is InsightsWordInfoProperty.KeyArticleProperty && new is InsightsWordInfoProperty.KeyArticleProperty) {
                old.lemmaReference == new.lemmaReference
            } else {
                old.reference == new.reference
            }
        }

        override fun areContentsTheSame(
            old: InsightsWordInfoProperty,
            new: InsightsWordInfoProperty
        ): Boolean {
            // Content equality depends on the models' equals, so any field that equals leaves out
            // will not trigger a rebind.
            return old == new
        }
    }
}
