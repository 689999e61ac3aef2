/*
 * Publishes updated note ids, buffering up to five emissions for slow collectors.
 */
package com.solvolio.digitallibrary.visualmarkup.notes

import kotlinx.coroutines.flow.MutableSharedFlow

class NoteUpdateStream : INoteUpdateStream {
	override val updatedNoteId = MutableSharedFlow<String>(
		extraBufferCapacity = 5
	)
}
