/*
 * Shows a note's anchors in a RecyclerView. Each row has a title built from either a reference or
 * a text range, plus a remove button. Binding is a suspend call launched in the supplied coroutine
 * scope. Text-range rows also read the anchored text on the IO dispatcher and show a shortened
 * rich-text preview on the main thread. Each bind stores its title in itemTitles, which parallels
 * items, so getAnchorTitles can join them. A loading flag is raised during list changes and after
 * a remove tap, and row taps are ignored while it is set.
 */
package com.solvolio.notes.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.NoteAnchorItemBinding
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.notes.viewinterface.IAnchorClickListener
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.richtext.RichTextUtility
import com.solvolio.richtext.getShortContents
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.asyncwork.WorkState
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Clicks are reported to clickListener; coroutineScope runs every bind and preview load, so its
 * lifetime bounds that work.
 */
class NoteAnchorsAdapter(
    anchorsList: List<NoteAnchorDto>,
    private val clickListener: IAnchorClickListener,
    private val coroutineScope: CoroutineScope
) : RecyclerView.Adapter<NoteAnchorsAdapter.ViewHolder>() {

    /**
     * items and itemTitles must keep the same size and order; every change below edits both
     * together.
     */
    internal var items: MutableList<NoteAnchorDto> = anchorsList.toMutableList()
    /**
     * One empty placeholder per anchor, filled in as rows bind; a row that has not been bound
     * contributes an empty string.
     */
    private var itemTitles: MutableList<String> = anchorsList.map{""}.toMutableList()
    /**
     * Set during list changes and after a remove tap; the click handlers check it so a tap cannot
     * act while the list is being changed.
     */
    private var loading = false
    private val job = Job()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = NoteAnchorItemBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bind is a suspend function, so it is launched in the adapter's scope rather than run
        // inline.
        coroutineScope.launch { holder.bind(items[position], clickListener) }
    }

    /**
     * Hides the preview and cancels the row's pending text load, so a recycled row does not show
     * the previous anchor's text.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.categoryPreview.visibility = View.GONE
        if (holder.viewHolderJob != null && !holder.viewHolderJob!!.isCancelled)
        {
            holder.viewHolderJob?.cancel()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (!job.isCancelled) job.cancel()
    }

    override fun getItemCount() = items.size

    /**
     * A null list leaves both lists untouched but still refreshes the whole view. loading is
     * cleared again before this method returns.
     */
    fun replaceItems(noteList: List<NoteAnchorDto>?)
    {
        loading = true
        noteList?.let {
            items.clear()
            items.addAll(it)
            itemTitles.clear()
            itemTitles.addAll(noteList.map{""})
        }
        this.notifyDataSetChanged()
        loading = false
    }

    /**
     * Anchors are matched by raw reference, saved text range and headword text, with two nulls
     * counting as equal, and only the first match is removed. For example, two anchors with the
     * same reference and no text range or headword cannot be told apart, so the earlier one goes.
     * Clearing loading at the end also re-enables taps after a remove tap.
     */
    fun removeItem(noteAnchor: NoteAnchorDto)
    {
        loading = true
        var i = items.indexOfFirst {
            it.reference?.raw == noteAnchor.reference?.raw &&
                it.textRange?.saved == noteAnchor.textRange?.saved &&
                it.headword?.text == noteAnchor.headword?.text
        }
        if (i != -1)  {
            items.removeAt(i)
            itemTitles.removeAt(i)
            this.notifyItemRemoved(i)
        }
        loading = false
    }

    /**
     * Uses the default ", " separator; for example, titles "John 3:16" and "Genesis 1" give "John
     * 3:16, Genesis 1".
     */
    fun getAnchorTitles() : String
    {
        return itemTitles.joinToString()
    }

    fun cancelJobs() {
        if (!job.isCancelled) {
            job.cancel()
        }
    }

    inner class ViewHolder(itemBinding: NoteAnchorItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        private val categoryTitle: TextView = itemBinding.referenceTitle
        private val categoryRemove: ImageView = itemBinding.removeAnchor
        internal val categoryPreview: LogosRichTextView = itemBinding.anchorPreview
        internal var viewHolderJob: Job? = null

        /**
         * Views are reused, so binding starts from the default state (preview hidden, primary
         * colour, clickable) and lowers it for anchors that cannot be shown. An anchor with no
         * text range is treated as a reference; any other anchor as a text range.
         */
        suspend fun bind(noteAnchor: NoteAnchorDto, clickListener: IAnchorClickListener) {
            categoryPreview.visibility = View.GONE
            var title = ""
            var clickable = true
            categoryTitle.setTextColor(
                ContextUtility.obtainStyledColorAttribute(
                    itemView.context,
                    R.attr.colorPrimary
                )
            )

            if(noteAnchor.textRange == null) { //It's a reference
                if(noteAnchor.reference != null) {
                    val rawReference = noteAnchor.reference?.raw
                    val reference = LogosServices.getDataTypeManager(
                        ApplicationUtility.getApplicationContext()
                    ).tryLoadReference(noteAnchor.reference?.raw)
                    if(reference != null) {
                        title = reference.renderCurrentLocalePlainText()
                        // Non-Bible references still get a title but use the plain text colour and
                        // are not clickable.
                        if (reference !is IBibleReference) {
                            categoryTitle.setTextColor(
                                ContextUtility.obtainStyledColorAttribute(
                                    itemView.context,
                                    R.attr.textColorPrimary
                                )
                            )
                            clickable = false
                        }
                    } else {
                        categoryTitle.setOnClickListener(null)

                        // Report why the reference could not be loaded: missing, blank or unresolved raw value.
                        CrashUtility.reportWarning(
                            "NoteAnchorsAdapter",
                            when {
                                rawReference == null -> "Unable to load note reference anchor: reason=missing_raw"
                                rawReference.isBlank() -> "Unable to load note reference anchor: reason=blank_raw"
                                else -> "Unable to load note reference anchor: reason=unresolved_raw, " +
                                    "rawReference=$rawReference"
                            }
                        )

                        title = itemView.resources.getString(
                            R.string.notes_unsupported_anchor
                        )
                        categoryTitle.setTextColor(
                            ContextUtility.obtainStyledColorAttribute(
                                itemView.context,
                                R.attr.textColorPrimary
                            )
                        )

                        clickable = false
                    }
                } else {
                    // An anchor with neither a text range nor a reference gets the unsupported
                    // label.
                    title = itemView.resources.getString(R.string.notes_unsupported_anchor)
                    categoryTitle.setTextColor(
                        ContextUtility.obtainStyledColorAttribute(
                            itemView.context,
                            R.attr.textColorPrimary
                        )
                    )
                    clickable = false
                }
            } else { //It's a text range
                // The title is optional reference text plus a space, followed by the resource
                // title: Bible resources use the best abbreviated title, other resources the best
                // full title.
                val normalizedResourceId = LogosServices.getLibraryCatalog()
                    .normalizeResourceId(noteAnchor.textRange?.resourceId ?: "")
                val resourceFields = ResourceFieldSet(ResourceField.ABBREVIATED_TITLE,
                    ResourceField.TITLE,
                    ResourceField.CUSTOM_ABBREVIATED_TITLE,
                    ResourceField.CUSTOM_TITLE,
                    ResourceField.TYPE
                )

                val resourceInfo = CommonLogosServices.getLibraryCatalog()
                    .getResource(normalizedResourceId, resourceFields)
                val reference = LogosServices.getDataTypeManager(
                    ApplicationUtility.getApplicationContext()
                ).tryLoadReference(noteAnchor.textRange?.lookup?.reference)
                reference?.let {
                    val refString = reference.renderCurrentLocalePlainText()
                    // When the reference renders as null, only the resource title is used.
                    if (refString != null) {
                        title += "$refString "
                    }
                }

                if(resourceInfo != null)
                {
                    title += if (IResourceInfoUtility.isBible(resourceInfo)) {
                        IResourceInfoUtility.getBestAbbreviatedTitle(resourceInfo)
                    } else {
                        IResourceInfoUtility.getBestTitle(resourceInfo)
                    }

                    showTextRangeAnchor(noteAnchor, normalizedResourceId)
                } else {
                    // Without catalog info the row shows the unsupported label, which replaces any
                    // reference text already added, and no preview is loaded.
                    title = itemView.resources.getString(R.string.notes_unsupported_anchor)
                    categoryTitle.setTextColor(
                        ContextUtility.obtainStyledColorAttribute(
                            itemView.context,
                            R.attr.textColorPrimary
                        )
                    )
                    clickable = false
                }
            }

            // Records the title for getAnchorTitles at the holder's current adapter position.
            itemTitles[absoluteAdapterPosition] = title
            categoryTitle.text = title
            // Listeners are always reassigned, so a reused row never keeps the previous anchor's
            // tap action.
            if(clickable) {
                categoryTitle.setOnClickListener {
                    if (!loading) {
                        clickListener.onItemClick(noteAnchor)
                    }
                }
            } else {
                categoryTitle.setOnClickListener(null)
            }

            // Raising loading here makes repeated taps before the list changes send only one
            // remove; removeItem or replaceItems clears it.
            categoryRemove.setOnClickListener {
                if (!loading) {
                    loading = true
                    clickListener.onItemRemove(noteAnchor)
                }
            }
        }

        /**
         * Offset and length come from the lookup first, then from the text range itself; if either
         * is still null, no preview is loaded. The job is kept on the holder so onViewRecycled can
         * cancel it.
         */
        private fun showTextRangeAnchor(noteAnchor: NoteAnchorDto, resourceId: String) {
            val offset = noteAnchor.textRange?.lookup?.offset ?: noteAnchor.textRange?.offset
            val length = noteAnchor.textRange?.lookup?.length ?: noteAnchor.textRange?.length
            if (offset != null && length != null) {
                viewHolderJob = coroutineScope.launch(Dispatchers.IO) {
                    val resource =
                        LogosServices.getOpenResourceHelper().openResource(resourceId) ?: return@launch
                    resource.use {
                        var textRangeRichTextContent: String?
                        val workState = WorkState.NONE
                        val textRange = it.createTextRangeFromIndexedOffset(
                            offset,
                            length,
                            workState
                        )
                        textRange?.let {
                            textRangeRichTextContent = it.getRichTextContent(workState)
                            textRangeRichTextContent?.let {
                                // Rich text containing <Alternate> elements is cleaned before
                                // display.
                                if (it.contains("<Alternate>")) {
                                    textRangeRichTextContent =
                                        RichTextUtility.cleanRichTextXml(it)
                                }
                            }

                            withContext(Dispatchers.Main) {
                                // The colour is passed as hex text; for example, the opaque colour
                                // 0xFF336699 becomes "ff336699".
                                var colorHex = Integer.toHexString(
                                    ContextCompat.getColor(
                                        categoryPreview.context.let { context ->
                                            ContextUtility.getActivity(
                                                context
                                            )
                                        },
                                        R.color.notes_anchor_text_color
                                    )
                                )

                                var wrappedContent = textRangeRichTextContent?.let {
                                    RichTextUtility.wrapRichText(
                                        it,
                                        colorHex
                                    )
                                }

                                // Missing or blank content leaves the preview hidden.
                                if (wrappedContent.isNullOrBlank()) {
                                    return@withContext
                                }
                                categoryPreview.visibility = View.VISIBLE
                                categoryPreview.setRichText(getShortContents(wrappedContent.orEmpty()))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shortens the preview to the line and character limits from integer resources, using the
         * shared serializer.
         */
        internal fun getShortContents(contents: String): String {
            val resources = categoryPreview.context.resources
            val maxLines = resources.getInteger(R.integer.note_list_preview_max_lines)
            val maxCharacters = resources.getInteger(R.integer.note_list_preview_maximum_characters)
            return serializer.getShortContents(contents, maxLines, maxCharacters)
        }
    }

    companion object {
        /**
         * Resolved from the Hilt entry point on first use of the companion and shared by every
         * adapter instance.
         */
        val serializer: RichTextSerializer =
            EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                ResourceDisplayServices::class.java
            ).resourceRichTextSerializer()
    }
}
