/*
 * Edits tags on several notes at once, reusing the tags screen. The note id list comes from the
 * arguments, and each add, create and remove sends the whole list to the presenter. Chips are laid
 * out in a column. A chip's remove action asks for confirmation first. Its apply action adds the
 * tag to every note and sets the chip's count to the number of notes.
 */
package com.solvolio.notes.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.flexbox.FlexDirection
import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto
import com.solvolio.notes.model.ChipNoteTag
import com.solvolio.notes.model.NoteTagCount
import com.solvolio.utility.view.facetfilter.view.TagsChipView

class MultipleTagsFragment : TagsFragment() {
    companion object {
        /**
         * sectionId is stored only when given, so otherwise the bundle has no SectionId key.
         */
        fun newInstance(selectedIds: List<String>,
                        fragmentTitle: String,
                        sectionId : String? = null): MultipleTagsFragment {
            val args = Bundle()
            args.putStringArrayList("NoteIds", ArrayList(selectedIds))
            args.putString("FragmentTitle", fragmentTitle)
            sectionId?.let { args.putString("SectionId", it) }

            val fragment = MultipleTagsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var noteIds: List<String>

    override fun initialization() {
        flexbox.setFlexDirection(FlexDirection.COLUMN)
        tagsApplied = TagsChipView(
            flexbox,
            { noteTag, view -> onChipRemoved(noteTag.noteTag, view) },
            { noteTag, view -> onApplyTagToAllNotes(noteTag, view) },
            requireContext()
        )

        // Throws if the arguments lack a NoteIds list, which newInstance always supplies.
        noteIds = requireArguments().getStringArrayList("NoteIds")!!
        presenter.loadNoteTags(noteIds)
    }

    override fun addTag(noteTagCount: NoteTagCount) {
        presenter.addTag(noteIds, noteTagCount)
    }

    override fun createTag(tagText: String) {
        presenter.createTag(noteIds, tagText)
    }

    private fun onChipRemoved(noteTag: NoteTagDto, chipView: View) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.notes_tags_confirm_removing_title)
        builder.setMessage(R.string.notes_tags_confirm_removing_message)
        // Not cancelable, so the dialog closes only through yes or no; only yes removes the chip
        // view and removes the tag from all the notes.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.dialog_yes_button_caption) {
                _, _ ->
            flexbox.removeView(chipView)
            presenter.removeTag(noteIds, noteTag)
        }
        builder.setNegativeButton(R.string.dialog_no_button_caption) {
                _, _ -> }
        builder.show()
    }

    private fun onApplyTagToAllNotes(noteTag: ChipNoteTag, chipView: View) {
        presenter.addTag(noteIds, noteTag.noteTag)
        // The count is set directly to noteIds.size, for example 3 for three notes, without
        // waiting for the presenter.
        chipView.findViewById<TextView>(R.id.chip_count).text = noteIds.size.toString()
    }
}
