/*
 * Records where a note sits: a notebook id, a Long rank and an Integer indent, set once through
 * the constructor or the nested Builder. All three are boxed, so any may be null, and nothing here
 * limits rank or indent to a range.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NotePlacementDto 
{

	private String m_notebookId;
    /**
     * Long rather than Integer, so ranks beyond the int range fit; unboxing a null rank throws
     * NullPointerException.
     */
    private Long m_rank;
    private Integer m_indent;

	public NotePlacementDto (
        String notebookId,
        Long rank,
        Integer indent
	) {

        this.m_notebookId = notebookId;
        this.m_rank = rank;
        this.m_indent = indent;
	}

	
	public Integer getIndent() {
		return m_indent;
	}
	
    public String getNotebookId() {
		return m_notebookId;
	}
	
    public Long getRank() {
		return m_rank;
	}
	


 	public static class Builder
 	{	
 	
		private String m_notebookId;
		

		private Long m_rank;
		

		private Integer m_indent;
 		
 		

        public Builder ()
        {
			this.m_notebookId = null;

			this.m_rank = null;

			this.m_indent = null;
        }

		/**
		 * Forwards notebookId, rank and indent in constructor order. The builder's getters are
		 * listed alphabetically, which differs from that order.
		 */
		public NotePlacementDto build() {
			return new NotePlacementDto (
				this.getNotebookId(),
				this.getRank(),
				this.getIndent()
			);
		}
		
		
		
		public Integer getIndent() {
			return this.m_indent;
		}
		
        
		public String getNotebookId() {
			return this.m_notebookId;
		}
		
        
		public Long getRank() {
			return this.m_rank;
		}
		
		
		
		public void setIndent(Integer indent) {
			this.m_indent = indent;
		}
		
        
		public void setNotebookId(String notebookId) {
			this.m_notebookId = notebookId;
		}
		
        
		public void setRank(Long rank) {
			this.m_rank = rank;
		}
		
		


 	}

}
