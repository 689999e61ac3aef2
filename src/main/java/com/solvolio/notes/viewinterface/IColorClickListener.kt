package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.NoteColorResource

/**
 * Reports taps on a note color.
 */
interface IColorClickListener {
    fun onColorClick(noteColorResource: NoteColorResource)
}
