/*
 * Shows a list of sermon and Bible study documents. ListAdapter diffs the list by document id and
 * full equality. Binding a document runs a fixed chain of steps. Each step sets both the text and
 * the visibility of one part of the card, so a recycled view keeps nothing from the previous
 * document. Expanding, opening and link clicks are passed on to the shared
 * InsightsAdapterListener. The card only changes when a new list is submitted and the document is
 * rebound.
 */
package com.solvolio.insights.sermonsandbiblestudies

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutInsightsDocumentBinding
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocument
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentContent
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentDetails
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentDisplayMode
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocumentKind
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.richtext.RichText

class InsightsDocumentAdapter(
    private val listener: InsightsAdapterListener,
) : ListAdapter<InsightsDocument, RecyclerView.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInsightsDocumentBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { InsightsDocumentViewHolder(it) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates InsightsDocumentViewHolder, so this check only
        // narrows the holder's type.
        if (holder is InsightsDocumentViewHolder) {
            holder.bind(getItem(position))
        }
    }

    /**
     * This is an inner class so it can reach the adapter's listener and formatMetadataText.
     */
    inner class InsightsDocumentViewHolder(
        private val binding: LayoutInsightsDocumentBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(document: InsightsDocument) {
            updateExpandedState(document)
            updateDocumentKind(document)
            updateTitle(document)
            updateMetadata(document)
            updateDescription(document)
            updateContent(document)
            updateOpenButton(document)
            // A tap only reports the document. The caret, contents and button change once the
            // listener submits a new list and this holder is rebound.
            binding.touchTarget.setOnClickListener { listener.toggleDocument(document) }
        }

        private fun updateExpandedState(document: InsightsDocument) {
            binding.caret.visibility = if (document.isExpandable) View.VISIBLE else View.GONE
            // The rotation is set directly, with no animation, so a rebind snaps the caret to 0°
            // when expanded or -90° when collapsed.
            binding.caret.rotation = if (document.isExpanded) 0f else -90f
        }

        private fun updateDocumentKind(document: InsightsDocument) {
            binding.icon.setImageResource(
                when (document.kind) {
                    InsightsDocumentKind.SERMON -> R.drawable.sermon_document_single_visual_filter
                    InsightsDocumentKind.BIBLE_STUDY -> R.drawable.bible_study_document_single_visual_filter
                },
            )
            binding.icon.visibility = View.VISIBLE
        }

        private fun updateTitle(document: InsightsDocument) {
            // A null title falls back to the generic label for the document's kind, for example
            // the `sermon` string for a SERMON.
            val title = document.title ?: binding.root.context.getString(
                when (document.kind) {
                    InsightsDocumentKind.SERMON -> R.string.sermon
                    InsightsDocumentKind.BIBLE_STUDY -> R.string.bible_study
                },
            )
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
        }

        private fun updateMetadata(document: InsightsDocument) {
            val details = document.details
            binding.metadata.text =
                formatMetadataText(details, binding.root.context)
            // Collapsed cards clip the metadata to two lines ending in an ellipsis; expanded cards
            // show all of it.
            binding.metadata.maxLines = if (document.isExpanded) Integer.MAX_VALUE else 2
            binding.metadata.ellipsize = TextUtils.TruncateAt.END
            // In HEADER_ONLY mode the text is still set, but the row is hidden.
            binding.metadata.visibility =
                if (document.displayMode == InsightsDocumentDisplayMode.HEADER_ONLY) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }

        private fun updateDescription(document: InsightsDocument) {
            binding.description.text = document.details.description
            // The description is shown only in WITH_DESCRIPTION mode and only when one exists. It
            // is limited to seven lines whether the card is expanded or not.
            binding.description.visibility =
                if (document.displayMode == InsightsDocumentDisplayMode.WITH_DESCRIPTION &&
                    document.details.description != null
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.description.maxLines = 7
            binding.description.ellipsize = TextUtils.TruncateAt.END
        }

        private fun updateContent(document: InsightsDocument) {
            // The contents are hidden first unless there is content and the card is expanded. Each
            // content state below then sets its own visibility.
            binding.contents.visibility =
                if (document.content != null && document.isExpanded) View.VISIBLE else View.GONE
            if (document.content != null && document.isExpanded) {
                when (val content = document.content!!) {
                    is InsightsDocumentContent.Error -> {
                        binding.contents.visibility = View.VISIBLE
                        // On a failed load, a localized plain-text message is turned into
                        // rich-text paragraphs.
                        binding.contents.setRichText(
                            RichText.fromPlainTextToRichTextParagraphs(
                                itemView.context.getString(R.string.unable_to_load_document_content),
                            ),
                        )
                    }

                    is InsightsDocumentContent.Loading -> {
                        // While loading, the contents stay hidden, so an expanded card shows only
                        // its header and its open button.
                        binding.contents.visibility = View.GONE
                    }

                    is InsightsDocumentContent.Loaded -> {
                        binding.contents.visibility = View.VISIBLE
                        binding.contents.setRichText(content.richText)
                        // Only loaded rich text gets a link handler. The handler passes link
                        // clicks on to the adapter listener.
                        binding.contents.setOnRichTextLinkClickedListener(
                            InsightsRichTextLinkListener(listener),
                        )
                    }
                }
            }
        }

        private fun updateOpenButton(document: InsightsDocument) {
            // The open button appears only on expanded cards.
            binding.buttonOpenDocument.visibility =
                if (document.isExpanded) View.VISIBLE else View.GONE
            binding.buttonOpenDocument.setOnClickListener { listener.openDocument(document) }
        }
    }

    /**
     * Joins the non-empty metadata parts with " • " in a fixed order: location, speaker,
     * medium-format date, then references. For example, location "Chapel", a blank speaker, a date
     * and the references ["John 3:16", "Rom 8:28"] give "Chapel • <date> • John 3:16; Rom 8:28".
     * If every part is missing, the result is "".
     */
    private fun formatMetadataText(
        details: InsightsDocumentDetails,
        context: Context,
    ): String {
        return buildList {
            details.location?.also { if (it.isNotBlank()) add(it) }
            details.speaker?.also { if (it.isNotBlank()) add(it) }
            // Unlike the text fields, the date has no blank check. It is formatted in the medium
            // date style of the context's locale.
            details.date?.also {
                add(DateFormat.getMediumDateFormat(context).format(it))
            }
            details.renderedReferences.also {
                if (it.isNotEmpty()) add(it.joinToString("; "))
            }
        }.joinToString(" • ")
    }

    /**
     * Documents are matched by id and compared by full equality, so toggling expansion or a change
     * in content state rebinds the same row.
     */
    object DiffCallback : DiffUtil.ItemCallback<InsightsDocument>() {
        override fun areItemsTheSame(old: InsightsDocument, new: InsightsDocument): Boolean {
            return old.id == new.id
        }

        override fun areContentsTheSame(
            old: InsightsDocument,
            new: InsightsDocument
        ): Boolean {
            return old == new
        }
    }
}
