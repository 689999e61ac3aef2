/*
 * Holds one facet result: the field it belongs to, a label, a list of NoteFacetTermDto entries and
 * a Boolean more flag. Instances are built either directly or through the nested Builder, whose
 * build() passes its four values in constructor order. The DTO itself has no setters, so its
 * contents change only if the list it was given is mutated.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteFacetResponseDto 
{

	private NoteFacetField m_field;
    private String m_label;
    /**
     * The list reference is stored as passed, not copied, so changes to the caller's list show
     * through getTerms().
     */
    private List<NoteFacetTermDto> m_terms;
    private Boolean m_more;

	public NoteFacetResponseDto (
        NoteFacetField field,
        String label,
        List<NoteFacetTermDto> terms,
        Boolean more
	) {

        this.m_field = field;
        this.m_label = label;
        this.m_terms = terms;
        this.m_more = more;
	}

	
	public NoteFacetField getField() {
		return m_field;
	}
	
    public String getLabel() {
		return m_label;
	}
	
    /**
     * Returns the boxed flag as stored; it is null when never set, and unboxing that null to
     * boolean throws NullPointerException.
     */
    public Boolean getMore() {
		return m_more;
	}
	
    public List<NoteFacetTermDto> getTerms() {
		return m_terms;
	}
	


 	public static class Builder
 	{	
 	
		private NoteFacetField m_field;
		

		private String m_label;
		

		private List<NoteFacetTermDto> m_terms;
		

		private Boolean m_more;
 		
 		

        public Builder ()
        {
			this.m_field = null;

			this.m_label = null;

			this.m_terms = null;

			this.m_more = null;
        }

		/**
		 * Each call builds a new DTO but hands over the same terms list object, so two DTOs built
		 * from one builder share it.
		 */
		public NoteFacetResponseDto build() {
			return new NoteFacetResponseDto (
				this.getField(),
				this.getLabel(),
				this.getTerms(),
				this.getMore()
			);
		}
		
		
		
		public NoteFacetField getField() {
			return this.m_field;
		}
		
        
		public String getLabel() {
			return this.m_label;
		}
		
        
		public Boolean getMore() {
			return this.m_more;
		}
		
        
		public java.util.List<NoteFacetTermDto> getTerms() {
			return this.m_terms;
		}
		
		
		
		public void setField(NoteFacetField field) {
			this.m_field = field;
		}
		
        
		public void setLabel(String label) {
			this.m_label = label;
		}
		
        
		public void setMore(Boolean more) {
			this.m_more = more;
		}
		
        
		public void setTerms(java.util.List<NoteFacetTermDto> terms) {
			this.m_terms = terms;
		}
		
		


 	}

}
