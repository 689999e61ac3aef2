package com.lansavio.notesapi.v1.models;

/**
 * Moves one or more notes to a new notebook and optionally places them relative to another note.
 */
public class NoteMoveOperationDto {
	/** (Required) The ID of the notebook to place the notes within.  Must either be a notebook in Logos Notes or a book; if a Logos Notes document does not already exist for the book, then one is created in the default user folder. */
	private String m_notebookId;

	/** (Optional) Whether to place the notes toward the start of the notebook (regardless of whether *beforeNoteId* is set). */
	private Boolean m_toStart;

	/** (Optional) Whether to place the notes toward the end of the notebook (regardless of whether *afterNoteId* is set).  If both *toStart* and *toEnd* are set to true, then *toStart* and *beforeNoteId* are ignored. */
	private Boolean m_toEnd;

	/** (Optional) A note ID to place the note(s) before in the notebook.  If *toEnd* is also true, then the note(s) are placed after the note. */
	private String m_beforeNoteId;

	/** (Optional) A note ID to place the note(s) after in the notebook.  If *toStart* is also true, then the note(s) are placed before the note. */
	private String m_afterNoteId;


	/**
	 * Constructs an instance of the model class.
	 * @param notebookId (Required) The ID of the notebook to place the notes within.  Must either be a notebook in Logos Notes or a book; if a Logos Notes document does not already exist for the book, then one is created in the default user folder.
	 * @param toStart (Optional) Whether to place the notes toward the start of the notebook (regardless of whether *beforeNoteId* is set).
	 * @param toEnd (Optional) Whether to place the notes toward the end of the notebook (regardless of whether *afterNoteId* is set).  If both *toStart* and *toEnd* are set to true, then *toStart* and *beforeNoteId* are ignored.
	 * @param beforeNoteId (Optional) A note ID to place the note(s) before in the notebook.  If *toEnd* is also true, then the note(s) are placed after the note.
	 * @param afterNoteId (Optional) A note ID to place the note(s) after in the notebook.  If *toStart* is also true, then the note(s) are placed before the note.
	 */
	public NoteMoveOperationDto(
		String notebookId,
		Boolean toStart,
		Boolean toEnd,
		String beforeNoteId,
		String afterNoteId
	) {
		// notebookId is documented as required, but nothing here enforces it; a builder that never
		// set it produces a null that passes through unchanged.
		m_notebookId = notebookId;
		// The precedence among toStart, toEnd, beforeNoteId and afterNoteId described above is not
		// applied here. All four are kept as given, so conflicting combinations reach whatever
		// consumes this object intact.
		m_toStart = toStart;
		// Example: toStart and toEnd both true with beforeNoteId set is stored exactly that way;
		// by the rules above only toEnd and the note ID then count, so the notes go after that
		// note.
		m_toEnd = toEnd;
		m_beforeNoteId = beforeNoteId;
		m_afterNoteId = afterNoteId;
	}

	/** (Required) The ID of the notebook to place the notes within.  Must either be a notebook in Logos Notes or a book; if a Logos Notes document does not already exist for the book, then one is created in the default user folder. */
	public String getNotebookId() {
		return m_notebookId;
	}

	/** (Optional) Whether to place the notes toward the start of the notebook (regardless of whether *beforeNoteId* is set). */
	public Boolean getToStart() {
		// Null when the caller gave no value, which this object keeps distinct from an explicit
		// false; unboxing a null throws NullPointerException.
		return m_toStart;
	}

	/** (Optional) Whether to place the notes toward the end of the notebook (regardless of whether *afterNoteId* is set).  If both *toStart* and *toEnd* are set to true, then *toStart* and *beforeNoteId* are ignored. */
	public Boolean getToEnd() {
		// Same null handling as getToStart; use Boolean.TRUE.equals rather than unboxing.
		return m_toEnd;
	}

	/** (Optional) A note ID to place the note(s) before in the notebook.  If *toEnd* is also true, then the note(s) are placed after the note. */
	public String getBeforeNoteId() {
		// The ID is not checked against the notebook; it may name a note elsewhere or be null.
		return m_beforeNoteId;
	}

	/** (Optional) A note ID to place the note(s) after in the notebook.  If *toStart* is also true, then the note(s) are placed before the note. */
	public String getAfterNoteId() {
		return m_afterNoteId;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** (Required) The ID of the notebook to place the notes within.  Must either be a notebook in Logos Notes or a book; if a Logos Notes document does not already exist for the book, then one is created in the default user folder. */
		private String m_notebookId = null;
		/** (Required) The ID of the notebook to place the notes within.  Must either be a notebook in Logos Notes or a book; if a Logos Notes document does not already exist for the book, then one is created in the default user folder. */
		public String getNotebookId() {
			return m_notebookId;
		}
		/** (Required) The ID of the notebook to place the notes within.  Must either be a notebook in Logos Notes or a book; if a Logos Notes document does not already exist for the book, then one is created in the default user folder. */
		public void setNotebookId(String notebookId) {
			m_notebookId = notebookId;
		}

		/** (Optional) Whether to place the notes toward the start of the notebook (regardless of whether *beforeNoteId* is set). */
		private Boolean m_toStart = null;
		/** (Optional) Whether to place the notes toward the start of the notebook (regardless of whether *beforeNoteId* is set). */
		public Boolean getToStart() {
			return m_toStart;
		}
		/** (Optional) Whether to place the notes toward the start of the notebook (regardless of whether *beforeNoteId* is set). */
		public void setToStart(Boolean toStart) {
			m_toStart = toStart;
		}

		/** (Optional) Whether to place the notes toward the end of the notebook (regardless of whether *afterNoteId* is set).  If both *toStart* and *toEnd* are set to true, then *toStart* and *beforeNoteId* are ignored. */
		private Boolean m_toEnd = null;
		/** (Optional) Whether to place the notes toward the end of the notebook (regardless of whether *afterNoteId* is set).  If both *toStart* and *toEnd* are set to true, then *toStart* and *beforeNoteId* are ignored. */
		public Boolean getToEnd() {
			return m_toEnd;
		}
		/** (Optional) Whether to place the notes toward the end of the notebook (regardless of whether *afterNoteId* is set).  If both *toStart* and *toEnd* are set to true, then *toStart* and *beforeNoteId* are ignored. */
		public void setToEnd(Boolean toEnd) {
			m_toEnd = toEnd;
		}

		/** (Optional) A note ID to place the note(s) before in the notebook.  If *toEnd* is also true, then the note(s) are placed after the note. */
		private String m_beforeNoteId = null;
		/** (Optional) A note ID to place the note(s) before in the notebook.  If *toEnd* is also true, then the note(s) are placed after the note. */
		public String getBeforeNoteId() {
			return m_beforeNoteId;
		}
		/** (Optional) A note ID to place the note(s) before in the notebook.  If *toEnd* is also true, then the note(s) are placed after the note. */
		public void setBeforeNoteId(String beforeNoteId) {
			m_beforeNoteId = beforeNoteId;
		}

		/** (Optional) A note ID to place the note(s) after in the notebook.  If *toStart* is also true, then the note(s) are placed before the note. */
		private String m_afterNoteId = null;
		/** (Optional) A note ID to place the note(s) after in the notebook.  If *toStart* is also true, then the note(s) are placed before the note. */
		public String getAfterNoteId() {
			return m_afterNoteId;
		}
		/** (Optional) A note ID to place the note(s) after in the notebook.  If *toStart* is also true, then the note(s) are placed before the note. */
		public void setAfterNoteId(String afterNoteId) {
			m_afterNoteId = afterNoteId;
		}


		/**
		 * Builds with every field as set, nulls included. No rule about required fields or flag
		 * combinations is checked, and the builder can be reused.
		 */
		public NoteMoveOperationDto build() {
			return new NoteMoveOperationDto(
				getNotebookId(),
				getToStart(),
				getToEnd(),
				getBeforeNoteId(),
				getAfterNoteId()
			);
		}
	}

}
