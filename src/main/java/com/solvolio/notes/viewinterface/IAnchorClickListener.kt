/*
 * Callbacks for tapping a note anchor item or asking to remove it.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto

interface IAnchorClickListener {
    fun onItemClick(noteAnchor: NoteAnchorDto)
    fun onItemRemove(noteAnchor: NoteAnchorDto)
}
