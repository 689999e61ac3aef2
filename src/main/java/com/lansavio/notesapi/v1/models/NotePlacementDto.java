package com.lansavio.notesapi.v1.models;

/**
 * Places the note within a notebook, as appropriate when the noteKind is a note or response.
 */
public class NotePlacementDto {
	/** The ID of the notebook for the note; must either be the ID for a Logos Notes notebook or for a book; if a matching notebook does not exist, then it is created. */
	private String m_notebookId;

	/** The rank for the note within the notebook; lower values anchored to the start of the notebook. */
	private Long m_rank;

	/** The indentation level for the note's display. */
	private Integer m_indent;


	/**
	 * Constructs an instance of the model class.
	 * @param notebookId The ID of the notebook for the note; must either be the ID for a Logos Notes notebook or for a book; if a matching notebook does not exist, then it is created.
	 * @param rank The rank for the note within the notebook; lower values anchored to the start of the notebook.
	 * @param indent The indentation level for the note's display.
	 */
	public NotePlacementDto(
		String notebookId,
		Long rank,
		Integer indent
	) {
		// No argument is checked: notebookId may be null, and rank and indent accept any value
		// their types hold.
		m_notebookId = notebookId;
		// Lower ranks sort toward the start; for example, a note of rank 10 comes before one of
		// rank 20, and a negative rank comes before both.
		m_rank = rank;
		// No range is enforced, so negative or very large indents are stored as given.
		m_indent = indent;
	}

	/** The ID of the notebook for the note; must either be the ID for a Logos Notes notebook or for a book; if a matching notebook does not exist, then it is created. */
	public String getNotebookId() {
		return m_notebookId;
	}

	/** The rank for the note within the notebook; lower values anchored to the start of the notebook. */
	public Long getRank() {
		// Null when unset; unboxing into a long throws NullPointerException.
		return m_rank;
	}

	/** The indentation level for the note's display. */
	public Integer getIndent() {
		return m_indent;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The ID of the notebook for the note; must either be the ID for a Logos Notes notebook or for a book; if a matching notebook does not exist, then it is created. */
		private String m_notebookId = null;
		/** The ID of the notebook for the note; must either be the ID for a Logos Notes notebook or for a book; if a matching notebook does not exist, then it is created. */
		public String getNotebookId() {
			return m_notebookId;
		}
		/** The ID of the notebook for the note; must either be the ID for a Logos Notes notebook or for a book; if a matching notebook does not exist, then it is created. */
		public void setNotebookId(String notebookId) {
			m_notebookId = notebookId;
		}

		/** The rank for the note within the notebook; lower values anchored to the start of the notebook. */
		private Long m_rank = null;
		/** The rank for the note within the notebook; lower values anchored to the start of the notebook. */
		public Long getRank() {
			return m_rank;
		}
		/** The rank for the note within the notebook; lower values anchored to the start of the notebook. */
		public void setRank(Long rank) {
			m_rank = rank;
		}

		/** The indentation level for the note's display. */
		private Integer m_indent = null;
		/** The indentation level for the note's display. */
		public Integer getIndent() {
			return m_indent;
		}
		/** The indentation level for the note's display. */
		public void setIndent(Integer indent) {
			m_indent = indent;
		}


		/**
		 * Unset fields become null in the built placement, and the builder can be reused after
		 * this call.
		 */
		public NotePlacementDto build() {
			return new NotePlacementDto(
				getNotebookId(),
				getRank(),
				getIndent()
			);
		}
	}

}
