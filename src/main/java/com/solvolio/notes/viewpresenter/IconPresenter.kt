/*
 * Loads a note's icon style from the DAO on the IO dispatcher and hands it to the view on the main
 * thread. An empty id or a note without a style falls back to fixed styles. Style updates go
 * straight to the DAO.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.viewinterface.INoteStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPresenter(val view: INoteStyle) {
   
   private val scope = MainScope()
   
   internal val noteDao: DefaultNoteDao = DefaultNoteDao()
   
   /**
    * A cancelled scope stays cancelled, so later loadNote calls with a non-empty id deliver
    * nothing to the view.
    */
   fun cancelJobs() {
      scope.cancel() // Cancels all coroutines launched by this presenter
   }
   
   fun loadNote(noteId: String) {
      // An empty id never reaches the DAO or the coroutine, and sets the default style
      // synchronously.
      if (noteId.isEmpty()) {
         view.setUpStyle(NoteIconStyle.defaultStyle)
         return
      }
      scope.launch {
         val style: NoteIconStyle = withContext(Dispatchers.IO) {
            val note: NoteDto = noteDao.getNoteById(noteId)
            (if (note.style != null) NoteIconStyle(note.style!!) else NoteIconStyle.emptyStyle)
         }
         view.setUpStyle(style)
      }
   }
   
   fun updateNoteIconStyle(noteId: String, noteIndicator: NoteIndicator, noteColor: NoteColor) {
      // Runs on the caller's thread outside the scope, so cancelJobs does not stop it.
      noteDao.updateNoteIconStyle(noteId, noteIndicator, noteColor)
   }
}
