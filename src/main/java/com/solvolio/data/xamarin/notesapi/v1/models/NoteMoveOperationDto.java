/*
 * Describes a move of a note: a target notebook id, start and end flags, and the ids of the notes
 * it should go before or after. The class only carries these values; nothing here checks that
 * exactly one position is chosen, so several or none may be set at once. Build it through the
 * nested Builder or call the constructor directly.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteMoveOperationDto 
{

	private String m_notebookId;
    private Boolean m_toStart;
    private Boolean m_toEnd;
    private String m_beforeNoteId;
    private String m_afterNoteId;

	/**
	 * The flag parameters are named atStart and atEnd but are stored in m_toStart and m_toEnd,
	 * which getToStart() and getToEnd() return. The second argument is the start flag and the
	 * third the end flag.
	 */
	public NoteMoveOperationDto (
        String notebookId,
        Boolean atStart,
        Boolean atEnd,
        String beforeNoteId,
        String afterNoteId
	) {

        this.m_notebookId = notebookId;
        this.m_toStart = atStart;
        this.m_toEnd = atEnd;
        this.m_beforeNoteId = beforeNoteId;
        this.m_afterNoteId = afterNoteId;
	}

	
	public String getAfterNoteId() {
		return m_afterNoteId;
	}
	
    public String getBeforeNoteId() {
		return m_beforeNoteId;
	}
	
    public String getNotebookId() {
		return m_notebookId;
	}
	
    /**
     * Boxed Boolean, null when unset, so check before unboxing.
     */
    public Boolean getToEnd() {
		return m_toEnd;
	}
	
    public Boolean getToStart() {
		return m_toStart;
	}
	


 	public static class Builder
 	{	
 	
		private String m_notebookId;
		

		private Boolean m_toStart;
		

		private Boolean m_toEnd;
		

		private String m_beforeNoteId;
		

		private String m_afterNoteId;
 		
 		

        public Builder ()
        {
			this.m_notebookId = null;

			this.m_toStart = null;

			this.m_toEnd = null;

			this.m_beforeNoteId = null;

			this.m_afterNoteId = null;
        }

		/**
		 * Passes getToStart() into the atStart slot and getToEnd() into atEnd, keeping the
		 * start-then-end order the constructor expects.
		 */
		public NoteMoveOperationDto build() {
			return new NoteMoveOperationDto (
				this.getNotebookId(),
				this.getToStart(),
				this.getToEnd(),
				this.getBeforeNoteId(),
				this.getAfterNoteId()
			);
		}
		
		
		
		public String getAfterNoteId() {
			return this.m_afterNoteId;
		}
		
        
		public String getBeforeNoteId() {
			return this.m_beforeNoteId;
		}
		
        
		public String getNotebookId() {
			return this.m_notebookId;
		}
		
        
		public Boolean getToEnd() {
			return this.m_toEnd;
		}
		
        
		public Boolean getToStart() {
			return this.m_toStart;
		}
		
		
		
		public void setAfterNoteId(String afterNoteId) {
			this.m_afterNoteId = afterNoteId;
		}
		
        
		public void setBeforeNoteId(String beforeNoteId) {
			this.m_beforeNoteId = beforeNoteId;
		}
		
        
		public void setNotebookId(String notebookId) {
			this.m_notebookId = notebookId;
		}
		
        
		public void setToEnd(Boolean toEnd) {
			this.m_toEnd = toEnd;
		}
		
        
		public void setToStart(Boolean toStart) {
			this.m_toStart = toStart;
		}
		
		


 	}

}
