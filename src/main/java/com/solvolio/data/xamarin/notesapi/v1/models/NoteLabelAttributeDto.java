/*
 * Describes one attribute of a label: its name, a type string, a required flag, a list of values
 * and a validValues string. The DTO is set up once in its constructor and exposes only getters.
 * The nested Builder gathers the five values through void setters, and build() passes them in
 * constructor order.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteLabelAttributeDto 
{

	private String m_name;
    private String m_type;
    private Boolean m_isRequired;
    private List<String> m_values;
    /**
     * A single String, unlike the List<String> in m_values; nothing here splits it or checks one
     * against the other.
     */
    private String m_validValues;

	public NoteLabelAttributeDto (
        String name,
        String type,
        Boolean isRequired,
        List<String> values,
        String validValues
	) {

        this.m_name = name;
        this.m_type = type;
        this.m_isRequired = isRequired;
        // Stores the caller's list reference without copying, so the builder, the DTO and any
        // caller share one list.
        this.m_values = values;
        this.m_validValues = validValues;
	}

	
	public Boolean getIsRequired() {
		return m_isRequired;
	}
	
    public String getName() {
		return m_name;
	}
	
    public String getType() {
		return m_type;
	}
	
    public String getValidValues() {
		return m_validValues;
	}
	
    public List<String> getValues() {
		return m_values;
	}
	


 	public static class Builder
 	{	
 	
		private String m_name;
		

		private String m_type;
		

		private Boolean m_isRequired;
		

		private List<String> m_values;
		

		private String m_validValues;
 		
 		

        public Builder ()
        {
			this.m_name = null;

			this.m_type = null;

			this.m_isRequired = null;

			this.m_values = null;

			this.m_validValues = null;
        }

		/**
		 * name and type are adjacent Strings, so this call must keep them in order; the compiler
		 * would not catch a swap.
		 */
		public NoteLabelAttributeDto build() {
			return new NoteLabelAttributeDto (
				this.getName(),
				this.getType(),
				this.getIsRequired(),
				this.getValues(),
				this.getValidValues()
			);
		}
		
		
		
		public Boolean getIsRequired() {
			return this.m_isRequired;
		}
		
        
		public String getName() {
			return this.m_name;
		}
		
        
		public String getType() {
			return this.m_type;
		}
		
        
		public String getValidValues() {
			return this.m_validValues;
		}
		
        
		public java.util.List<String> getValues() {
			return this.m_values;
		}
		
		
		
		public void setIsRequired(Boolean isRequired) {
			this.m_isRequired = isRequired;
		}
		
        
		public void setName(String name) {
			this.m_name = name;
		}
		
        
		public void setType(String type) {
			this.m_type = type;
		}
		
        
		public void setValidValues(String validValues) {
			this.m_validValues = validValues;
		}
		
        
		public void setValues(java.util.List<String> values) {
			this.m_values = values;
		}
		
		


 	}

}
