/*
 * A note editor view driven by its caller. It reports save results, errors, missing connectivity
 * and busy state, and it navigates between screens. It applies rich text formatting commands such
 * as toggles, lists, indents, alignment, colors, typeface and text size. It opens the photo
 * library or camera, and it sets up a note with its anchors and style.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.notes.model.LastEditUnit
import com.solvolio.notes.model.NoteIconStyle

/**
 * Note view interface
 */
interface INoteView {

    fun setNotebookTitle(title: String, notebookId: String)

    fun setNotebookTitleDefault()

    fun noteSaved(noteId: String)

    fun noteError()

    fun noInternetWarning()

    fun previousScreen()

    fun goToScreen(worksheetIndex: Int, settings: String)

    fun addRichTextToNote(richTextXml: String)

    fun progressBarVisible(visible: Boolean)

    fun toggleBold()

    fun toggleItalic()

    fun toggleUnderline()

    fun toggleSuperscript()

    fun toggleSubscript()

    fun toggleStrikeThrough()

    fun toggleBullets()

    fun toggleOrderedList()

    fun increaseIndent()

    fun decreaseIndent()

    fun alignLeft()

    fun alignCenter()

    fun alignRight()

    /**
     * Colors are passed as resolved ints rather than resources, the same form that
     * ColorSelectionView converts to and from.
     */
    fun changeTextColor(color: Int)

    fun changeBackgroundColor(color: Int)

    fun clearFormatting()

    fun exitEditMode()

    /**
     * The typeface comes as a string, not as a FontManager.StockFontFace value.
     */
    fun changeTypeface(sinaiTypeface: String)

    fun increaseTextSize()

    fun decreaseTextSize()

    fun openPhotoLibrary()

    fun openCamera()

    /**
     * The contents and anchors may be null, while the last edit, its unit, the style and the kind
     * are always given.
     */
    fun setUpNote(
        contents: String?,
        noteAnchors: List<NoteAnchorDto>?,
        lastEdit: String,
        lastEditUnit: LastEditUnit,
        noteIconStyle: NoteIconStyle,
        noteKind: NoteKind
    )

    fun setNewNoteStyle(noteIconStyle: NoteIconStyle)

    fun updateAnchors(noteAnchors: List<NoteAnchorDto>)

    fun removeAnchor(noteAnchor: NoteAnchorDto)

    fun isActive(): Boolean
}
