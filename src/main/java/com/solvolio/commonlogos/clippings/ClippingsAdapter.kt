/*
 * Shows a list of clippings in a RecyclerView, keeping them in a ClippingCollection filled once
 * from the constructor list. Each row is filled by ViewHolder.bind, which starts a coroutine in
 * the supplied scope. That coroutine first gathers the resource title, a friendly creation date
 * and shortened rich-text previews, with the shortening run on Dispatchers.Default. It then writes
 * them into the row's views and wires taps to the IClippingClickListener. The coroutine's Job is
 * stored on the holder so onViewRecycled can cancel it before the row is reused for another
 * clipping.
 */
package com.solvolio.commonlogos.clippings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.databinding.ClippingBinding
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.core.utility.date.FriendlyDateRenderer
import com.solvolio.richtext.RichTextUtility
import com.solvolio.richtext.getShortContents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClippingsAdapter(
        clippingsList: List<ClippingBase>,
        private val clippingClickListener: IClippingClickListener,
        private val coroutineScope: CoroutineScope,
        val richTextSerializer: ResourceRichTextSerializer
) : RecyclerView.Adapter<ClippingsAdapter.ViewHolder>() {

    /**
     * The items are set only in init, so the list shown never changes after construction.
     */
    private val items = ClippingCollection()

    init {
        items.addAll(clippingsList)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ClippingBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], clippingClickListener)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancelling here stops a coroutine started for the earlier clipping from writing its
        // texts and listeners into a row that now shows a different one; cancel on a finished job
        // has no effect.
        if (holder.viewHolderJob?.isCancelled == false) {
            holder.viewHolderJob?.cancel()
        }
    }

    /** Holds the adapter's clippings along with the set of their ids. */
    private class ClippingCollection {
        /**
         * Keeps clippings in insertion order, so an index from onBindViewHolder maps straight to a
         * row.
         */
        private val clippings = mutableListOf<ClippingBase>()
        private val clippingIds = mutableSetOf<Long>()

        operator fun get(index: Int): ClippingBase {
            return clippings[index]
        }

        val size: Int
            get() = clippings.size

        /**
         * Appends to both stores, so a repeated clippingId gets two entries in the list but only
         * one in the id set.
         */
        fun addAll(notes: List<ClippingBase>) {
            clippings.addAll(notes)
            clippingIds.addAll(notes.map { it.clippingId })
        }
    }

    /**
     * Declared inner so bind can use the adapter's coroutineScope and richTextSerializer directly.
     */
    inner class ViewHolder(val binding: ClippingBinding) : RecyclerView.ViewHolder(binding.root) {
        val resourceTitle: TextView
        var createdDate: TextView
        val clippingTitle: LogosRichTextView
        var clippingContent: LogosRichTextView
        var divider: View
        var noteContent: LogosRichTextView
        var tag: TextView
        /**
         * Refers to the coroutine from the latest bind call, which onViewRecycled cancels.
         */
        var viewHolderJob: Job? = null

        init {
            resourceTitle = binding.clippingResourceTitle
            createdDate = binding.clippingCreatedDate
            clippingTitle = binding.clippingTitle
            clippingContent = binding.clippingContent
            divider = binding.contentDivider
            noteContent = binding.notesContent
            tag = binding.clippingTag
        }

        /**
         * All lookups and text shortening run before any view is touched, so the row changes in a
         * single pass once the coroutine's data is ready.
         */
        fun bind(clipping: ClippingBase, clickListener: IClippingClickListener) {
            viewHolderJob = coroutineScope.launch {
                val validResource = ClippingsUtilities.isValidResource(clipping.resourceId)
                val resourceTitle = ClippingsUtilities.getResourceBestTitle(clipping.resourceId)
                val timestamp = DateUtility.parseIso8601(clipping.createdAtDate)
                val createdDateString = FriendlyDateRenderer.renderFriendlyDate(timestamp)
                val resources = clippingTitle.context.resources
                val maxLines = resources.getInteger(R.integer.note_list_preview_max_lines)
                val maxChars = resources.getInteger(R.integer.note_list_preview_maximum_characters)
                // The title preview is capped at one line and 30 characters, while content and
                // notes use the preview limits from resources.
                val titleShort = getShortContents(clipping.serializeRichTextTitle(), 1, 30)
                val contentsShort = getShortContents(clipping.serializeRichTextContent(), maxLines, maxChars)
                var notesShort = ""
                val rawNotes = clipping.serializeRichTextNotes()
                // rawNotes is only shortened when hasRunText reports text, and the non-null
                // assertion below relies on that check.
                val hasNotes = RichTextUtility.hasRunText(rawNotes)
                if (hasNotes) {
                    notesShort = getShortContents(rawNotes!!, maxLines, maxChars)
                }
                val noTags = clipping.tags.isEmpty()
                // Set on every bind so the row tap always reports the clipping bound most
                // recently, replacing the listener from an earlier bind.
                binding.root.setOnClickListener { clickListener.onClippingClick(clipping) }
                this@ViewHolder.resourceTitle.text = resourceTitle
                createdDate.text = createdDateString
                clippingContent.setRichText(contentsShort)
                // For a known resource, a tap on the resource title opens it at the clipping's
                // startPosition, and the clipping title is shown.
                if (validResource) {
                    this@ViewHolder.resourceTitle.setOnClickListener {
                        clickListener.onResourceReferenceClick(clipping.resourceId, clipping.startPosition)
                    }
                    clippingTitle.visibility = View.VISIBLE
                    clippingTitle.setRichText(titleShort)
                } else {
                    // For an unknown resource the title gets the theme's primary text color and any
                    // earlier resource click listener is cleared, so taps reach the row again.
                    this@ViewHolder.resourceTitle.setOnClickListener(null)
                    this@ViewHolder.resourceTitle.isClickable = false
                    this@ViewHolder.resourceTitle.setTextColor(ContextUtility.obtainStyledColorAttribute(binding.root.context, android.R.attr.textColorPrimary))
                    clippingTitle.visibility = View.GONE
                }
                // The divider and notes show or hide together, so an empty notes section leaves no
                // stray divider.
                if (hasNotes) {
                    divider.visibility = View.VISIBLE
                    noteContent.visibility = View.VISIBLE
                    noteContent.setRichText(notesShort)
                } else {
                    divider.visibility = View.GONE
                    noteContent.visibility = View.GONE
                }
                // Only the first tag is shown, even when the clipping has several.
                if (noTags) {
                    tag.visibility = View.GONE
                } else {
                    tag.visibility = View.VISIBLE
                    tag.text = clipping.tags[0]
                }
            }
        }

        /**
         * Moves the serializer work onto Dispatchers.Default and suspends until it finishes; if
         * the job is cancelled meanwhile, the result is never applied.
         */
        private suspend fun getShortContents(contents: String, maxLines: Int, maxCharacters: Int): String {
            return withContext(Dispatchers.Default) {
                richTextSerializer.getShortContents(contents, maxLines, maxCharacters)
            }
        }

    }
}
