/*
 * Carries a facet field and an optional term limit, set once through the constructor; the nested
 * Builder collects both through void setters and hands them to the constructor in build(). Both
 * values are reference types, so either may be null.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteFacetRequestDto 
{

	private NoteFacetField m_field;
    private Integer m_termLimit;

	public NoteFacetRequestDto (
        NoteFacetField field,
        Integer termLimit
	) {

        this.m_field = field;
        this.m_termLimit = termLimit;
	}

	
	public NoteFacetField getField() {
		return m_field;
	}
	
    public Integer getTermLimit() {
		return m_termLimit;
	}
	


 	/**
 	 * Setters return void, so each value is set in its own statement before build(). build() can
 	 * be called again, and each call yields a new DTO holding the builder's current values.
 	 */
 	public static class Builder
 	{	
 	
		private NoteFacetField m_field;
		

		private Integer m_termLimit;
 		
 		

        public Builder ()
        {
			this.m_field = null;

			this.m_termLimit = null;
        }

		public NoteFacetRequestDto build() {
			return new NoteFacetRequestDto (
				this.getField(),
				this.getTermLimit()
			);
		}
		
		
		
		public NoteFacetField getField() {
			return this.m_field;
		}
		
        
		public Integer getTermLimit() {
			return this.m_termLimit;
		}
		
		
		
		public void setField(NoteFacetField field) {
			this.m_field = field;
		}
		
        
		public void setTermLimit(Integer termLimit) {
			this.m_termLimit = termLimit;
		}
		
		


 	}

}
