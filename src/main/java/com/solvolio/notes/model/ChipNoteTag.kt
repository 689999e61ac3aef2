/*
 * Wraps a note tag for display as a filter chip; the chip label and count default to the tag's
 * title and count.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto
import com.solvolio.utility.view.facetfilter.viewinterface.IChipTerm

data class ChipNoteTag(
    val noteTag: NoteTagDto,
    val tagTitle: String,
    val tagCount: Int? = null,
    override val chipLabel: String = tagTitle,
    override val chipCount: String = tagCount.toString(),
) : IChipTerm
