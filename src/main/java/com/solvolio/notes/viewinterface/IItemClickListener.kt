/*
 * Callbacks for clicking or long-clicking a note category and for updating a selection count.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.NoteCategory

interface IItemClickListener {
    fun onItemClick(category: NoteCategory)
    fun onItemLongClick(category: NoteCategory)
    fun updateSelectionCount(count: Int)
}
