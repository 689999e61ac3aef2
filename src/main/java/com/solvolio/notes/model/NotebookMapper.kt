/*
 * Converts notebook DTOs into NoteCategory entries that open the notes-for-notebook screen. Each
 * entry gets the notebook icon and the colour the caller supplies.
 */
package com.solvolio.notes.model

import androidx.annotation.ColorRes
import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookDto
import com.solvolio.notes.view.NotesScreenType

class NotebookMapper {

    fun fromNotebookDtoList(notebookDtoList: List<NotebookDto>, @ColorRes color: Int): List<NoteCategory> =
        notebookDtoList.map {
            fromNotebookDto(it, color)
        }

    /**
     * Requires a non-null title, because !! throws otherwise. The icon, the false flag and the
     * screen type are the same for every notebook.
     */
    fun fromNotebookDto(notebookDto: NotebookDto, @ColorRes color: Int) =
        NoteCategory(
            notebookDto.id,
            notebookDto.title!!,
            notebookDto.noteCount,
            R.drawable.ic_menu_notebook,
            color,
            false,
            NotesScreenType.NOTES_FOR_NOTEBOOK
        )
}
