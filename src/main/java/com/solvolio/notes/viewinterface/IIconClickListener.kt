package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.NoteIconResource

/**
 * Reports taps on a note icon shape.
 */
interface IIconClickListener {
    fun onIconClicked(noteiconResource: NoteIconResource)
}
