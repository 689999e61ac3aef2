package com.solvolio.digitallibrary.visualmarkup.notes

import kotlinx.coroutines.flow.SharedFlow

/**
 * A stream that publishes updates for a note.
 */
interface INoteUpdateStream {
	/**
	 * Emits the id of a note each time that note is updated.
	 */
	val updatedNoteId: SharedFlow<String>
}
