/*
 * Shows notes in a RecyclerView, each row with an anchor title, an optional quoted text preview
 * loaded in the background, a last-edit label, style icons, a highlight tint and a selection
 * checkbox. Notes live in NoteCollection, which pairs an ordered list with an id set; each adapter
 * mutator changes it and then fires the matching notify call. Binding and preview loading run as
 * coroutines in the adapter's own scope, all children of one Job that cancelJobs ends for good.
 * Selection mode and the selected ids are shared by the adapter and its view holders, and every
 * change is reported through clickListener.updateSelectionCount.
 */
package com.solvolio.notes.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.NoteListCategoryItemBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto
import com.solvolio.notes.model.LastEditUnit
import com.solvolio.notes.model.Note
import com.solvolio.notes.model.NoteHighlightIcon
import com.solvolio.notes.model.NoteIcon
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.viewinterface.INoteClickListener
import com.solvolio.richtext.RichTextToSpannableString
import com.solvolio.utility.asyncwork.WorkState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as its own CoroutineScope, so launches made here and in the inner ViewHolder all share the
 * adapter's job.
 */
class NoteListAdapter(internal val clickListener: INoteClickListener) : RecyclerView.Adapter<NoteListAdapter.ViewHolder>(), CoroutineScope {

    companion object

    /**
     * Parent of every coroutine launched by the adapter and its holders. Once cancelled, later
     * launches never run their bodies, so rows bound after cancelJobs stay unfilled.
     */
    private val job = Job()
    /**
     * Ids of checked notes. Readable outside but replaced with a fresh list by setSelection, so a
     * reference kept by a caller stops tracking changes after that call.
     */
    var selectedNoteIds = mutableListOf<String>()
        private set
    /**
     * When true, rows show checkboxes and a tap toggles selection instead of opening the note.
     */
    private var selectionOption = false

    internal var items: NoteCollection = NoteCollection()

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = NoteListCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * bind is a suspend function, so it needs a coroutine. Dispatchers.Main replaces the IO
     * dispatcher from coroutineContext while the adapter job stays the parent, and items[position]
     * is read only when the coroutine runs.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        launch(Dispatchers.Main) {
            holder.bind(items[position], clickListener)
        }
    }
    /**
     * Restores each view to its default state so a reused holder shows nothing left over from the
     * previous note: colour filters, text, checkbox and anchor views.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.anchorView.visibility = View.GONE
        holder.noteIconBackground.clearColorFilter()
        holder.noteIconForeground.clearColorFilter()
        holder.highlightIconBackground.clearColorFilter()
        holder.highlightIconForeground.clearColorFilter()
        holder.noteContentsPlain.text = ""
        holder.noteContentsPlain.visibility = View.GONE
        holder.noteIcon.visibility = View.VISIBLE
        holder.highlightIcon.visibility = View.VISIBLE
        holder.noteCheckBox.visibility = View.GONE
        holder.anchorPreview.visibility = View.GONE
        holder.anchorPreview.visibility = View.VISIBLE
        // Stops a pending preview load so its result cannot be written into a row now showing
        // another note.
        holder.viewHolderJob?.let {
            if (!it.isCancelled) {
                holder.viewHolderJob?.cancel()
            }
        }
    }

    /**
     * Launches that name no dispatcher, such as the preview load in showTextRangeAnchor, run on
     * IO.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Empties notes and selection together, redraws the whole list and reports a count of 0.
     */
    fun clearItems() {
        items.clear()
        selectedNoteIds.clear()
        notifyDataSetChanged()
        clickListener.updateSelectionCount(selectedNoteIds.size)
    }

    /**
     * Appends without removing duplicates. With 5 items and 3 new notes, the insert is reported at
     * position 5 with count 3.
     */
    fun addItems(noteList: List<Note>) {
        val lastPosition = items.size
        items.addAll(noteList)
        notifyItemRangeInserted(lastPosition, noteList.size)
    }

    /**
     * Ids not in the list are ignored. If the last-edit unit or value changed, the note may be
     * moved. For example, at index 4 with getNewPosition returning 1, it moves from 4 to 1. A
     * result of -1 or 4 replaces it in place at 4.
     */
    fun updateNote(note: Note) {
        val index = items.indexOf(note.id)
        if (index != -1) {
            val existingNote = items[index]
            if (existingNote.lastEditUnit != note.lastEditUnit || existingNote.lastEditValue != note.lastEditValue) {
                val newPosition = getNewPosition(note)
                if (index != newPosition && index != -1 && newPosition != -1) {
                    // The new note object is placed at the new position, and only a move is
                    // reported.
                    items.move(note, index, newPosition)
                    notifyItemMoved(index, newPosition)
                } else if (index == newPosition || newPosition == -1) {
                    items[index] = note
                    notifyItemChanged(index)
                }
            } else {
                items[index] = note
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Drops the id from the selection too and reports the new count before the removal animation
     * is triggered.
     */
    fun removeNote(noteId: String) {
        val index = items.indexOf(noteId)
        if (index != -1) {
            items.removeAt(index)
            selectedNoteIds.remove(noteId)
            clickListener.updateSelectionCount(selectedNoteIds.size)
            notifyItemRemoved(index)
        }
    }

    fun containsNote(noteId: String): Boolean = items.contains(noteId)

    /**
     * Entering or leaving selection mode always clears the selection. A non-blank noteId becomes
     * the only selected note. Visible rows show the new mode only when they are bound again.
     */
    fun setSelection(selection: Boolean, noteId: String="") {
        selectedNoteIds = mutableListOf()
        selectionOption = selection
        if (noteId.isNotBlank()) {
            selectedNoteIds.add(noteId)
        }
        clickListener.updateSelectionCount(selectedNoteIds.size)
    }

    /**
     * Cancels the shared parent job, stopping every pending bind and preview load. The adapter
     * cannot launch work afterwards.
     */
    fun cancelJobs() {
        if (!job.isCancelled) {
            job.cancel()
        }
    }
    /**
     * Returns the first index whose note has a unit value at least the given note's and a
     * lastEditValue not smaller by String comparison, which goes character by character. The scan
     * includes the note's own entry with its old values. Returns -1 when no note qualifies.
     */
    private fun getNewPosition(note: Note): Int {
        for (it in 0 until items.size) {
            val itemNote = items[it]
            if (itemNote.lastEditUnit.value >= note.lastEditUnit.value && itemNote.lastEditValue.compareTo(note.lastEditValue) >= 0) {
                return it
            }
        }
        return -1
    }

    /**
     * Inner so it can read selectionOption and selectedNoteIds and launch in the adapter's scope.
     */
    inner class ViewHolder(binding: NoteListCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val containerView: ViewGroup = binding.root
        private val categoryTitle = binding.referenceTitle
        private val additionalAnchors = binding.additionAnchors
        val anchorView: ConstraintLayout = binding.anchorsView
        val anchorPreview: TextView = binding.anchorPreview
        val noteContentsPlain: TextView = binding.noteContentsSimplified
        val quoteBar: View = binding.quoteBar
        private val noteEditTime = binding.noteEditTime
        val noteIcon: FrameLayout = binding.noteIcon
        val noteIconBackground: ImageView = binding.noteIconBackground
        val noteIconForeground: ImageView = binding.noteIconForeground
        val highlightIcon: FrameLayout = binding.highlightIcon
        val highlightIconBackground: ImageView = binding.highlightIconBackground
        val highlightIconForeground: ImageView = binding.highlightIconForeground
        val noteCheckBox: CheckBox = binding.notesItemCheckbox
        /**
         * Handle to this row's preview load, cancelled in onViewRecycled.
         */
        var viewHolderJob : kotlinx.coroutines.Job? = null

        /**
         * Click listeners are replaced on every bind so they capture the note currently shown.
         */
        suspend fun bind(note: Note, clickListener: INoteClickListener) {
            if (note.noteAnchors != null && !note.noteAnchors!!.isEmpty()){
                anchorView.visibility = View.VISIBLE
                setUpAnchor(note)
            } else {
                anchorView.visibility = View.GONE
            }

            // Only show noteContentsPlain if we are NOT showing an anchor
            noteContentsPlain.visibility = if (anchorView.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            // Non-empty contents are shown even when an anchor is visible, which overrides the
            // rule applied above.
            note.noteContents?.let {
                val spannedString = RichTextToSpannableString.spannableStringFromRichText(it)
                if (spannedString.isNotEmpty()) {
                    noteContentsPlain.visibility = View.VISIBLE
                    noteContentsPlain.text = spannedString
                }
            }

            noteEditTime.text = getLastEditString(note.lastEditValue, note.lastEditUnit)

            if (note.noteStyle != null) {
                noteIcon.visibility = View.VISIBLE
                highlightIcon.visibility = View.VISIBLE
                setNoteStyle(note.noteStyle!!)   // Calling setNoteStyle for the icons to change color
                setNoteHighlightStyle(note.noteStyle!!)
            } else {
                noteIcon.visibility = View.GONE
                highlightIcon.visibility = View.GONE
            }

            // Checkbox state is taken from the shared selection, so it survives scrolling and
            // recycling.
            if (selectionOption) {
                noteCheckBox.visibility = View.VISIBLE
                noteCheckBox.isChecked = selectedNoteIds.contains(note.id)
            } else {
                noteCheckBox.visibility = View.GONE
            }
            // A CheckBox toggles isChecked before its click listener runs, so noteSelected sees
            // the new state.
            noteCheckBox.setOnClickListener {
                noteSelected(note.id, clickListener)
            }
            // The row tap flips the checkbox by hand first, so both paths reach noteSelected with
            // the state already updated.
            containerView.setOnClickListener {
                if (selectionOption) {
                    noteCheckBox.isChecked = !noteCheckBox.isChecked
                    noteSelected(note.id, clickListener)
                } else {
                    clickListener.onNoteClick(note)
                }
            }
            // Returns true to consume the long press even in selection mode, where it does
            // nothing.
            containerView.setOnLongClickListener {
                if (!selectionOption) {
                    clickListener.onNoteLongClick(note)
                }
                true
            }
        }

        /**
         * Only the first anchor is shown in detail. The rest are summarised as a count.
         */
        suspend fun setUpAnchor(note: Note) {
            if (note.noteAnchors.isNullOrEmpty()) return
            val noteAnchorDto = note.noteAnchors!![0]
            // Explicitly reset state for anchor-related views
            quoteBar.visibility = View.GONE
            anchorPreview.visibility = View.GONE
            additionalAnchors.visibility = View.GONE
            // Resets the title colour because the unsupported branch below changes it on reused
            // rows.
            categoryTitle.setTextColor(ContextUtility.obtainStyledColorAttribute(containerView.context, R.attr.colorPrimary))
            
            if (note.reference == null && note.resourceName==null) {
                categoryTitle.text = containerView.resources.getString(R.string.notes_unsupported_anchor)
                categoryTitle.setTextColor(ContextUtility.obtainStyledColorAttribute(containerView.context, android.R.attr.textColorPrimary))
                categoryTitle.setOnClickListener(null)
            } else {
                // Missing parts become empty strings, so a missing reference leaves a leading
                // space before the resource name.
                categoryTitle.text = "${note.reference?:""} ${note.resourceName?:""}"
                categoryTitle.setOnClickListener { clickListener.onNoteAnchorClicked(noteAnchorDto) }
            }

            // The quoted text preview is loaded only when the note has no text of its own.
            if (noteAnchorDto.textRange != null && note.noteContents.isNullOrBlank()) {
                showTextRangeAnchor(noteAnchorDto)
            }
            // For example, 3 anchors give "2 additional".
            val additionalAnchorsCount = note.noteAnchors!!.size-1
            if (additionalAnchorsCount > 0) {
                additionalAnchors.visibility = View.VISIBLE
                additionalAnchors.text = containerView.resources.getString(R.string.notes_additional_anchors, additionalAnchorsCount)
            }
        }

        /**
         * Offset and length prefer the lookup values and fall back to the range's own. If either
         * is null, nothing is shown.
         */
        suspend fun showTextRangeAnchor(noteAnchor: NoteAnchorDto) {
            val normalizedResourceId = LogosServices.getLibraryCatalog().normalizeResourceId(noteAnchor.textRange?.resourceId?:"")
            val offset = noteAnchor.textRange?.lookup?.offset?:noteAnchor.textRange?.offset
            val length = noteAnchor.textRange?.lookup?.length?:noteAnchor.textRange?.length
            // Runs on the adapter's IO context because opening the resource and reading text must
            // stay off the main thread. The view update is a nested Main launch, a child of this
            // job, so cancelling viewHolderJob stops it too. use closes the resource after the
            // block.
            viewHolderJob = launch {
                LogosServices.getOpenResourceHelper().openResource(normalizedResourceId)?.use { resource ->
                    if (offset != null && length != null) {
                        val workState = WorkState.NONE
                        val textRange = resource.createTextRangeFromIndexedOffset(offset, length,workState)
                        if (textRange != null) {
                            val spannedString = RichTextToSpannableString.spannableStringFromRichText(textRange.getRichTextContent(workState)!!)
                            if (!spannedString.isBlank()) {
                                launch(Dispatchers.Main) {
                                    quoteBar.visibility = View.VISIBLE
                                    anchorPreview.visibility = View.VISIBLE
                                    anchorPreview.text = spannedString
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Parses lastEditValue with toInt, which throws NumberFormatException for non-numeric
         * text. The number both picks the plural form and fills the placeholder. SECONDS ignores
         * the value and uses one fixed string.
         */
        private fun getLastEditString(lastEditValue: String, lastEditUnit: LastEditUnit): String {
            return when (lastEditUnit) {
                LastEditUnit.YEARS -> {
                    containerView.resources.getQuantityString(R.plurals.notes_edit_years, lastEditValue.toInt(), lastEditValue.toInt())
                }
                LastEditUnit.MONTHS -> {
                    containerView.resources.getQuantityString(R.plurals.notes_edit_months, lastEditValue.toInt(), lastEditValue.toInt())
                }
                LastEditUnit.DAYS -> {
                    containerView.resources.getQuantityString(R.plurals.notes_edit_days, lastEditValue.toInt(), lastEditValue.toInt())
                }
                LastEditUnit.HOURS -> {
                    containerView.resources.getQuantityString(R.plurals.notes_edit_hours, lastEditValue.toInt(), lastEditValue.toInt())
                }
                LastEditUnit.MINUTES -> {
                    containerView.resources.getQuantityString(R.plurals.notes_edit_minutes, lastEditValue.toInt(), lastEditValue.toInt())
                }
                LastEditUnit.SECONDS -> {
                    containerView.resources.getString(R.string.notes_edit_seconds)
                }
            }
        }

        /**
         * The background is tinted with MULTIPLY only when there is a colour resource and the
         * indicator is not hidden. Otherwise the whole note icon is hidden.
         */
        private fun setNoteStyle(style: NoteStyleDto) {
            val noteStyle = NoteIconStyle(style)
            noteIconBackground.setImageResource(noteStyle.indicatorBackground)
            noteIconForeground.setImageResource(noteStyle.indicatorForeground)
            if (noteStyle.colorResource != 0 && noteStyle.indicator != NoteIndicator.hidden) {
                val color = ContextCompat.getColor(containerView.context, noteStyle.colorResource)
                noteIconBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            } else {
                noteIcon.visibility = View.GONE
            }
        }

        /**
         * The row background is cleared to transparent first so a reused row loses an earlier
         * tint. Alpha 24 out of 255 keeps the highlight colour faint behind the text.
         */
        private fun setNoteHighlightStyle(style: NoteStyleDto) {
            val noteStyle = NoteIconStyle(style)
            var highlightForegroundIcon = NoteHighlightIcon.getHighlightResourceForList(noteStyle)
            containerView.setBackgroundColor(Color.TRANSPARENT)
            if (noteStyle.highlight == NoteHighlight.custom) {
                val highlightBackgroundColorResource = NoteHighlightIcon.getHighlightBackgroundColorResource(noteStyle.markupStyle)
                if (highlightBackgroundColorResource != 0) {
                    containerView.setBackgroundColor(ContextCompat.getColor(containerView.context, highlightBackgroundColorResource))
                    containerView.background.alpha = 24
                }
            } else if (noteStyle.highlight == NoteHighlight.highlight) {
                containerView.setBackgroundColor(ContextCompat.getColor(containerView.context, noteStyle.colorResource))
                containerView.background.alpha = 24
            }
            // A zero resource means no highlight icon, so the icon is hidden. Otherwise the icon
            // gets an empty background. When NoteHighlightIcon.setBackgroundColor returns true, it
            // gets a coloured box instead, and the foreground is darkened to black unless a light
            // foreground suits the colour.
            if (highlightForegroundIcon != 0) {
                highlightIconForeground.setImageResource(highlightForegroundIcon)
                highlightIconBackground.setImageResource(R.drawable.empty_drawable)
                if (NoteHighlightIcon.setBackgroundColor(noteStyle)) {
                    if (!NoteIcon.useLightForegroundColor(noteStyle.color)) {
                        highlightIconForeground.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
                    }
                    highlightIconBackground.setImageResource(R.drawable.ic_menu_note_background_box)
                    highlightIconBackground.setColorFilter(ContextCompat.getColor(highlightIconBackground.context, noteStyle.colorResource), PorterDuff.Mode.MULTIPLY)
                } else {
                    highlightIconBackground.clearColorFilter()
                }
            } else {
                highlightIcon.visibility = View.GONE
            }
        }

        /**
         * Reads the checkbox after it has been toggled and mirrors that state into the shared
         * selection before reporting the count.
         */
        private fun noteSelected(noteId: String, clickListener: INoteClickListener) {
            if (noteCheckBox.isChecked) {
                selectedNoteIds.add(noteId)
            } else {
                selectedNoteIds.remove(noteId)
            }
            clickListener.updateSelectionCount(selectedNoteIds.size)
        }
    }

    /**
     * Keeps notes in display order in a list plus their ids in a set, so contains is a set lookup
     * and indexOf scans the list only for ids the set holds. Every mutator keeps the set equal to
     * the ids in the list.
     */
    internal class NoteCollection {
        private var notes: MutableList<Note> = mutableListOf()
        private val noteIds: MutableSet<String> = mutableSetOf()

        val size: Int
            get() = notes.size

        fun indexOf(noteId: String): Int {
            if (noteIds.contains(noteId)) {
                return notes.indexOfFirst { it.id == noteId }
            }
            return -1
        }

        operator fun get(position: Int): Note {
            return notes[position]
        }

        /**
         * Swaps the id in the set only when the replacement has a different id.
         */
        operator fun set(index: Int, value: Note) {
            val noteFound = notes[index]
            if (noteFound.id != value.id) {
                noteIds.remove(noteFound.id)
                noteIds.add(value.id)
            }
            notes[index] = value
        }

        fun addAll(notes: List<Note>) {
            this.notes.addAll(notes)
            noteIds.addAll(notes.map { it.id })
        }

        /**
         * Changes only the order. The set is untouched because the note keeps its id.
         */
        fun move(note: Note, fromIndex: Int, toIndex: Int) {
            notes.removeAt(fromIndex)
            notes.add(toIndex, note)
        }

        fun clear() {
            notes.clear()
            noteIds.clear()
        }

        fun removeAt(index: Int) {
            // removeAt returns the removed note, whose id is then dropped from the set.
            val removedNote = notes.removeAt(index)
            noteIds.remove(removedNote.id)
        }

        fun contains(noteId: String): Boolean {
            return noteIds.contains(noteId)
        }
    }
}
