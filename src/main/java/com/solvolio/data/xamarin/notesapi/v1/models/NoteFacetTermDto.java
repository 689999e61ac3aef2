/*
 * Describes one facet term as a value string, a label and a boxed count, built directly or via the
 * nested Builder. build() reads the builder's getters in the constructor's order: value, label,
 * count. The getters on both classes are listed alphabetically instead, so order matters only at
 * the constructor call.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteFacetTermDto 
{

	private String m_value;
    private String m_label;
    private Integer m_count;

	public NoteFacetTermDto (
        String value,
        String label,
        Integer count
	) {

        this.m_value = value;
        this.m_label = label;
        this.m_count = count;
	}

	
	/**
	 * Null when no count was given; callers that unbox to int must check first.
	 */
	public Integer getCount() {
		return m_count;
	}
	
    public String getLabel() {
		return m_label;
	}
	
    public String getValue() {
		return m_value;
	}
	


 	public static class Builder
 	{	
 	
		private String m_value;
		

		private String m_label;
		

		private Integer m_count;
 		
 		

        public Builder ()
        {
			this.m_value = null;

			this.m_label = null;

			this.m_count = null;
        }

		public NoteFacetTermDto build() {
			return new NoteFacetTermDto (
				this.getValue(),
				this.getLabel(),
				this.getCount()
			);
		}
		
		
		
		public Integer getCount() {
			return this.m_count;
		}
		
        
		public String getLabel() {
			return this.m_label;
		}
		
        
		public String getValue() {
			return this.m_value;
		}
		
		
		
		public void setCount(Integer count) {
			this.m_count = count;
		}
		
        
		public void setLabel(String label) {
			this.m_label = label;
		}
		
        
		public void setValue(String value) {
			this.m_value = value;
		}
		
		


 	}

}
