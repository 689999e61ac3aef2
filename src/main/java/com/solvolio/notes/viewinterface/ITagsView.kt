/*
 * A tags view that fills the full and applied tag lists and adds or removes one item from either.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto
import com.solvolio.notes.model.ChipNoteTag
import com.solvolio.notes.model.NoteTagCount

interface ITagsView {

    fun setUpTagsList(noteTagsList: List<NoteTagCount>)

    fun allTagsList(noteTagsList: List<NoteTagCount>)

    fun removeExpandableItemView(noteTag: NoteTagCount)

    /**
     * Items are removed as NoteTagCount but added as NoteTagDto, so the two calls take different
     * types.
     */
    fun addExpandableItemView(noteTag: NoteTagDto)

    fun setUpAppliedTags(noteTagsList: List<ChipNoteTag>)

    fun addAppliedTag(chipNoteTag: ChipNoteTag)
}
