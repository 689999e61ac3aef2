package com.solvolio.documents.contracts.notes

import com.solvolio.commonlogos.documents.IPopupNote
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceTextRange

/**
 * Surface for e-notes integration so the digital library can retrieve data.
 */
interface INotesManager {
  /** Returns true if a note sync is in progress, false if it is not. */
  val isSyncing: Boolean

  /**
   * Reads e-notes for a resource.
   * @param resource The resource being read.
   * @param articleRange The text range of the resource being read.
   * @param noteIds The note IDs encountered in the article.
   * @return A list of notes for the specified resource and text range.
   */
  suspend fun loadNoteMarkup(
    resource: Resource,
    articleRange: IntRange,
    noteIds: List<String>? = null,
  ): List<NoteInfo>

  /**
   * Returns the note with the given ID, or null if no such note exists.
   * @param noteId The note ID.
   * @return The note, or null if no such note exists.
   */
  fun getPopupNote(noteId: String): IPopupNote?

  /** The number of notes. */
  fun noteCount(): Int

  /**
   * Populates milestone metadata for a range of text.
   * @param textRange The range of text.
   * @param milestones The list of milestones in the range.
   */
  fun cacheMilestones(
    textRange: ResourceTextRange,
    milestones: List<Milestone>,
  )
}
